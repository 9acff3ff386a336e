/*
 * Public fields set by parsing; data stays 0 when the reply lacks it.
 */
package com.lorrira.weather.base_library.data;

/** Reply of weather/common/getTime: data is the server time in epoch millis. */
public class GetTimeResponse {
    public int errcode;
    public String errmsg;
    public long data;
}
