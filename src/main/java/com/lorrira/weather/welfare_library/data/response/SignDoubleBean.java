/*
 * Holds the reply of the doubling call; addNum and accountNum are both strings, so callers parse
 * them before any arithmetic.
 */
package com.lorrira.weather.welfare_library.data.response;

/** weather/gold/signDouble: the extra gold and the new balance. */
public class SignDoubleBean {
    public int errcode;
    public String errmsg;
    public DataBean data;

    public static class DataBean {
        public String addNum;
        public String accountNum;
    }
}
