package com.obmevia.zmtfeeds.permission;

/**
 * <p>Cancel the action or user.</p>
 */
public interface Cancelable {
    /**
     * Cancel the operation.
     */
    void cancel();
}
