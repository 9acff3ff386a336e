// Stand-in for GDT's AdError: code and message of a failed ad request.
package com.qq.e.comm.util;

public class AdError {
    /** No ad for this request (an empty app or placement id here). */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
