/*
 * The saveRecord reply has only errcode and errmsg and carries no data, so success is read from
 * errcode alone.
 */
package com.lorrira.weather.base_library.data;

/** Reply of weather/notice/saveRecord. */
public class SaveRecordResponse {
    private int errcode;
    private String errmsg;

    public int getErrcode() { return errcode; }
    public void setErrcode(int errcode) { this.errcode = errcode; }
    public String getErrmsg() { return errmsg; }
    public void setErrmsg(String errmsg) { this.errmsg = errmsg; }
}
