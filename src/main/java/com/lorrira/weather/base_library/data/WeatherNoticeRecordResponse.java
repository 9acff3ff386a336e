package com.lorrira.weather.base_library.data;

/** Reply of weather/notice/findByAndroidId: errcode 0 when this device has a notice record. */
public class WeatherNoticeRecordResponse {
    private int errcode;
    private String errmsg;
    private Object data;

    public int getErrcode() { return errcode; }
    public void setErrcode(int errcode) { this.errcode = errcode; }
    public String getErrmsg() { return errmsg; }
    public void setErrmsg(String errmsg) { this.errmsg = errmsg; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
