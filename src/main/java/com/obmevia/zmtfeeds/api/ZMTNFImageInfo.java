/*
 * Extends the shared item fields with a picture set: imageList and smallImageList hold picture
 * addresses in full and small size, and colImageCount is stored alongside. Nothing is filled in
 * here; all start null or 0 until the setters run.
 */
package com.obmevia.zmtfeeds.api;

import java.util.ArrayList;

/** A picture set ("N图"). */
public class ZMTNFImageInfo extends ZMTNFCommonBaseInfo {
    public int colImageCount;
    public ArrayList<String> imageList;
    public ArrayList<String> smallImageList;

    public int getColImageCount() {
        return colImageCount;
    }

    public void setColImageCount(int colImageCount) {
        this.colImageCount = colImageCount;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<String> getSmallImageList() {
        return smallImageList;
    }

    public void setSmallImageList(ArrayList<String> smallImageList) {
        this.smallImageList = smallImageList;
    }
}
