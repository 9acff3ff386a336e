/*
 * Holds the reply status and one area's names, code and coordinates.
 */
package com.lorrira.weather.video_library.data;

/** Reply of weather/city/getCityLngAndLat: the place and position of an area code. */
public class CityLngAndLatBean {

    public int errcode;
    public String errmsg;
    public DataBean data;

    /**
     * Getters cover only some fields; the rest are read directly.
     */
    public int getErrcode() {
        return errcode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String province;
        public String city;
        public String district;
        public String cityCode;
        /**
         * Coordinates arrive as strings and must be parsed before they can be used as numbers.
         */
        public String lng;
        public String lat;

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getLng() {
            return lng;
        }

        public String getLat() {
            return lat;
        }
    }
}
