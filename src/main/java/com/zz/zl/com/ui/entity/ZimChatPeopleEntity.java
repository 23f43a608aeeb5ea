/*
 * Describes one appointment entry as a plain serializable bean. It holds the anchor's identity and
 * photo, counters kept as strings, publish and appointment times, place, pay text, and UI state
 * flags such as show, index and btnClick. Identity is narrower than the data: two entries are
 * equal when they share userid and createTime, whatever else differs. hashCode uses the same two
 * fields, so sets and maps treat such entries as one. Every field is mutable, so changing userid
 * or createTime on an entry already held in a hash set or as a map key breaks its lookup.
 */
package com.zz.zl.com.ui.entity;

import java.io.Serializable;
import java.util.Objects;

/** An appointment an anchor published, with the place, time and pay text made up for it on the device. */
public class ZimChatPeopleEntity implements Serializable {

    /**
     * One of the two fields that define equality and the hash.
     */
    private long userid;
    private String name;
    private String photo;
    private String label;
    private int age;
    /**
     * These counters and their plain counterparts are strings. Anything comparing them compares
     * text, not numbers, and this class never parses them.
     */
    private String maxTax;
    private String maxComment;
    private String maxLooked;
    private String comment;
    private String looked;
    private String tax;
    /**
     * The other half of the identity. A null createTime equals only another null createTime for
     * the same userid.
     */
    private String createTime;
    private String time;
    private String address;
    private String forMoney;
    private String typeName;
    private String search;
    private String content;
    private String location;
    private int type;
    /**
     * show, index and btnClick are serialized with the bean but take no part in equality or the
     * hash.
     */
    private boolean show;
    private int index;
    private boolean btnClick;

    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public String getMaxTax() { return maxTax; }
    public void setMaxTax(String maxTax) { this.maxTax = maxTax; }
    public String getMaxComment() { return maxComment; }
    public void setMaxComment(String maxComment) { this.maxComment = maxComment; }
    public String getMaxLooked() { return maxLooked; }
    public void setMaxLooked(String maxLooked) { this.maxLooked = maxLooked; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public String getLooked() { return looked; }
    public void setLooked(String looked) { this.looked = looked; }
    public String getTax() { return tax; }
    public void setTax(String tax) { this.tax = tax; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getForMoney() { return forMoney; }
    public void setForMoney(String forMoney) { this.forMoney = forMoney; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public String getSearch() { return search; }
    public void setSearch(String search) { this.search = search; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public boolean isBtnClick() { return btnClick; }
    public void setBtnClick(boolean btnClick) { this.btnClick = btnClick; }

    /** The same appointment: the same anchor and publishing time. */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false. It also admits subclasses,
        // so a subclass instance with the same userid and createTime compares equal.
        if (!(o instanceof ZimChatPeopleEntity)) {
            return false;
        }
        ZimChatPeopleEntity other = (ZimChatPeopleEntity) o;
        // Objects.equals treats two nulls as equal. E.g. an entry with userid 5 and createTime
        // null equals any other entry with userid 5 and createTime null.
        return userid == other.userid && Objects.equals(createTime, other.createTime);
    }

    @Override
    public int hashCode() {
        // Reads exactly the fields equals compares, so equal entries always get equal hashes.
        return Objects.hash(userid, createTime);
    }
}
