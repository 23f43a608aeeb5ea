package com.zz.zl.com.ui.entity.message;

/** The content of a push record: its type. */
public class ZimSocketPayload {

    private String type;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
