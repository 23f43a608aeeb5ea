/*
 * Holds a sender's id, name and photo, a type, some content and the receiving friend's id, all as
 * strings; it is Serializable, so it can be passed between screens as one object.
 */
package com.zz.zl.com.model.entity;

import java.io.Serializable;

/** Who calls or messages whom, handed to the call screens and the push request. */
public class ZimEventBean implements Serializable {

    /**
     * Both ids are strings here, unlike the long ids of the other entities, so they must be
     * converted before being compared with those.
     */
    private String senderid;
    private String senderName;
    private String senderPhoto;
    private String type;
    private String content;
    private String friendid;

    public String getSenderid() { return senderid; }
    public void setSenderid(String senderid) { this.senderid = senderid; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public String getSenderPhoto() { return senderPhoto; }
    public void setSenderPhoto(String senderPhoto) { this.senderPhoto = senderPhoto; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getFriendid() { return friendid; }
    public void setFriendid(String friendid) { this.friendid = friendid; }
}
