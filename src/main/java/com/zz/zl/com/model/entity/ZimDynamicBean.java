/*
 * A plain serializable holder for one feed moment: its id, the author's id, nickname and photo,
 * the media as photoUrl or videoUrl together with a fileType string, the like and comment counts,
 * the topic, the content and the creation time. It has only getters and setters, plus a toString
 * that prints a short summary.
 */
package com.zz.zl.com.model.entity;

import java.io.Serializable;

/** A moment of the feed. */
public class ZimDynamicBean implements Serializable {

    /**
     * Both ids are longs and read 0 when unset.
     */
    private long dynamicid;
    private long userid;
    private String nickName;
    private String photo;
    private String photoUrl;
    /**
     * Held as text; no code here checks it against photoUrl or videoUrl.
     */
    private String fileType;
    private String videoUrl;
    /**
     * A string, not a boolean, so its value is compared as text; likeNum is a separate count and
     * nothing here keeps the two in step.
     */
    private String isLike;
    private int likeNum;
    private String topicName;
    private String content;
    /**
     * Kept as text and never parsed here.
     */
    private String createTime;
    private int commentNum;

    public long getDynamicid() { return dynamicid; }
    public void setDynamicid(long dynamicid) { this.dynamicid = dynamicid; }
    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getIsLike() { return isLike; }
    public void setIsLike(String isLike) { this.isLike = isLike; }
    public int getLikeNum() { return likeNum; }
    public void setLikeNum(int likeNum) { this.likeNum = likeNum; }
    public String getTopicName() { return topicName; }
    public void setTopicName(String topicName) { this.topicName = topicName; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public int getCommentNum() { return commentNum; }
    public void setCommentNum(int commentNum) { this.commentNum = commentNum; }

    @Override
    public String toString() {
        // Prints the ids, nickname and content only, leaving out the media, counts and time.
        return "ZimDynamicBean{dynamicid=" + dynamicid + ", userid=" + userid + ", nickName='" + nickName + "', content='" + content + "'}";
    }
}
