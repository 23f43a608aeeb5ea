/*
 * One row of message_qa: the anchor id and the question-and-answer text, filled by MessageQADao
 * from its two columns.
 */
package com.zz.zl.com.utils.db;

/** An answered question of an anchor. */
public class MessageQAReadBean {

    private String zhubo_id;
    private String qa_content;

    public String getZhubo_id() { return zhubo_id; }
    public void setZhubo_id(String zhubo_id) { this.zhubo_id = zhubo_id; }
    public String getQa_content() { return qa_content; }
    public void setQa_content(String qa_content) { this.qa_content = qa_content; }
}
