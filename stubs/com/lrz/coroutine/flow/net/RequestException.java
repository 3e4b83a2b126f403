// Stand-in for the lrz coroutine library's RequestException: a failed request with its error code.
package com.lrz.coroutine.flow.net;

public class RequestException extends RuntimeException {
    private final int code;

    public RequestException(String message, int code) {
        super(message);
        this.code = code;
    }

    public RequestException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
