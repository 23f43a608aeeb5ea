/*
 * Plain mutable holder for one outgoing chat message and its sender. Every value is kept as a
 * string, and each getter/setter pair stores and returns the value unchanged with no validation.
 */
package com.zz.zl.com.model.send;

public class ZimSendMessageBean {
    /**
     * Only the sender id has a default, "0"; the other fields stay null until set, so readers must
     * handle null.
     */
    private String senderid = "0";
    private String senderPhoto;
    private String senderName;
    private String content;
    private String type;
    private String address;
    private String state;

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPhoto() {
        return senderPhoto;
    }

    public String getSenderid() {
        return senderid;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderPhoto(String senderPhoto) {
        this.senderPhoto = senderPhoto;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, each wrapped in single quotes. A null
        // field appears as null because string concatenation renders it that way, and quotes
        // inside values are not escaped.
        return "ZimSendMessageBean{" +
                "senderid='" + senderid + '\'' +
                ", senderPhoto='" + senderPhoto + '\'' +
                ", senderName='" + senderName + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", address='" + address + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
