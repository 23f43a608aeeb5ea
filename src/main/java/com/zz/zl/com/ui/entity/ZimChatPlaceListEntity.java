/*
 * Holds one row of the dating place list: id, photo, names, description, counts, the butY array
 * and the me flag. It has plain accessors, and unset numbers and flags default to 0 and false.
 */
package com.zz.zl.com.ui.entity;

/** A dating place of the place list. */
public class ZimChatPlaceListEntity {

    private long itemid;
    private String photo;
    private String itemName;
    private String serialName;
    private String descr;
    private int placeNum;
    private String[] butY;
    private int imNum;
    /**
     * Defaults to false until setMe is called.
     */
    private boolean me;

    public long getItemid() { return itemid; }
    public void setItemid(long itemid) { this.itemid = itemid; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public String getSerialName() { return serialName; }
    public void setSerialName(String serialName) { this.serialName = serialName; }
    public String getDescr() { return descr; }
    public void setDescr(String descr) { this.descr = descr; }
    public int getPlaceNum() { return placeNum; }
    public void setPlaceNum(int placeNum) { this.placeNum = placeNum; }
    /**
     * Returns the stored array itself, so a caller that changes its elements changes this entity.
     */
    public String[] getButY() { return butY; }
    public void setButY(String[] butY) { this.butY = butY; }
    public int getImNum() { return imNum; }
    public void setImNum(int imNum) { this.imNum = imNum; }
    public boolean isMe() { return me; }
    public void setMe(boolean me) { this.me = me; }

    /**
     * A second getter for the same butY field. getButY and getButy return the same array, so
     * either name reads the value setButY stored.
     */
    public String[] getButy() { return butY; }
}
