/*
 * Holds the reply of the sign-in call; errcode and errmsg sit beside data, whose gold and balance
 * figures arrive as strings.
 */
package com.lorrira.weather.welfare_library.data.response;

/** weather/gold/sign: today's sign-in award. */
public class SignBean {
    public int errcode;
    public String errmsg;
    public DataBean data;

    public static class DataBean {
        public String desc;
        public int signDays;
        public String goldNum;
        public String goldId;
        public String accountNum;
    }
}
