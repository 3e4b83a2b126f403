package com.bririvan.sdk.listener;


/**
 * Result of a deeplink open attempt.
 */
public interface DeeplinkCallback {
    void onResult(int status);
}
