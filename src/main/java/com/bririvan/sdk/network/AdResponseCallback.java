package com.bririvan.sdk.network;

/**
 * Result of an SDK request: the response body, or why it failed.
 */
public interface AdResponseCallback {

    default void onSuccess(byte[] data) {
        onResponse(data);
    }

    default void onFailure(String message) {
        onError(message);
    }

    /** Same result under the name some callers override. */
    default void onResponse(byte[] data) {
    }

    default void onError(String message) {
    }
}
