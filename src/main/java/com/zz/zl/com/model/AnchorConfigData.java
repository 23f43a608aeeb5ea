package com.zz.zl.com.model;

import android.content.Context;

import com.zz.zl.com.R;

/** Choices shown on an anchor's profile: heights, weights and what she looks for in friends. */
public class AnchorConfigData {

    /** The choices that ship with the app (res/values/arrays.xml). */
    public static AnchorConfigData load(Context context) {
        AnchorConfigData config = new AnchorConfigData();
        config.heights = context.getResources().getStringArray(R.array.anchor_heights);
        config.wights = context.getResources().getStringArray(R.array.anchor_weights);
        config.makeFriends = context.getResources().getStringArray(R.array.anchor_make_friends);
        return config;
    }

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
