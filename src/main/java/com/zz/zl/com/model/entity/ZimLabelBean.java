/*
 * A label text with an int id, both set by the only constructor; there is no no-argument
 * constructor.
 */
package com.zz.zl.com.model.entity;

/** A label of an anchor's self-description. */
public class ZimLabelBean {

    private String label;
    private int id;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public ZimLabelBean(String label, int id) {
        this.label = label;
        this.id = id;
    }
}
