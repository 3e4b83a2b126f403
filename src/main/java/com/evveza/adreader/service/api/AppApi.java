package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.ad.api.ApiEngine;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.http.HostSetting;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.util.YYAppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own server calls about the app itself: version, basic info, push id, launch stats.
 * Every answer goes to the listener as an ApiResponse; code 0 is success.
 */
public class AppApi {

    static final String HOST = "https://api.reader.example";

    private static final String URL_APP_UPDATE = HOST + "/app/version/check";
    private static final String URL_APP_BASIC_INFO = HOST + "/app/basic/info";
    private static final String URL_PULL_ACT_AWARD = HOST + "/app/act/pullAward";
    private static final String URL_PUSH_ID = HOST + "/app/push/report";
    private static final String URL_AGREEMENT = HOST + "/app/agreement/submit";
    private static final String URL_LOGIN_BI = HOST + "/app/stat/loginBi";
    private static final String URL_READ_STAT = HOST + "/app/stat/read";
    private static final String URL_EVENT = HOST + "/app/stat/event";

    private static final AppApi INSTANCE = new AppApi();

    public static AppApi instance() {
        return INSTANCE;
    }

    private AppApi() {
    }

    static Map<String, String> commonParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("packageName", YYAppUtil.getPackageName(context));
        params.put("appVersion", YYAppUtil.getAppVersionName(context));
        return params;
    }

    static void post(Context context, String url, Map<String, String> params, ApiListener listener) {
        ApiEngine.postFormASync(context, HostSetting.apply(url), params, listener, false);
    }

    public void checkAppUpdate(Context context, ApiListener listener) {
        post(context, URL_APP_UPDATE, commonParams(context), listener);
    }

    public void getAppBasicInfo(Context context, ApiListener listener) {
        post(context, URL_APP_BASIC_INFO, commonParams(context), listener);
    }

    public void getPullActAward(Context context, ApiListener listener) {
        post(context, URL_PULL_ACT_AWARD, commonParams(context), listener);
    }

    /**
     * Tells the server the push token of a push channel ("youmeng", or a vendor).
     */
    public void reportPushId(String pushId, String channel) {
        Context context = EvveZaApplication.getContext();
        Map<String, String> params = commonParams(context);
        params.put("pushId", pushId);
        params.put("pushChannel", channel);
        post(context, URL_PUSH_ID, params, null);
    }

    /**
     * Records on the server that the user accepted the user agreement and privacy policy.
     */
    public void submitAgreement(Context context, ApiListener listener) {
        Map<String, String> params = commonParams(context);
        params.put("agree", "1");
        post(context, URL_AGREEMENT, params, listener);
    }

    public void reportLoginBi(Context context, String siteId, String bookId, String bookName) {
        Map<String, String> params = commonParams(context);
        params.put("siteId", siteId);
        params.put("bookId", bookId);
        params.put("bookName", bookName);
        post(context, URL_LOGIN_BI, params, null);
    }

    public void reportReadStat(Context context, Map<String, String> stat) {
        reportReadStat(context, stat, null);
    }

    public void reportReadStat(Context context, Map<String, String> stat, ApiListener listener) {
        Map<String, String> params = commonParams(context);
        params.putAll(stat);
        post(context, URL_READ_STAT, params, listener);
    }

    public void reportEvent(Context context, String code) {
        Map<String, String> params = commonParams(context);
        params.put("code", code);
        post(context, URL_EVENT, params, null);
    }

    /** An event with its values (book id, trace, extra) sent along with the code. */
    public void reportEvent(Context context, String code, Map<String, String> values) {
        Map<String, String> params = commonParams(context);
        params.putAll(values);
        params.put("code", code);
        post(context, URL_EVENT, params, null);
    }
}
