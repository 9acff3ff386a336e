/*
 * Endpoint URLs for the feeds server, each built by appending a path to the shared base, so
 * changing ZMTFEEDS moves every endpoint at once.
 */
package com.obmevia.zmtfeeds.model;

/**
 * 接口常量
 */

public interface ZMTApiConstant {
    String ZMTFEEDS = "http://feeds.example/";

    String ZMTFEEDS_CAT_LIST = ZMTFEEDS + "zmtfeeds/v1/cat/list";

    String ZMTFEEDS_DATA_LIST = ZMTFEEDS + "zmtfeeds/v2/data/list";

    /**
     * The general and particular log endpoints share one path and differ only in the type query
     * parameter.
     */
    String ZMTFEEDS_GENERAL_LOG_RETURN = ZMTFEEDS + "zmtfeeds/v1/log/return?type=general";

    String ZMTFEEDS_PARTICULAR_LOG_RETURN = ZMTFEEDS + "zmtfeeds/v1/log/return?type=particular";

    String ZMTFEEDS_APP_CONFIG = ZMTFEEDS + "zmtfeeds/v1/app/config";

}
