package com.zz.zl.com.ui.entity.message;

/** Event: a peer's message state changed. */
public class ZimMsgStateEntity {

    private String userid;

    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
}
