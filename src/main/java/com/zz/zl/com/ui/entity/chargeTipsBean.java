package com.zz.zl.com.ui.entity;

/** The server's charge warning: whether to warn before paying, and the text. */
public class chargeTipsBean {

    private boolean flag;
    private String msg;

    public boolean isFlag() { return flag; }
    public void setFlag(boolean flag) { this.flag = flag; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
