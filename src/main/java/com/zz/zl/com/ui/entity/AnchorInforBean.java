/*
 * Carries one anchor's type string, read and written through its getter and setter.
 */
package com.zz.zl.com.ui.entity;

/** An anchor's call type. */
public class AnchorInforBean {

    private String anchorType;

    public String getAnchorType() { return anchorType; }
    public void setAnchorType(String anchorType) { this.anchorType = anchorType; }
}
