/*
 * Holds a dating place card's address, photo and serial name, with plain getters and setters.
 * Unset fields stay null.
 */
package com.zz.zl.com.ui.entity;

/** A dating place card. */
public class ZimChatPlaceEntity {

    private String address;
    private String photo;
    private String serialName;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getSerialName() { return serialName; }
    public void setSerialName(String serialName) { this.serialName = serialName; }
}
