// Stand-in for the Baidu OAuth SDK's QrCodeCallback.
package com.baidu.oauth.sdkbqt.callback;

public class QrCodeCallback {
    /** The request failed: an error code and its message. */
    public void onFailure(int code, String message) {
    }
}
