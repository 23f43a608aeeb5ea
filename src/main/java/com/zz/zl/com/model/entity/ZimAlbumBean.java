/*
 * One album photo with its id and URL; it is Serializable, so a list of them can travel as the
 * preview screen's "photoList" intent extra.
 */
package com.zz.zl.com.model.entity;

import java.io.Serializable;

/** A photo of the user's album. */
public class ZimAlbumBean implements Serializable {

    private long photoid;
    private String photoUrl;

    public long getPhotoid() { return photoid; }
    public void setPhotoid(long photoid) { this.photoid = photoid; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
}
