// Stand-in for the Baidu pass SDK's HttpResponseHandler.
package com.baidu.passbqt.http;

import android.os.Looper;

public class HttpResponseHandler {
    public HttpResponseHandler(Looper looper, boolean flag) {}
}
