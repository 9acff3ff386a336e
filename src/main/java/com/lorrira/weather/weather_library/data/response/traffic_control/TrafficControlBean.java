/*
 * Holds one traffic restriction record for a place and date: area and city, weekday, a summary,
 * the restricted plate tail numbers with their rule text, and a list of restricted time spans.
 * Every field is public and also has a plain getter and setter that only read or assign it, with
 * no checks or copying.
 */
package com.lorrira.weather.weather_library.data.response.traffic_control;

import java.util.List;

public class TrafficControlBean {
    /**
     * All String fields start as null, and date and week stay exactly the text given, since
     * nothing here parses them.
     */
    public String date;
    public String week;
    public String area;
    public String city;

    public String summary;
    /**
     * number and numberrule are kept as whole strings, so the separate tail digits are not split
     * out here.
     */
    public String number;
    public String numberrule;
    /**
     * Each entry is one time span as text, such as "07:00-20:00". The setter stores the caller's
     * list object itself, so later changes to that list show through here.
     */
    public List<String> time;

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberrule(String numberrule) {
        this.numberrule = numberrule;
    }

    public void setTime(List<String> time) {
        this.time = time;
    }

    /**
     * "city": "vip",//行政区划
     * "cityname": "北京", //城市
     * "area": "北京",  //所属地区
     * "date": "2019-03-07",//日期
     * "week": "四",  //星期
     * "numberrule": "1和6 ", //限行地区与尾号，全国这里为空
     * "number": "4和9",  //尾号,全国这里为空
     * "summary": "限行", //摘要
     * "time": ["07:00-20:00"] //限行时间段
     */
    public String cityname;
    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getSummary() {
        return summary;
    }

    public String getNumber() {
        return number;
    }

    public String getNumberrule() {
        return numberrule;
    }

    public List<String> getTime() {
        return time;
    }


    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
