// Stand-in for the Baidu pass SDK's HttpResponseHandler.
package com.baidu.passbqt.http;

import android.os.Looper;

public class HttpResponseHandler {
    public HttpResponseHandler(Looper looper, boolean flag) {}

    /** The request finished (after success or failure). */
    public void mc() {}

    /** The request failed. */
    public void mb(Throwable error, String body) {}

    /** The response: status, body and headers. */
    public void m8(int status, String body, java.util.HashMap<String, String> headers) {}

    /** The request started. */
    public void m0() {}
}
