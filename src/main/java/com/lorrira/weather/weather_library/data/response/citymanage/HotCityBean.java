/*
 * Status and a list of popular cities with code, name, coordinates and a selected flag.
 */
package com.lorrira.weather.weather_library.data.response.citymanage;

import java.util.List;

/** weather/city/findPopularCity reply; isSelect marks cities the user has already added. */
public class HotCityBean {
    public int errcode;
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
        public String lat;
        public String lon;
        public boolean isSelect;

        /**
         * Getter named from the field with an extra "is" prefix; it returns isSelect unchanged.
         */
        public boolean isIsSelect() {
            return isSelect;
        }
    }
}
