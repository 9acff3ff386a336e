/*
 * Filled once by the constructor, with no setters. A click on item a1 of request r9 becomes
 * requestId r9, itemId a1, action 2 and the time of the click.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

/** One action of the particular log: which item of which request was shown (1) or clicked (2). */
public class ZMTLogReturnLogRequest implements Serializable {
    public String requestId;
    public int itemType;
    public String itemId;
    public int action;
    public long actionTime;

    public ZMTLogReturnLogRequest(String requestId, int itemType, String itemId, int action, long actionTime) {
        this.requestId = requestId;
        this.itemType = itemType;
        this.itemId = itemId;
        this.action = action;
        this.actionTime = actionTime;
    }
}
