// Stand-in for the CMC (crestgain) ad SDK's CMCBiddingResult.
package com.chrematistes.crestgain.core.api;

public class CMCBiddingResult {
    public static Object fail(String text) {
        return null;
    }
}
