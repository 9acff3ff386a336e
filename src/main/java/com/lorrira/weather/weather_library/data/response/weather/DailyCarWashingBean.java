/*
 * One day's car-washing index and its description, all as strings.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily car-washing life index. */
public class DailyCarWashingBean {
    public String date;
    public String index;
    public String desc;
}
