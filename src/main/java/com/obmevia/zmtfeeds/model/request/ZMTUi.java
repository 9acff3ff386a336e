/*
 * Holds UI tuning values: a minimum width for big ad images, a flag for sizing ads from the real
 * image, a list of detail-page script configurations and a refresh interval. Each value has a
 * plain getter and setter. The numeric values and the flag default to zero and false until set.
 */
package com.obmevia.zmtfeeds.model.request;

import com.obmevia.zmtfeeds.model.ZMTConfigJsInDetailPage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZMTUi implements Serializable{

    public int adBigImageWidthMin;
    public boolean calcAdSizeByRealImage;
    /**
     * Starts as an empty list, so the getter never returns null unless a null list is passed to
     * the setter.
     */
    public List<ZMTConfigJsInDetailPage> jsInDetailPage = new ArrayList<>();
    public long refreshInterval;

    public int getAdBigImageWidthMin() {
        return adBigImageWidthMin;
    }

    public boolean getCalcAdSizeByRealImage() {
        return calcAdSizeByRealImage;
    }

    public List<ZMTConfigJsInDetailPage> getJsInDetailPage() {
        return jsInDetailPage;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setAdBigImageWidthMin(int adBigImageWidthMin) {
        this.adBigImageWidthMin = adBigImageWidthMin;
    }

    public void setCalcAdSizeByRealImage(boolean calcAdSizeByRealImage) {
        this.calcAdSizeByRealImage = calcAdSizeByRealImage;
    }

    /**
     * Replaces the list reference instead of copying its contents, so the caller's list and this
     * object share the same elements.
     */
    public void setJsInDetailPage(List<ZMTConfigJsInDetailPage> jsInDetailPage) {
        this.jsInDetailPage = jsInDetailPage;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }
}
