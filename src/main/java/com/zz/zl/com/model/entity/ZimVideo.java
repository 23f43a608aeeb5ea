/*
 * One video: its URL, a thumbnail URL, and isThumbnailExist, a flag held as text rather than a
 * boolean, so its value is compared as a string.
 */
package com.zz.zl.com.model.entity;

/** A video of an anchor. */
public class ZimVideo {

    private String videoUrl;
    private String thumbnailUrl;
    private String isThumbnailExist;

    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getIsThumbnailExist() { return isThumbnailExist; }
    public void setIsThumbnailExist(String isThumbnailExist) { this.isThumbnailExist = isThumbnailExist; }
}
