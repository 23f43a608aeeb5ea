/*
 * A plain data holder for one anchor's profile, read and written only through getters and setters
 * and with no logic of its own. It nests a ZimDynamicBean, a list of photo URLs, a list of
 * ZimVideo entries and a ZimChatPeopleEntity. The nested AppQueryListEntity.DataBean describes one
 * entry of an appointment list. Fields not set read as Java defaults: null for objects and lists,
 * 0 for numbers.
 */
package com.zz.zl.com.model.entity;

import com.zz.zl.com.ui.entity.ZimChatPeopleEntity;

import java.io.Serializable;
import java.util.List;

/** An anchor's profile as the server gives it, with what the profile screen adds to it. */
public class ZimAnchorWrapper implements Serializable {

    /**
     * An unset id reads 0.
     */
    private long userid;
    private String nickName;
    private String photo;
    /**
     * An unset age reads 0, and so do appNumber, city and chat, so 0 cannot be told apart from a
     * missing value.
     */
    private int age;
    private String personalSign;
    /**
     * Photo URLs are kept as plain strings; the list is null until set, not empty.
     */
    private List<String> photoUrls;
    /**
     * Each ZimVideo carries its own video URL, thumbnail URL and thumbnail flag.
     */
    private List<ZimVideo> videoUrls;
    /**
     * Kept as text, not a boolean, so callers compare its string value.
     */
    private String isAttention;
    /**
     * A single moment of the anchor, not a list of them.
     */
    private ZimDynamicBean dynamicBean;
    private String labelSelfEvaluation;
    /**
     * Held as text, not a number, so it is shown as given and is not computed with here.
     */
    private String distance;
    /**
     * Like anchorType, this is free text that no code here checks against a set of values.
     */
    private String onlineState;
    private String anchorType;
    private String chatDataDetail;
    private String chatDataAddress;
    private String serialName;
    private String wantPhoto;
    private String wantString;
    private String serialDescr;
    private int appNumber;
    /**
     * An entity of type ZimChatPeopleEntity; nothing in this class reads or changes its contents.
     */
    private ZimChatPeopleEntity chatBean;
    /**
     * city and chat are plain ints with no range checks here.
     */
    private int city;
    private int chat;

    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public String getPersonalSign() { return personalSign; }
    public void setPersonalSign(String personalSign) { this.personalSign = personalSign; }
    public List<String> getPhotoUrls() { return photoUrls; }
    public void setPhotoUrls(List<String> photoUrls) { this.photoUrls = photoUrls; }
    public List<ZimVideo> getVideoUrls() { return videoUrls; }
    public void setVideoUrls(List<ZimVideo> videoUrls) { this.videoUrls = videoUrls; }
    public String getIsAttention() { return isAttention; }
    public void setIsAttention(String isAttention) { this.isAttention = isAttention; }
    public ZimDynamicBean getDynamicBean() { return dynamicBean; }
    public void setDynamicBean(ZimDynamicBean dynamicBean) { this.dynamicBean = dynamicBean; }
    public String getLabelSelfEvaluation() { return labelSelfEvaluation; }
    public void setLabelSelfEvaluation(String labelSelfEvaluation) { this.labelSelfEvaluation = labelSelfEvaluation; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getOnlineState() { return onlineState; }
    public void setOnlineState(String onlineState) { this.onlineState = onlineState; }
    public String getAnchorType() { return anchorType; }
    public void setAnchorType(String anchorType) { this.anchorType = anchorType; }
    public String getChatDataDetail() { return chatDataDetail; }
    public void setChatDataDetail(String chatDataDetail) { this.chatDataDetail = chatDataDetail; }
    public String getChatDataAddress() { return chatDataAddress; }
    public void setChatDataAddress(String chatDataAddress) { this.chatDataAddress = chatDataAddress; }
    public String getSerialName() { return serialName; }
    public void setSerialName(String serialName) { this.serialName = serialName; }
    public String getWantPhoto() { return wantPhoto; }
    public void setWantPhoto(String wantPhoto) { this.wantPhoto = wantPhoto; }
    public String getWantString() { return wantString; }
    public void setWantString(String wantString) { this.wantString = wantString; }
    public String getSerialDescr() { return serialDescr; }
    public void setSerialDescr(String serialDescr) { this.serialDescr = serialDescr; }
    public int getAppNumber() { return appNumber; }
    public void setAppNumber(int appNumber) { this.appNumber = appNumber; }
    public ZimChatPeopleEntity getChatBean() { return chatBean; }
    public void setChatBean(ZimChatPeopleEntity chatBean) { this.chatBean = chatBean; }
    public int getCity() { return city; }
    public void setCity(int city) { this.city = city; }
    public int getChat() { return chat; }
    public void setChat(int chat) { this.chat = chat; }

    /** The anchor's appointments. */
    public static class AppQueryListEntity {

        /** An appointment of the anchor. */
        public static class DataBean {

            private String content;
            private String createTime;
            private String name;
            private String typeName;
            private String search;

            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getCreateTime() { return createTime; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getTypeName() { return typeName; }
            public void setTypeName(String typeName) { this.typeName = typeName; }
            public String getSearch() { return search; }
            public void setSearch(String search) { this.search = search; }
        }
    }
}
