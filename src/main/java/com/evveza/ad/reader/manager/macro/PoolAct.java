/*
 * Integer codes for ad pool actions: add, use, expiry, cap, bidding failure.
 */
package com.evveza.ad.reader.manager.macro;

public interface PoolAct {
    @Deprecated
    int POOL_REPLACE = 3;
    int POOL_ADD = 1;
    int POOL_USE = 2;
    int POOL_IS_EXPIRED = 4;
    int POOL_CAP = 5;
    int POOL_NOT_CASE = 6;
    int POOL_BIDDING_FAIL = 7;
}
