/*
 * One day's comfort index and description, kept as strings.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily comfort life index. */
public class DailyComfortBean {
    public String date;
    public String index;
    public String desc;
}
