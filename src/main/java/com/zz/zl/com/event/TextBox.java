/*
 * Mutable holder for one String, which stays null until setText is called.
 */
package com.zz.zl.com.event;

public class TextBox {
    private String text;

    public String getText() { return this.text; }
    public void setText(String text) { this.text = text; }
}
