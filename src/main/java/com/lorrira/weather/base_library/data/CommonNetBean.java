/*
 * Holds a generic reply. data is typed Object, so readers must cast it to whatever shape the
 * parser produced for that request.
 */
package com.lorrira.weather.base_library.data;

/** A reply that carries its error code and message, and data as the server sends it. */
public class CommonNetBean {
    private int errcode;
    private String errmsg;
    private Object data;

    public int getErrcode() { return errcode; }
    public void setErrcode(int errcode) { this.errcode = errcode; }
    public String getErrmsg() { return errmsg; }
    public void setErrmsg(String errmsg) { this.errmsg = errmsg; }
    public Object getData() { return data; }
}
