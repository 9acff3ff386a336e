/*
 * Status plus one data object whose list holds the matching cities.
 */
package com.lorrira.weather.weather_library.data.response.citymanage;

import java.util.List;

/** weather/city/searchCity reply. */
public class SearchCityBean {
    public int errcode;
    /**
     * data is a single object, not a list; the results sit one level down in searchCityDTOS.
     */
    public DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<SearchCityDTOSBean> searchCityDTOS;

        public List<SearchCityDTOSBean> getSearchCityDTOS() {
            return searchCityDTOS;
        }

        /**
         * One match: code, plain name, coordinates as strings, and the display name read through
         * getCityNameAdd.
         */
        public static class SearchCityDTOSBean {
            public String cityCode;
            public String cityName;
            public String lat;
            public String lon;
            /** The name with its province, as listed. */
            public String cityNameAdd;

            public String getCityNameAdd() {
                return cityNameAdd;
            }
        }
    }
}
