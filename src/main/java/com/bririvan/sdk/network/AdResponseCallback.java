package com.bririvan.sdk.network;

/**
 * Result of an SDK request: the response body, or why it failed.
 */
public interface AdResponseCallback {

    void onSuccess(byte[] data);

    void onFailure(String message);
}
