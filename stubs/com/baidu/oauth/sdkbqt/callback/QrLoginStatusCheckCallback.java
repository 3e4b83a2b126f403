// Stand-in for the Baidu OAuth SDK's QrLoginStatusCheckCallback.
package com.baidu.oauth.sdkbqt.callback;

public class QrLoginStatusCheckCallback {
    /** The request failed: an error code and its message. */
    public void onFailure(int code, String message) {
    }
}
