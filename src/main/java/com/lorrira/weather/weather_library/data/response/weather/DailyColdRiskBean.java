/*
 * One day's cold-risk index with its description, both as strings.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily cold-risk life index. */
public class DailyColdRiskBean {
    public String date;
    public String index;
    public String desc;
}
