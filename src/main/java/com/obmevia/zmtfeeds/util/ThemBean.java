/*
 * Holds one colour theme as plain mutable values: twelve colour strings and one int, grouped into
 * channel bar, list row and detail screen settings. ThemUtil fills a shared instance with defaults
 * in its constructor and replaces eight of the colours in build, and readers get that instance
 * from ThemUtil.getThemBean. Every field is public, so callers may use the field directly or the
 * matching getter and setter, which only read or assign it without any check.
 */
package com.obmevia.zmtfeeds.util;

import java.io.Serializable;

/**
 * 主题参数保存bean
 *
 */
public class ThemBean implements Serializable {
    /**
     * Channel bar colours, kept as hex digit strings with no leading '#'. ThemUtil's constructor
     * and build only store six- or eight-digit hex strings here, but a direct setter call is not
     * checked.
     */
    public String channelBGColor;
    public String channelNameCommonColor;
    public String channelNameSelectedColor;
    public String channelBarSepratorColor;
    /**
     * Row colours. ThemUtil sets rowTagColor to an empty string, and build never changes it, so
     * readers see an empty string unless it is set elsewhere.
     */
    public String rowBGColor;
    public String rowTitleColor;
    public String rowTagColor;
    public String rowAddtionalInfoColor;
    public String rowSeperatorColor;
    /**
     * Set only by ThemUtil's constructor; build leaves it unchanged.
     */
    public String controlsColor;
    /**
     * Detail screen colours which, like controlsColor, only ThemUtil's constructor sets.
     */
    public String detailBarColor;
    public String detailTitleColor;
    /**
     * A drawable resource id rather than a colour string: ThemUtil stores an R.drawable id here,
     * and a new bean holds 0 until it is set.
     */
    public int detailBack;

    /**
     * Each getter and setter below only reads or assigns the public field of the same name, so a
     * value written straight to the field is returned here as well.
     */
    public String getChannelBGColor() {
        return channelBGColor;
    }

    public String getChannelBarSepratorColor() {
        return channelBarSepratorColor;
    }

    public String getChannelNameCommonColor() {
        return channelNameCommonColor;
    }

    public String getChannelNameSelectedColor() {
        return channelNameSelectedColor;
    }

    public String getControlsColor() {
        return controlsColor;
    }

    public int getDetailBack() {
        return detailBack;
    }

    public String getDetailBarColor() {
        return detailBarColor;
    }

    public String getDetailTitleColor() {
        return detailTitleColor;
    }

    public String getRowAddtionalInfoColor() {
        return rowAddtionalInfoColor;
    }

    public String getRowBGColor() {
        return rowBGColor;
    }

    public String getRowSeperatorColor() {
        return rowSeperatorColor;
    }

    public String getRowTagColor() {
        return rowTagColor;
    }

    public String getRowTitleColor() {
        return rowTitleColor;
    }

    public void setChannelBGColor(String channelBGColor) {
        this.channelBGColor = channelBGColor;
    }

    public void setChannelBarSepratorColor(String channelBarSepratorColor) {
        this.channelBarSepratorColor = channelBarSepratorColor;
    }

    public void setChannelNameCommonColor(String channelNameCommonColor) {
        this.channelNameCommonColor = channelNameCommonColor;
    }

    public void setChannelNameSelectedColor(String channelNameSelectedColor) {
        this.channelNameSelectedColor = channelNameSelectedColor;
    }

    public void setControlsColor(String controlsColor) {
        this.controlsColor = controlsColor;
    }

    public void setDetailBack(int detailBack) {
        this.detailBack = detailBack;
    }

    public void setDetailBarColor(String detailBarColor) {
        this.detailBarColor = detailBarColor;
    }

    public void setDetailTitleColor(String detailTitleColor) {
        this.detailTitleColor = detailTitleColor;
    }

    public void setRowAddtionalInfoColor(String rowAddtionalInfoColor) {
        this.rowAddtionalInfoColor = rowAddtionalInfoColor;
    }

    public void setRowBGColor(String rowBGColor) {
        this.rowBGColor = rowBGColor;
    }

    public void setRowSeperatorColor(String rowSeperatorColor) {
        this.rowSeperatorColor = rowSeperatorColor;
    }

    public void setRowTagColor(String rowTagColor) {
        this.rowTagColor = rowTagColor;
    }

    public void setRowTitleColor(String rowTitleColor) {
        this.rowTitleColor = rowTitleColor;
    }
}
