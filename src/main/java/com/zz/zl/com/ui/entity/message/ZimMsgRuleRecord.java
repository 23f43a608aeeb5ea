package com.zz.zl.com.ui.entity.message;

/** A structured chat message body: its type (word, pic, voice, map, reverse, call, video, tips) and content. */
public class ZimMsgRuleRecord {

    private String type;
    private String content;
    private boolean showTips;
    private Boolean gift;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isShowTips() { return showTips; }
    public void setShowTips(boolean showTips) { this.showTips = showTips; }
    public Boolean getGift() { return gift; }
    public void setGift(Boolean gift) { this.gift = gift; }

    public boolean getShowTips() { return showTips; }
}
