/*
 * A colour such as ff0000 needs a leading # before it can be parsed as a colour; uiTags keeps only
 * tags where both fields are present.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

/** A feed item tag: label and its colour (hex, without '#'). */
public class ZMTTag implements Serializable {
    public String label;
    public String color;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
