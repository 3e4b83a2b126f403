package com.bririvan.sdk.reward;


/**
 * Answer of the server-side reward check.
 */
public interface RewardCallback {
    void onResult(boolean success, String msg);
}
