package com.evveza.common.http.base;

/**
 * Result of a typed request: the data of a successful reply, or a failure with its code and message.
 * Called on a background thread.
 */
public interface NewApiListener<T> {

    void onSuccess(T data);

    void onFailure(int code, String message);
}
