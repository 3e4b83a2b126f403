/*
 * Static getters return one fixed network error code and two user-facing messages, one for poor
 * network and one for a failed request.
 */
package com.bririvan.sdk.error;

public class ErrorCodes {

    public static int getNetworkErrorCode() {
        return -6001;
    }

    public static String getNetworkErrorMessage() {
        return "您当前网络状态不佳，请检查网络后再进行操作";
    }

    public static String getRequestFailedMessage() {
        return "请求失败，稍后再试";
    }
}
