/*
 * One day's ultraviolet index and description, kept as strings.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily ultraviolet life index. */
public class DailyUltravioletBean {
    public String date;
    public String index;
    public String desc;
}
