package com.obmevia.zmtfeeds.permission;

/**
 * <p>The permission was rejected, that pops up a popup box to inform the user about the purpose of the permission.</p>
 */
public interface Rationale extends Cancelable {

    /**
     * Continue the action or user.
     */
    void resume();

}
