/*
 * Immutable event carrying a greeting's text and the greeted anchor's id, name and photo. All four
 * fields are set once in the constructor and only read afterwards.
 */
package com.zz.zl.com.ui.entity;

/** Event: the user greeted an anchor. */
public class SaveHiEvent {

    private final String content;
    private final long anchorId;
    private final String name;
    private final String photo;

    public SaveHiEvent(String content, long anchorId, String name, String photo) {
        this.content = content;
        this.anchorId = anchorId;
        this.name = name;
        this.photo = photo;
    }

    public String getContent() { return content; }
    public long getAnchorId() { return anchorId; }
    public String getName() { return name; }
    public String getPhoto() { return photo; }
}
