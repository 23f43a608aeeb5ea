/*
 * Holds the server's list of anchors for a simulated message. Each DataBean carries a user id,
 * nickname and photo.
 */
package com.zz.zl.com.ui.entity;

import java.util.List;

/** The anchors the server picks for a simulated message. */
public class ZimMyTimerTextEntity {

    /**
     * Null until setData is called, so callers must check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        /**
         * A long, so ids above the int range are kept whole.
         */
        private long userid;
        private String nickName;
        private String photo;

        public long getUserid() { return userid; }
        public void setUserid(long userid) { this.userid = userid; }
        public String getNickName() { return nickName; }
        public void setNickName(String nickName) { this.nickName = nickName; }
        public String getPhoto() { return photo; }
        public void setPhoto(String photo) { this.photo = photo; }
    }
}
