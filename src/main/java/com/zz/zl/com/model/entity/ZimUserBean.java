package com.zz.zl.com.model.entity;

/** The logged-in user as the server's login and user-info answers give it. */
public class ZimUserBean {

    private long userid;
    private String createTime;
    private String photo;
    private String nickName;
    private int coin;
    private int vip;
    private String address;

    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public int getCoin() { return coin; }
    public void setCoin(int coin) { this.coin = coin; }
    public int getVip() { return vip; }
    public void setVip(int vip) { this.vip = vip; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
