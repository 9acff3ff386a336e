/*
 * Holds the reply of a task doubling; awardGold and totalGold arrive as strings and need parsing
 * before any sum.
 */
package com.lorrira.weather.welfare_library.data.response;

/** weather/task/gold/double: the extra gold and the new balance. */
public class TaskDoubleBean {
    public int errcode;
    public String errmsg;
    public DataBean data;

    public static class DataBean {
        public String awardGold;
        public String totalGold;
    }
}
