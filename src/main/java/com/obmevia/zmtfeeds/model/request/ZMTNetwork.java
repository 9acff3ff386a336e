/*
 * Carries a single integer setting, the ad-fetch timeout, which stays 0 until set.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

public class ZMTNetwork implements Serializable{
    //获取广告超时时间
    public int timeoutInterval;

    public int getTimeoutInterval() {
        return timeoutInterval;
    }

    public void setTimeoutInterval(int timeoutInterval) {
        this.timeoutInterval = timeoutInterval;
    }
}
