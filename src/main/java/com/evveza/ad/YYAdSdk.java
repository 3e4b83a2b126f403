package com.evveza.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.evveza.ad.base.v2.manager.YYManagerCache;
import com.evveza.common.YYHandler;

import java.util.HashMap;

/**
 * Entry point of the ad SDK. The host app calls init once with its Listener; from then on the
 * static getters answer the common parameters (user, device, channel, tokens...) and forward
 * reporting and navigation to the host. Before init every getter answers an empty value.
 */
public class YYAdSdk {

    private static YYAdConfig sConfig;
    private static Listener sListener;
    /**
     * Set by a partner splash that opens a landing page, so the next return to the foreground
     * shows no hot splash.
     */
    private static boolean sHideOpenAd;
    /**
     * Download ads ask for confirmation when their own showDlPopup flag is 1.
     */
    private static final boolean SHOW_AD_POP = true;

    private YYAdSdk() {
    }

    public static void init(YYAdConfig config, Listener listener) {
        sConfig = config;
        sListener = listener;
        // the v2 managers of the reward pool (667) and the enter-app / exit-read pops (51, 57);
        // their handlers need the main looper, and the app may start the SDK on a background thread
        YYHandler.getInstance().runOnUi(() -> YYManagerCache.getInstance().init());
    }

    public static boolean isInit() {
        return sListener != null;
    }

    public static boolean isDebug() {
        return sConfig != null && sConfig.isDebug();
    }

    public static Context getContext() {
        return sListener != null ? sListener.getContext() : null;
    }

    public static Application getApplication() {
        return sListener != null ? sListener.getApplication() : null;
    }

    public static void addBiData(String category, String action, HashMap<String, Object> info) {
        if (sListener != null) {
            sListener.addBiData(category, action, info);
        }
    }

    public static void addBiData(String category, String action, int eventType, String extra, HashMap<String, String> params) {
        if (sListener != null) {
            sListener.addBiData(category, action, eventType, extra, params);
        }
    }

    public static String generateTrace(String category, String action, String source, HashMap<String, String> params) {
        return sListener != null ? sListener.generateTrace(category, action, source, params) : "";
    }

    public static void addBook(String name, int siteBookId, String imageUrl, String copyrightName, String author, String source, int type) {
        if (sListener != null) {
            sListener.addBook(name, siteBookId, imageUrl, copyrightName, author, source, type);
        }
    }

    public static void addHttpLog(String tag, String action, String url, String method, String header, String body) {
        if (sListener != null) {
            sListener.addHttpLog(tag, action, url, method, header, body);
        }
    }

    public static void dealHttpResponse(int code, Object data) {
        if (sListener != null) {
            sListener.dealHttpResponse(code, data);
        }
    }

    public static boolean checkCanLoadEnterAppScreenPop() {
        return sListener != null && sListener.checkCanLoadEnterAppScreenPop();
    }

    public static boolean isShowAdPop() {
        return SHOW_AD_POP;
    }

    public static boolean isNightMode() {
        return sListener != null && sListener.isNightMode();
    }

    public static boolean isCanLoad(Activity activity, boolean checkPop) {
        return sListener == null || sListener.isCanLoad(activity, checkPop);
    }

    public static boolean isSplashActivity(Context context) {
        return sListener != null && context instanceof Activity && sListener.isSplashActivity((Activity) context);
    }

    public static boolean isUserAgreePrivacy() {
        return sListener != null && sListener.isUserAgreePrivacy();
    }

    public static boolean isWechatInstalled() {
        return sListener != null && sListener.isWechatInstalled();
    }

    /**
     * Without a host answer the user is not ad-free.
     */
    public static boolean getNormalAdFreeVip() {
        return sListener != null && sListener.getNormalAdFreeVip();
    }

    public static String getUserAgent() {
        return sListener != null ? sListener.getUserAgent() : "";
    }

    public static String getUserIp() {
        return sListener != null ? sListener.getUserIp() : "";
    }

    public static String getUserId() {
        return sListener != null ? sListener.getUserId() : "";
    }

    public static String getOaid() {
        return sListener != null ? sListener.getOaid() : "";
    }

    public static String getShelfBookIds() {
        return sListener != null ? sListener.getShelfBookIds() : "";
    }

    public static String getWChatOpenID() {
        return sListener != null ? sListener.getWChatOpenID() : "";
    }

    public static String getSourceChannel() {
        return sListener != null ? sListener.getSourceChannel() : "";
    }

    public static String getDeviceId() {
        return sListener != null ? sListener.getDeviceId() : "";
    }

    public static String getChannelId() {
        return sListener != null ? sListener.getChannelId() : "";
    }

    public static String getUtid() {
        return sListener != null ? sListener.getUtid() : "";
    }

    public static String getUdid() {
        return sListener != null ? sListener.getUdid() : "";
    }

    public static String getToken() {
        return sListener != null ? sListener.getToken() : "";
    }

    public static String getSexType() {
        return sListener != null ? sListener.getSexType() : "";
    }

    public static String getSessionToken() {
        return sListener != null ? sListener.getSessionToken() : "";
    }

    public static String getActiveTags() {
        return sListener != null ? sListener.getActiveTags() : "";
    }

    public static int getDailyReadTime() {
        return sListener != null ? sListener.getDailyReadTime() : 0;
    }

    /**
     * Seconds of the host app's hot-splash config; 0 when it has none.
     */
    public static int getHotAdConfigTime() {
        return sListener != null && sListener.haveHotAdConfig() ? sListener.getHotAdConfigTime() : 0;
    }

    public static long getInstallTime() {
        return sListener != null ? sListener.getInstallTime() : 0L;
    }

    public static void pageJump(Activity activity, String url, String trace, String extra, Object... args) {
        if (sListener != null) {
            sListener.pageJump(activity, url, trace, extra, args);
        }
    }

    public static void yyadJump(Context context, String url, String trace, String extra) {
        if (sListener != null) {
            sListener.yyadJump(context, url, trace, extra);
        }
    }

    public static void openWebView(Activity activity, String url) {
        if (sListener != null) {
            sListener.openWebView(activity, url);
        }
    }

    public static void openVipView(Activity activity) {
        if (sListener != null) {
            sListener.openVipView(activity);
        }
    }

    public static void updateAdClosedFlag() {
        if (sListener != null) {
            sListener.updateAdClosedFlag();
        }
    }

    public static void updateRewardVerify() {
        if (sListener != null) {
            sListener.updateRewardVerify();
        }
    }

    public static void setHideOpenAd(boolean hideOpenAd) {
        sHideOpenAd = hideOpenAd;
    }

    public static boolean isHideOpenAd() {
        return sHideOpenAd;
    }

    /**
     * What the host app answers and does for the SDK.
     */
    public interface Listener {
        void addBiData(String category, String action, HashMap<String, Object> info);

        void addBiData(String category, String action, int eventType, String extra, HashMap<String, String> params);

        void addBook(String name, int siteBookId, String imageUrl, String copyrightName, String author, String source, int type);

        void addHttpLog(String tag, String action, String url, String method, String header, String body);

        boolean appBasicInfoNotNull();

        boolean checkCanLoadEnterAppScreenPop();

        void dealHttpResponse(int code, Object data);

        String generateTrace(String category, String action, String source, HashMap<String, String> params);

        String getActiveTags();

        Application getApplication();

        TextView getBannerFreeTv(Activity activity);

        String getChannelId();

        Context getContext();

        int getDailyReadTime();

        String getDeviceId();

        /** The reading-VIP offer a user sees first; null when the app has none. */
        com.evveza.ad.reader.bean.ReadVipCfgBean getFirstCfgBean();

        int getHotAdConfigTime();

        long getInstallTime();

        boolean getNormalAdFreeVip();

        /** The usual reading-VIP offer; null when the app has none. */
        com.evveza.ad.reader.bean.ReadVipCfgBean getNormalCfgBean();

        String getOaid();

        String getSessionToken();

        String getSexType();

        String getShelfBookIds();

        String getSourceChannel();

        int getThisReadTime(Activity activity);

        String getToken();

        String getUdid();

        String getUserAgent();

        String getUserId();

        String getUserIp();

        String getUtid();

        String getWChatOpenID();

        boolean haveHotAdConfig();

        boolean haveOtherPop(Activity activity);

        boolean instanceofBaseActivity(Activity activity);

        boolean instanceofMainActivity(Activity activity);

        boolean instanceofSpeechActivity(Activity activity);

        boolean isBaseActivityRunning(Activity activity);

        boolean isCanLoad(Activity activity, boolean checkPop);

        boolean isMainActivityRunning(Activity activity);

        boolean isNightMode();

        boolean isSpeechActivityRunning(Activity activity);

        boolean isSplashActivity(Activity context);

        boolean isUserAgreePrivacy();

        boolean isWechatInstalled();

        void onClickBannerFreeView(Activity activity, int dislikeTime);

        void onClickScreenFreeView(Activity activity, int dislikeTime);

        void onHotSplashFinish(int splashType);

        void openVipView(Activity activity);

        void openWebView(Activity activity, String url);

        void pageJump(Activity activity, String url, String trace, String extra, Object... args);

        void updateAdClosedFlag();

        void updateRewardVerify();

        boolean userVip();

        void yyadJump(Context context, String url, String trace, String extra);
    }
}
