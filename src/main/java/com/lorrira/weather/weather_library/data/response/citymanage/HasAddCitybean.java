/*
 * Status, message and a list of cities, each with code, name and coordinates.
 */
package com.lorrira.weather.weather_library.data.response.citymanage;

import java.util.List;

/** The user's added cities (weather/city/addCity, findManageCity, deleteCity, setRemindCity). */
public class HasAddCitybean {
    public int errcode;
    public String message;
    /**
     * Each entry is one city; only errcode and data have getters.
     */
    public List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String cityCode;
        public String cityName;
        /**
         * Coordinates come as strings.
         */
        public String lat;
        public String lon;
        /** 1 = the city the daily notice reports. */
        public int isRemind;
    }
}
