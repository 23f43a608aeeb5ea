package com.zz.zl.com.ui.entity;

/** An anchor as the anchor list gives her, with her states. */
public class ZimGirlBean {

    private long userid;
    private String state;
    private String onlineState;

    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getOnlineState() { return onlineState; }
    public void setOnlineState(String onlineState) { this.onlineState = onlineState; }
}
