/*
 * A reply with errcode, errmsg and untyped data; UserPresenterImpl counts only errcode 0 as
 * success.
 */
package com.lorrira.weather.user_library.data;

/**
 * Response of weather/notice/changeWeatherNotice.
 */
public class NotifyBean {

    public int errcode;
    public String errmsg;
    public Object data;
}
