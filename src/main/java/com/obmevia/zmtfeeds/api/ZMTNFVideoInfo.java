/*
 * Adds cover, length and video address to the shared item fields. duration is an int of seconds,
 * so a 90-second clip stores 90 and showing it as 1:30 is up to the caller.
 */
package com.obmevia.zmtfeeds.api;

/** A video item: cover picture, length in seconds and the video address. */
public class ZMTNFVideoInfo extends ZMTNFCommonBaseInfo {
    public String thumbUrl;
    public int duration;
    public String url;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
