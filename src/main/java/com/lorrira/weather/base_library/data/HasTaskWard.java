/*
 * data is a boxed Integer, so it is null when the reply omits it. Compare it with equals or check
 * it for null instead of unboxing it directly.
 */
package com.lorrira.weather.base_library.data;

/** Reply of weather/task/existTaskAward: data 1 when a task award waits to be claimed. */
public class HasTaskWard {
    private int errcode;
    private String errmsg;
    private Integer data;

    public int getErrcode() { return errcode; }
    public void setErrcode(int errcode) { this.errcode = errcode; }
    public String getErrmsg() { return errmsg; }
    public void setErrmsg(String errmsg) { this.errmsg = errmsg; }
    public Integer getData() { return data; }
    public void setData(Integer data) { this.data = data; }
}
