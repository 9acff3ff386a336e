/*
 * Holds the reply of a task claim; data is a plain string rather than an object.
 */
package com.lorrira.weather.welfare_library.data.response;

/** weather/task/award: data is the new gold balance. */
public class TaskAwardBean {
    public int errcode;
    public String errmsg;
    public String data;
}
