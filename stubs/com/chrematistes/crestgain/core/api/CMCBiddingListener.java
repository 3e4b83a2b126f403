// Stand-in for the CMC (crestgain) ad SDK's CMCBiddingListener.
package com.chrematistes.crestgain.core.api;

public class CMCBiddingListener {
    public void onC2SBiddingResultWithCache(Object value, Object value2) {}
}
