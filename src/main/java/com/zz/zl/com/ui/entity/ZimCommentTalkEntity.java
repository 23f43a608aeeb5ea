/*
 * Holds one comment under a moment: the commenter's name and photo, the text, its date as a
 * string, a count and the self flag. Unset fields stay null, 0 or false.
 */
package com.zz.zl.com.ui.entity;

/** A comment under a moment. */
public class ZimCommentTalkEntity {

    private String talkName;
    private String talkPhoto;
    private String msg;
    /**
     * The date is kept as given, as a string. Nothing here parses or checks it.
     */
    private String date;
    private int talkCount;
    /**
     * Defaults to false, like isSelf, until setSelf is called.
     */
    private boolean self;

    public String getTalkName() { return talkName; }
    public void setTalkName(String talkName) { this.talkName = talkName; }
    public String getTalkPhoto() { return talkPhoto; }
    public void setTalkPhoto(String talkPhoto) { this.talkPhoto = talkPhoto; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public int getTalkCount() { return talkCount; }
    public void setTalkCount(int talkCount) { this.talkCount = talkCount; }
    public boolean isSelf() { return self; }
    public void setSelf(boolean self) { this.self = self; }
}
