package com.evveza.common.http.base;

/**
 * Result of a form request: the parsed response, or a transport failure.
 */
public interface ApiListener {

    void onResponse(ApiResponse response);

    void onFailure(int code, String message);
}
