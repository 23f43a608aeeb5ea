/*
 * A plain holder for the logged-in user's profile as the server returns it, with only getters and
 * setters and no checks. Fields not set keep Java's defaults: strings read null and numbers read
 * 0.
 */
package com.zz.zl.com.model.entity;

/** The logged-in user as the server's login and user-info answers give it. */
public class ZimUserBean {

    /**
     * A long id; 0 when unset.
     */
    private long userid;
    private String createTime;
    private String photo;
    private String nickName;
    private int age;
    /**
     * coin and vip are ints, so an unset value reads 0, the same as a real 0.
     */
    private int coin;
    private int vip;
    private String address;
    private String phone;
    private String imei;
    /**
     * height is text, unlike age, so it is kept as given and not compared as a number.
     */
    private String height;
    /**
     * A single string; the ZimLabelBean type is not used by this class.
     */
    private String label;
    private String emotionState;

    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public int getCoin() { return coin; }
    public void setCoin(int coin) { this.coin = coin; }
    public int getVip() { return vip; }
    public void setVip(int vip) { this.vip = vip; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getEmotionState() { return emotionState; }
    public void setEmotionState(String emotionState) { this.emotionState = emotionState; }
}
