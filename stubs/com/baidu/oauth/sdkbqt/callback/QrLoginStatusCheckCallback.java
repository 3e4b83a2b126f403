// Stand-in for the Baidu OAuth SDK's QrLoginStatusCheckCallback.
package com.baidu.oauth.sdkbqt.callback;

public class QrLoginStatusCheckCallback {
}
