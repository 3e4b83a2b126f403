// Stand-in for the Baidu OAuth SDK's QrCodeCallback.
package com.baidu.oauth.sdkbqt.callback;

public class QrCodeCallback {
}
