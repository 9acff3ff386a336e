/*
 * One day's dressing index and description, kept as strings.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily dressing life index. */
public class DailyDressingBean {
    public String date;
    public String index;
    public String desc;
}
