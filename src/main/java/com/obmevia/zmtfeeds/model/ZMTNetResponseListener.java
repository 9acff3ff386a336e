/*
 * Callback pair through which model requests deliver a result or an error code.
 */
package com.obmevia.zmtfeeds.model;

public interface ZMTNetResponseListener<T> {
    void onSuccess(T bean);
    void onFailure(int code, String msg);
}
