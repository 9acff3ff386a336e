/*
 * Gives each failure kind a fixed int through value(), 1 to 4; ordinal() is one less and should
 * not stand in for it.
 */
package com.obmevia.zmtfeeds.api;

/** Error codes the SDK hands to its listeners' onFailure. */
public enum ZNFErrorCode {
    ZNFSDKError(1),
    ZNFBadAccountError(2),
    ZNFServerError(3),
    ZNFNoMoreNewsError(4);

    private final int value;

    ZNFErrorCode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
