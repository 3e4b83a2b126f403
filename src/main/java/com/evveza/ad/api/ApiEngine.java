/*
 * Sends form POST requests through the shared HttpEngine and turns each outcome into at most one
 * ApiListener callback. Both entry points build an ApiLogBean from the URL and parameters and hand
 * it to HttpEngine as the request bean. The callbacks cast it back so that, when diagnose is true,
 * failures can be logged with the request time, URL and parameters it carries. A body that does
 * not parse becomes onFailure with code -1. A parsed body goes to asyncResponseHandle, which
 * routes codes 6 and 256 to YYAdSdk.dealHttpResponse. The listener may be null, in which case
 * results reach only the SDK and the log.
 */
package com.evveza.ad.api;

import android.content.Context;

import com.evveza.ad.YYAdSdk;
import com.evveza.common.YYUtils;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiLogBean;
import com.evveza.common.http.base.ApiResponse;

import java.util.Map;

public class ApiEngine {

    private final static String TAG = "ApiEngine";

    /**
     * POST 异步请求 From表单
     *
     * @param urlMapper   加签URL
     * @param paramsMap   加签参数
     * @param apiListener 请求回调
     */

    public static void postFormASync(final Context context, final String urlMapper, final Map<String, String> paramsMap, final ApiListener apiListener, final boolean diagnose) {
        // The callbacks cast requestBean back to ApiLogBean, so this object is what they expect to
        // receive from HttpEngine.
        ApiLogBean apiLogBean = new ApiLogBean(urlMapper, paramsMap);
        HttpEngine.getInstance().postFormASync(context, urlMapper, paramsMap, apiLogBean, new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object body, Object requestBean) {
                // The body is cast to String before conversion, so HttpEngine must deliver text to
                // this callback.
                ApiResponse apiResponse = YYUtils.stringToObject((String) body, ApiResponse.class);
                // A body that does not parse ends the call here. It is logged when diagnose is
                // true and reported to the listener through onFailure.
                if (apiResponse == null) {
                    if (diagnose) {
                        ApiLogBean apiLog = (ApiLogBean) requestBean;
                        // The response text is logged as empty and the code as the string "-1",
                        // matching the -1 given to the listener just below.
                        YYAdSdk.addHttpLog(apiLog.requestTime, apiLog.requestUrl, apiLog.requestParams, "", "" + -1, "response parse error");
                    }
                    if (apiListener != null) {
                        apiListener.onFailure(-1, "response parse error");
                    }
                    return;
                }
                asyncResponseHandle(apiListener, apiResponse, requestBean, diagnose);
            }

            @Override
            public void onFailure(int errorCode, String msg, Object requestBean) {
                // Transport failures keep HttpEngine's own error code and message, which are
                // logged and forwarded to the listener unchanged.
                if (diagnose) {
                    ApiLogBean apiLog = (ApiLogBean) requestBean;
                    YYAdSdk.addHttpLog(apiLog.requestTime, apiLog.requestUrl, apiLog.requestParams, "", "" + errorCode, msg);
                }
                //请求异常
                if (apiListener != null) {
                    apiListener.onFailure(errorCode, msg);
                }
            }
        });
    }

    /**
     * Same flow as postFormASync, except that the request is sent under the given tag and always
     * with the SDK's stored context rather than one from the caller.
     */
    public static void postFormASyncWithTag(String tag, final String urlMapper, final Map<String, String> paramsMap, final ApiListener apiListener, final boolean diagnose) {
        ApiLogBean apiLogBean = new ApiLogBean(urlMapper, paramsMap);
        HttpEngine.getInstance().postFormASyncWithTag(YYAdSdk.getContext(), tag, urlMapper, paramsMap, apiLogBean, new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object body, Object requestBean) {
                ApiResponse apiResponse = YYUtils.stringToObject((String) body, ApiResponse.class);
                if (apiResponse == null) {
                    if (diagnose) {
                        ApiLogBean apiLog = (ApiLogBean) requestBean;
                        YYAdSdk.addHttpLog(apiLog.requestTime, apiLog.requestUrl, apiLog.requestParams, "", "" + -1, "response parse error");
                    }
                    if (apiListener != null) {
                        apiListener.onFailure(-1, "response parse error");
                    }
                    return;
                }
                asyncResponseHandle(apiListener, apiResponse, requestBean, diagnose);
            }

            @Override
            public void onFailure(int errorCode, String msg, Object requestBean) {
                if (diagnose) {
                    ApiLogBean apiLog = (ApiLogBean) requestBean;
                    YYAdSdk.addHttpLog(apiLog.requestTime, apiLog.requestUrl, apiLog.requestParams, "", "" + errorCode, msg);
                }

                //请求异常
                if (apiListener != null) {
                    apiListener.onFailure(errorCode, msg);
                }
            }
        });
    }

    /**
     * The listener hears about a parsed response through onResponse even when its code is an
     * error, so it must check getCode itself.
     */
    private static void asyncResponseHandle(ApiListener apiListener, ApiResponse apiResponse, Object requestBean, final boolean diagnose) {

        // 6: handled by the SDK and still passed on; 256: handled by the SDK only
        if (apiResponse.getCode() == 6) {
            YYAdSdk.dealHttpResponse(apiResponse.getCode(), apiResponse.getData());
            if (apiListener != null) {
                apiListener.onResponse(apiResponse);
            }
        } else if (apiResponse.getCode() == 256) {
            YYAdSdk.dealHttpResponse(apiResponse.getCode(), apiResponse.getData());
        } else {
            if (apiListener != null) {
                apiListener.onResponse(apiResponse);
            }
        }

        // Codes 0, 3, 4, 5, 6 and 256 are never logged here. Any other code is logged with the
        // server message when diagnose is true. For example, code 2 with diagnose on reaches the
        // listener and is also logged, while code 4 reaches the listener with no log entry.
        if (apiResponse.getCode() != 0
                && apiResponse.getCode() != 3
                && apiResponse.getCode() != 4
                && apiResponse.getCode() != 5
                && apiResponse.getCode() != 6
                && apiResponse.getCode() != 256
                && diagnose) {
            int errorCode = apiResponse.getCode();
            String msg = apiResponse.getMsg();
            ApiLogBean apiLog = (ApiLogBean) requestBean;
            YYAdSdk.addHttpLog(apiLog.requestTime, apiLog.requestUrl, apiLog.requestParams, "", "" + errorCode, msg);
        }
    }
}
