/*
 * Holds one row of ChatMessageDao.getConversations: the peer's id, name and photo, the newest
 * message's content and time, and how many of the peer's messages are still unread.
 */
package com.zz.zl.com.chat;

/** One conversation of the chat store: the peer, the last message and how many of the peer's are unread. */
public class ChatMessageRecord {

    private long friendId;
    private String friendName;
    private String friendPhoto;
    /**
     * Epoch milliseconds written as decimal text, as getConversations sets it, not a formatted
     * time.
     */
    private String sendTime;
    private String content;
    /**
     * Counts rows still marked unread; the user's own messages are not included, because save
     * stores them as read.
     */
    private int unReadNum;

    public long getFriendId() { return friendId; }
    public void setFriendId(long friendId) { this.friendId = friendId; }
    public String getFriendName() { return friendName; }
    public void setFriendName(String friendName) { this.friendName = friendName; }
    public String getFriendPhoto() { return friendPhoto; }
    public void setFriendPhoto(String friendPhoto) { this.friendPhoto = friendPhoto; }
    public String getSendTime() { return sendTime; }
    public void setSendTime(String sendTime) { this.sendTime = sendTime; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getUnReadNum() { return unReadNum; }
    public void setUnReadNum(int unReadNum) { this.unReadNum = unReadNum; }

    @Override
    public String toString() {
        return "ChatMessageRecord{friendId=" + friendId + ", friendName='" + friendName + "', content='" + content
                + "', sendTime='" + sendTime + "', unReadNum=" + unReadNum + "}";
    }
}
