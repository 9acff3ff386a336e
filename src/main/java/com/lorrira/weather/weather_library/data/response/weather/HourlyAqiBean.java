/*
 * Holds one hourly AQI reading: a datetime string with an offset, as in the samples, and an
 * AqiValueBean with chn and usa as doubles.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/**
 * {"datetime": "2019-05-27T15:00+08:00", "value": {"chn": 26.78, "usa": 25.0}}
 */
public class HourlyAqiBean {

    /**
     * datetime : 2019-05-29T15:00+08:00
     * value : {"chn":33.46,"usa":31}
     */

    public String datetime = "-null";
    /**
     * datetime starts as "-null" text, but value starts as null, so callers must check value
     * before reading chn or usa.
     */
    public AqiValueBean value;

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setValue(AqiValueBean value) {
        this.value = value;
    }

    public String getDatetime() {
        return datetime;
    }

    public AqiValueBean getValue() {
        return value;
    }
}
