/*
 * Serializable result of the app config call, holding the common base response next to the config
 * payload; the accessors only read and write the two public fields.
 */
package com.obmevia.zmtfeeds.model;

import java.io.Serializable;

/**
 * App 信息
 */

public class ZMTAppConfigInfo implements Serializable{

    public ZMTBaseResponseInfo baseResponse;
    public ZMTConfigInfo config;

    public ZMTBaseResponseInfo getBaseResponse() {
        return baseResponse;
    }

    public ZMTConfigInfo getConfig() {
        return config;
    }

    public void setBaseResponse(ZMTBaseResponseInfo baseResponse) {
        this.baseResponse = baseResponse;
    }

    public void setConfig(ZMTConfigInfo config) {
        this.config = config;
    }
}
