/*
 * One row of message_hi: the anchor id and the reply text, as DbHelper saves and reads them.
 */
package com.zz.zl.com.utils.db;

/** An anchor's reply to a greeting. */
public class MessageHiBean {

    private String zhubo_id;
    private String content;

    public String getZhubo_id() { return zhubo_id; }
    public void setZhubo_id(String zhubo_id) { this.zhubo_id = zhubo_id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
