/*
 * Mutable holder for one package-visible String, which starts as null.
 */
package com.zz.zl.com.event;

/**
 * TextHolder — text content carrier
 */
public class TextHolder {

    String text;

    public String getText() { return text; }
    public void setText(String value) { text = value; }
}
