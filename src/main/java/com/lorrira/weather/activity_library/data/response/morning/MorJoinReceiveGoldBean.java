/*
 * Holds errcode, errmsg and the received gold amount as text.
 */
package com.lorrira.weather.activity_library.data.response.morning;

/** weather/morningSign/receiveSignUpGold: data is the gold received, as a string. */
public class MorJoinReceiveGoldBean {
    public int errcode;
    public String errmsg;
    public String data;
}
