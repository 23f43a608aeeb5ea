/*
 * Holds one anchor from the anchor lists, with ids, names, states, distance, a position and two
 * display flags. Everything is plain accessors except toString. Only randomShowKm has a
 * non-default starting value.
 */
package com.zz.zl.com.ui.entity;

/** An anchor as the anchor lists give her, with her states and how the home grid shows her. */
public class ZimGirlBean {

    private long userid;
    private String name;
    private String photoUrl;
    private String anchorType;
    private String state;
    private String onlineState;
    /**
     * Starts at 0.0 until set; nothing here converts or rounds it.
     */
    private double distance;
    private int position;
    private boolean pre;
    /**
     * Starts true, unlike pre, which starts false. A new bean has randomShowKm on until
     * setRandomShowKm(false) is called.
     */
    private boolean randomShowKm = true;

    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public String getAnchorType() { return anchorType; }
    public void setAnchorType(String anchorType) { this.anchorType = anchorType; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getOnlineState() { return onlineState; }
    public void setOnlineState(String onlineState) { this.onlineState = onlineState; }
    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public boolean isPre() { return pre; }
    public void setPre(boolean pre) { this.pre = pre; }
    public boolean isRandomShowKm() { return randomShowKm; }
    public void setRandomShowKm(boolean randomShowKm) { this.randomShowKm = randomShowKm; }

    @Override
    public String toString() {
        // Prints only userid, name, anchorType and onlineState, not the photo, state, distance,
        // position or flags. Unset strings print as null inside quotes: userid 7 and name "Amy"
        // with nothing else set give ZimGirlBean{userid=7, name='Amy', anchorType='null',
        // onlineState='null'}.
        return "ZimGirlBean{userid=" + userid + ", name='" + name + "', anchorType='" + anchorType + "', onlineState='" + onlineState + "'}";
    }
}
