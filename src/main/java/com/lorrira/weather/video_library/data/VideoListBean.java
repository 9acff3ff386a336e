/*
 * Plain data holder for a result with an integer error code, an error message and a list of
 * DataBean entries, each describing one video by id, name, type, image, show and source addresses,
 * box and text colours, and an in-use flag. Accessors only read or assign the public fields and do
 * no checks or conversion. The list is held by reference as given to setData.
 */
package com.lorrira.weather.video_library.data;

import java.io.Serializable;
import java.util.List;

public class VideoListBean {

    public int errcode;
    public String errmsg;
    /**
     * May be null until setData is called; getData returns the same list object without copying
     * it.
     */
    public List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing VideoListBean and is
     * created as outer.new DataBean(). It is marked Serializable; the outer class is not.
     */
    public class DataBean implements Serializable {

        /**
         * Colours are stored as strings and never parsed here.
         */
        public String boxColor;
        public String id;
        public String imageUrl;
        /**
         * An int rather than a boolean; no values are defined or checked in this class.
         */
        public int isUsing;
        public String showUrl;
        public String sourceUrl;
        public String textColor;
        public String videoName;
        public String videoType;

        public String getBoxColor() {
            return boxColor;
        }

        public void setBoxColor(String boxColor) {
            this.boxColor = boxColor;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getIsUsing() {
            return isUsing;
        }

        public void setIsUsing(int isUsing) {
            this.isUsing = isUsing;
        }

        public String getShowUrl() {
            return showUrl;
        }

        public void setShowUrl(String showUrl) {
            this.showUrl = showUrl;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }
    }
}
