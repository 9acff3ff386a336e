/*
 * Adds a list of picture addresses to the shared item fields; images is null until setImages runs.
 */
package com.obmevia.zmtfeeds.api;

import java.util.ArrayList;

/** A plain news item: text with up to three pictures. */
public class ZMTNFNewsInfo extends ZMTNFCommonBaseInfo {
    public ArrayList<String> images;

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
