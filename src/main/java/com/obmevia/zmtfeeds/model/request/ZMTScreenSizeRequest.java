/*
 * Set once by the constructor, width first: a 1080x2340 screen is (1080, 2340).
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

/** Screen size in pixels. */
public class ZMTScreenSizeRequest implements Serializable {
    public int width;
    public int height;

    public ZMTScreenSizeRequest(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
