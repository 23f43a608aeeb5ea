package com.zz.zl.com.model;

/** Choices shown on an anchor's profile: heights, weights and what she looks for in friends. */
public class AnchorConfigData {

    private String[] heights;
    private String[] wights;
    private String[] makeFriends;

    public String[] getHeights() { return heights; }
    public void setHeights(String[] heights) { this.heights = heights; }
    public String[] getWights() { return wights; }
    public void setWights(String[] wights) { this.wights = wights; }
    public String[] getMakeFriends() { return makeFriends; }
    public void setMakeFriends(String[] makeFriends) { this.makeFriends = makeFriends; }
}
