package com.evveza.adreader.service.api;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.ad.api.ApiEngine;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.user.LoginInfo;
import com.evveza.common.http.base.ApiListener;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import app.config3.JsonUtils;

/**
 * The app's own server calls about the user: login, profile, ip.
 */
public class UserApi {

    private static final String URL_AUTO_LOGIN = AppApi.HOST + "/user/login/auto";
    private static final String URL_WECHAT_LOGIN = AppApi.HOST + "/user/login/wechat";
    private static final String URL_USER_INFO = AppApi.HOST + "/user/info";
    private static final String URL_USER_IP = AppApi.HOST + "/user/ip";
    private static final String URL_USER_VIP_INFO = AppApi.HOST + "/api/user/vipInfo";

    /**
     * Answer of a call whose data the caller parses: the response code (0 is success) and data.
     */
    public interface ResultCallback {
        void onResult(int code, Object data);
    }

    private static final UserApi INSTANCE = new UserApi();

    public static UserApi instance() {
        return INSTANCE;
    }

    private UserApi() {
    }

    /**
     * Logs in with the device (a guest account when the user never signed in).
     */
    public void autoLogin(Context context, ApiListener listener) {
        AppApi.post(context, URL_AUTO_LOGIN, AppApi.commonParams(context), listener);
    }

    /**
     * Signs the user in with the account service (the WeChat sign-in's server call); trace names the
     * entry that asked for the login. The answer's data is the user with its token.
     */
    public void wechatLogin(Context context, String trace, ApiListener listener) {
        Map<String, String> params = AppApi.commonParams(context);
        params.put("trace", trace == null ? "" : trace);
        AppApi.post(context, URL_WECHAT_LOGIN, params, listener);
    }

    /**
     * Keeps the session token of a login answer.
     */
    public void saveLogin(Object data) {
        LoginInfo info = JsonUtils.fromJson(data, LoginInfo.class);
        if (info != null && !TextUtils.isEmpty(info.token)) {
            EvveZaApplication.getInstance().setSessionToken(info.token);
        }
    }

    public void getUserInfo(Context context, ApiListener listener) {
        AppApi.post(context, URL_USER_INFO, AppApi.commonParams(context), listener);
    }

    /**
     * Asks for the user's account (coins) again, e.g. after an exchange; from names the caller.
     */
    public void getUserAccountInfo(Context context, ApiListener listener, int from) {
        Map<String, String> params = AppApi.commonParams(context);
        params.put("from", String.valueOf(from));
        AppApi.post(context, URL_USER_INFO, params, listener);
    }

    /**
     * Asks the server for the user's public ip and keeps it in the application.
     */
    public void getUserIp(Context context) {
        AppApi.post(context, URL_USER_IP, AppApi.commonParams(context), new ApiListener() {
            @Override public void onFailure(int code, String msg) {
            }

            @Override public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 0 && apiResponse.getData() != null) {
                    EvveZaApplication.mUserIp = String.valueOf(apiResponse.getData());
                }
            }
        });
    }

    /**
     * The user's VIP state (read VIP, all VIP, ad-free time); bookId 0 when not asked from a book.
     * A failed request answers with its error code and no data.
     */
    public void getUserVipInfo(Context context, int bookId, ResultCallback callback) {
        java.util.Map<String, String> params = AppApi.commonParams(context);
        params.put("bookId", String.valueOf(bookId));
        AppApi.post(context, URL_USER_VIP_INFO, params, new ApiListener() {
            @Override public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onResult(code, null);
                }
            }

            @Override public void onResponse(ApiResponse apiResponse) {
                if (callback != null) {
                    callback.onResult(apiResponse.getCode(), apiResponse.getData());
                }
            }
        });
    }

    /**
     * Asks the server to exchange coins for the VIP offer configId (isFirst 1: the first
     * exchange); the server decides, and its answer goes to the listener.
     */
    public void exchangeVip(Context context, int configId, int isFirst, String source, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("configId", String.valueOf(configId));
        params.put("isFirst", String.valueOf(isFirst));
        params.put("source", source == null ? "" : source);
        String url = ActionUrl.getUrl(context, 102, params);
        ApiEngine.postFormASync(context, url, params, listener, true);
    }
}
