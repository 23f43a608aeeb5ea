/*
 * Groups the user's own moments. The outer class has no fields of its own, and each DataBean holds
 * one moment with its text, photo URL, creation time and comment list.
 */
package com.zz.zl.com.ui.entity;

import java.util.List;

/** The user's own moments. */
public class ZimDynamicListEntity {

    /** A moment with its comments. */
    public static class DataBean {

        private String content;
        private String photoUrl;
        /**
         * A plain string; any ordering by time is up to the caller.
         */
        private String createTime;
        /**
         * Stays null, not empty, until setCommentList is called, so readers must handle null. The
         * stored list is returned and kept as is.
         */
        private List<ZimCommentTalkEntity> commentList;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getPhotoUrl() { return photoUrl; }
        public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public List<ZimCommentTalkEntity> getCommentList() { return commentList; }
        public void setCommentList(List<ZimCommentTalkEntity> commentList) { this.commentList = commentList; }
    }
}
