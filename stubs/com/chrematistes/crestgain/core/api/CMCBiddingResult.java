// Stand-in for the CMC (crestgain) ad SDK's CMCBiddingResult.
package com.chrematistes.crestgain.core.api;

public class CMCBiddingResult {
    public static Object success(double price, String token, CMCBiddingNotice notice, CMCAdConst.CURRENCY currency) {
        return new CMCBiddingResult();
    }

    public static Object fail(String text) {
        return null;
    }
}
