package com.lorrira.weather.base_library.data;

/** A reply that carries only its error code and message. */
public class CommonNetBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() { return errcode; }
    public void setErrcode(int errcode) { this.errcode = errcode; }
    public String getErrmsg() { return errmsg; }
    public void setErrmsg(String errmsg) { this.errmsg = errmsg; }
}
