package com.evveza.adreader.service.api;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.user.LoginInfo;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import app.config3.JsonUtils;

/**
 * The app's own server calls about the user: login, profile, ip.
 */
public class UserApi {

    private static final String URL_AUTO_LOGIN = AppApi.HOST + "/user/login/auto";
    private static final String URL_USER_INFO = AppApi.HOST + "/user/info";
    private static final String URL_USER_IP = AppApi.HOST + "/user/ip";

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
     * Keeps the session token of a login answer.
     */
    public void saveLogin(Object data) {
        LoginInfo info = (LoginInfo) JsonUtils.fromJson(data, LoginInfo.class);
        if (info != null && !TextUtils.isEmpty(info.token)) {
            EvveZaApplication.getInstance().setSessionToken(info.token);
        }
    }

    public void getUserInfo(Context context, ApiListener listener) {
        AppApi.post(context, URL_USER_INFO, AppApi.commonParams(context), listener);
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
}
