/*
 * A serializable id and name pair, so a channel can ride in an Intent or Bundle extra; both fields
 * are public and the accessors add no checks.
 */
package com.obmevia.zmtfeeds.api;

import java.io.Serializable;

/** One news channel (tab): id and name from v1/cat/list. */
public class ZMTNFChannelInfo implements Serializable {
    public String channelID;
    public String channelName;

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
