/*
 * Generic result callback: a parsed object of type T, or an error code and message.
 */
package com.obmevia.zmtfeeds.listen;

/**
 * 类描述：ZMTNFTHttpRequest泛型的解析对应回来的类
 */

public interface ZMTNFTHttpRequestListener<T> {


    void onSuccess(T obj);

    void onFailure(int errorCode, String errorMessage);
}
