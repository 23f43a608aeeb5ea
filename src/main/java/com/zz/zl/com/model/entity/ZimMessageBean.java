/*
 * One chat message for display, holding its text, whether the user sent it and its formatted send
 * time; ChatMessageDao.getMessages leaves stat at 0 and gift at false.
 */
package com.zz.zl.com.model.entity;

/** A message of a conversation. */
public class ZimMessageBean {

    private String message;
    /**
     * True for the user's own messages; ChatMessageDao fills it from is_send.
     */
    private boolean beSelf;
    private String sendTime;
    private int stat;
    private boolean gift;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public boolean isBeSelf() { return beSelf; }
    public void setBeSelf(boolean beSelf) { this.beSelf = beSelf; }
    public String getSendTime() { return sendTime; }
    public void setSendTime(String sendTime) { this.sendTime = sendTime; }
    public int getStat() { return stat; }
    public void setStat(int stat) { this.stat = stat; }
    public boolean isGift() { return gift; }
    public void setGift(boolean gift) { this.gift = gift; }
}
