/*
 * One conversation row of a multi-type list, holding record, user, sender and friend ids, the
 * friend's name and two photo URLs, the last content and time, and an unread count. getItemType
 * hands back the type field, so the list picks the row's layout from whatever type was set.
 */
package com.zz.zl.com.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A conversation row of the messages tab. */
public class ZimMessageRecord implements MultiItemEntity {

    private long messageRecordId;
    private long userid;
    private long senderid;
    private long friendid;
    private String friendName;
    private String friendPhoto;
    /**
     * Held apart from friendPhoto; no code here chooses between the two.
     */
    private String specialPhotoUrl;
    private String content;
    /**
     * Kept as text, whatever format the setter is given.
     */
    private String sendTime;
    /**
     * An unread count that this class only stores and never checks.
     */
    private int unReadNum;
    private int type;

    public long getMessageRecordId() { return messageRecordId; }
    public void setMessageRecordId(long messageRecordId) { this.messageRecordId = messageRecordId; }
    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public long getSenderid() { return senderid; }
    public void setSenderid(long senderid) { this.senderid = senderid; }
    public long getFriendid() { return friendid; }
    public void setFriendid(long friendid) { this.friendid = friendid; }
    public String getFriendName() { return friendName; }
    public void setFriendName(String friendName) { this.friendName = friendName; }
    public String getFriendPhoto() { return friendPhoto; }
    public void setFriendPhoto(String friendPhoto) { this.friendPhoto = friendPhoto; }
    public String getSpecialPhotoUrl() { return specialPhotoUrl; }
    public void setSpecialPhotoUrl(String specialPhotoUrl) { this.specialPhotoUrl = specialPhotoUrl; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getSendTime() { return sendTime; }
    public void setSendTime(String sendTime) { this.sendTime = sendTime; }
    public int getUnReadNum() { return unReadNum; }
    public void setUnReadNum(int unReadNum) { this.unReadNum = unReadNum; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints the friend id, name, content and unread count, leaving out the other ids, the
        // photos, the time and the type.
        return "ZimMessageRecord{friendid=" + friendid + ", friendName='" + friendName + "', content='" + content + "', unReadNum=" + unReadNum + "}";
    }
}
