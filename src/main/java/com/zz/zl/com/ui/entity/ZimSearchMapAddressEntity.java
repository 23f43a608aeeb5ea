/*
 * Holds a place found on the map: name, address and a select flag.
 */
package com.zz.zl.com.ui.entity;

/** A place found on the map. */
public class ZimSearchMapAddressEntity {

    private String name;
    private String address;
    /**
     * Starts false, so a new place is unselected until setSelect(true).
     */
    private boolean select;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
