package com.qq.e.comm.util;

/** Stand-in for the GDT ad SDK, which is not served: an ad service is not rebuilt here. No ad is ever filled. */
public class AdError {
    /** The one answer this stand-in gives: no ad was filled. */
    public static final AdError NO_AD = new AdError(5004, "no ad (stand-in ad SDK)");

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
