/*
 * Holds a server reply whose data object describes one anchor: user id, nickname, photo and state,
 * each with a getter and setter. data is null when the reply lacks it.
 */
package com.zz.zl.com.ui.entity;

/** The anchor the server picks for a simulated call. */
public class ZimAnchorUser {

    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private long userid;
        private String nickName;
        private String photo;
        private String state;

        public long getUserid() { return userid; }
        public void setUserid(long userid) { this.userid = userid; }
        public String getNickName() { return nickName; }
        public void setNickName(String nickName) { this.nickName = nickName; }
        public String getPhoto() { return photo; }
        public void setPhoto(String photo) { this.photo = photo; }
        public String getState() { return state; }
        public void setState(String state) { this.state = state; }

        @Override
        public String toString() {
            // Lists all four fields for logging. E.g. userid 7 with nickName "A" and no photo or
            // state gives DataBean{userid=7, nickName='A', photo='null', state='null'}, since
            // string concatenation writes null as the word null.
            return "DataBean{userid=" + userid + ", nickName='" + nickName + "', photo='" + photo + "', state='" + state + "'}";
        }
    }
}
