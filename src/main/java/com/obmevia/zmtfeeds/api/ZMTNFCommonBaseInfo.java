/*
 * Base of the news, picture-set and video items, holding the fields they all share. Being
 * Serializable, every subclass can travel in an Intent or Bundle extra; the lists are declared as
 * ArrayList, while the getters for tags and uiTags hand them out as List. Setters store the given
 * list itself, so later changes by the caller show through.
 */
package com.obmevia.zmtfeeds.api;

import com.obmevia.zmtfeeds.model.request.ZMTTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields every feed item shares: id, title, detail page, time, counts, tags and source.
 */
public class ZMTNFCommonBaseInfo implements Serializable {
    public String id;
    public String title;
    public String detailUrl;
    /**
     * updateTime is kept as text and never parsed here.
     */
    public String updateTime;
    public String requestId;
    /**
     * viewCount and commentCount read 0 until set.
     */
    public int viewCount;
    public int commentCount;
    /** Every tag label. */
    public ArrayList<String> tags;
    /** Only the tags that have both a label and a colour. */
    public ArrayList<ZMTTag> uiTags;
    public String source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns the stored list itself, null until setTags runs.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public List<ZMTTag> getUiTags() {
        return uiTags;
    }

    public void setUiTags(ArrayList<ZMTTag> uiTags) {
        this.uiTags = uiTags;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
