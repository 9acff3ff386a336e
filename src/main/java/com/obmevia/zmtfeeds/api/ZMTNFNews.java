/*
 * Wraps one feed row so the list can treat every kind alike: a reader checks newsType against the
 * ZMTNFNewsType values (1 news, 2 picture set, 3 video, 4 ad) and reads the matching info field.
 * showDc and clickDc belong to the row rather than the info, so every kind carries its report URLs
 * the same way.
 */
package com.obmevia.zmtfeeds.api;

import java.io.Serializable;

/**
 * One feed row. newsType (ZMTNFNewsType) tells which of the four infos is set; showDc and clickDc
 * are the impression and click report URLs.
 */
public class ZMTNFNews implements Serializable {
    /**
     * newsType is a plain int, so compare it with ZMTNFNewsType.value(), not ordinal(): ordinals
     * start at 0, values at 1.
     */
    public int newsType;
    public ZMTNFNewsInfo zmtnfNewInfo;
    public ZMTNFImageInfo zmtnfImageInfo;
    public ZMTNFVideoInfo zmtnfVideoInfo;
    public ZMTNFAdInfo zmtnfAdInfo;
    public String showDc;
    public String clickDc;

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public ZMTNFNewsInfo getZmtnfNewInfo() {
        return zmtnfNewInfo;
    }

    public void setZmtnfNewInfo(ZMTNFNewsInfo zmtnfNewInfo) {
        this.zmtnfNewInfo = zmtnfNewInfo;
    }

    public ZMTNFImageInfo getZmtnfImageInfo() {
        return zmtnfImageInfo;
    }

    public void setZmtnfImageInfo(ZMTNFImageInfo zmtnfImageInfo) {
        this.zmtnfImageInfo = zmtnfImageInfo;
    }

    public ZMTNFVideoInfo getZmtnfVideoInfo() {
        return zmtnfVideoInfo;
    }

    public void setZmtnfVideoInfo(ZMTNFVideoInfo zmtnfVideoInfo) {
        this.zmtnfVideoInfo = zmtnfVideoInfo;
    }

    public ZMTNFAdInfo getZmtnfAdInfo() {
        return zmtnfAdInfo;
    }

    public void setZmtnfAdInfo(ZMTNFAdInfo zmtnfAdInfo) {
        this.zmtnfAdInfo = zmtnfAdInfo;
    }

    public String getShowDc() {
        return showDc;
    }

    public void setShowDc(String showDc) {
        this.showDc = showDc;
    }

    public String getClickDc() {
        return clickDc;
    }

    public void setClickDc(String clickDc) {
        this.clickDc = clickDc;
    }
}
