package com.bririvan.sdk.common.code;


/**
 * Why a bid was lost, as sent in the loss notice.
 */
public enum DMAdBiddingCode {
    TIMEOUT(1),
    BUY_THROUGH_OTHER_CHANNEL(2),
    UNKNOWN(3);

    private final int code;

    DMAdBiddingCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
