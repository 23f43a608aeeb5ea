/*
 * Holds a fee row's name and info strings, both null until set.
 */
package com.zz.zl.com.ui.entity;

/** A fee row. */
public class ZimHandFeeEntity {

    private String name;
    private String info;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
}
