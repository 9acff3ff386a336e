/*
 * Carries one ad row of the feed: adId, the requestId of the list request that returned it, and
 * its tracking entries. adTrackings starts as an empty list, so it is null only if setAdTrackings
 * is handed null; the setter stores the caller's list itself, not a copy.
 */
package com.obmevia.zmtfeeds.api;

import com.obmevia.zmtfeeds.model.AdTracking;

import java.io.Serializable;
import java.util.ArrayList;

/** An ad slot in the feed (type "ad", cproId) of one list request, with its tracking links. */
public class ZMTNFAdInfo implements Serializable {
    public String adId;
    public String requestId;
    public ArrayList<AdTracking> adTrackings = new ArrayList<>();

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public ArrayList<AdTracking> getAdTrackings() {
        return adTrackings;
    }

    public void setAdTrackings(ArrayList<AdTracking> adTrackings) {
        this.adTrackings = adTrackings;
    }
}
