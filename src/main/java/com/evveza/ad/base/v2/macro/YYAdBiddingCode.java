/*
 * Integer codes for a bidding outcome: failure as 0 or expiry as 1.
 */
package com.evveza.ad.base.v2.macro;

public interface YYAdBiddingCode {
    int FAIL = 0;
    int EXPIRED = 1;
}
