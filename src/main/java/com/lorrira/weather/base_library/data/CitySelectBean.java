/*
 * Models the picker's three levels, province, city and district, as parsed from the cities JSON.
 * Only the province implements IPickerViewData, so its name is the picker text.
 */
package com.lorrira.weather.base_library.data;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** A province of the city picker (asset cityCode.json): its cities, each with its districts. */
public class CitySelectBean implements IPickerViewData {

    public String name;
    public List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        public String name;
        /**
         * Named cityList like the province field, but this one holds the city's districts as
         * AreaBeans.
         */
        public List<AreaBean> cityList;

        public String getName() {
            return name;
        }

        public List<AreaBean> getCityList() {
            return cityList;
        }
    }

    public static class AreaBean {
        public String name;
        public String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
