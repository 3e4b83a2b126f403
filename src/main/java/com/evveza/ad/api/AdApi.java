/*
 * Builds request parameter maps for the ad, reward and sign-in endpoints and hands each map to a
 * networking helper, which reports back through the caller's listener. Most methods read context
 * and device state from AdSdk. They pass the endpoint and the same map to URLMaker.makeUrl and
 * AdHttpClient, with an anonymous YYType subclass naming the NewApiResponse type the reply is read
 * as. The last four methods use YYAdSdk, ActionUrl.signUrl and ApiEngine form posts with an
 * untyped ApiListener instead. The class keeps no state of its own between calls.
 */
package com.evveza.ad.api;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.evveza.ad.YYAdSdk;
import com.evveza.ad.macro.AdSite;
import com.evveza.common.YYUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.json.YYType;
import com.evveza.common.net.YYNet;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.util.HashMap;
import java.util.UUID;

import app.reader.lib.bus.MessageBus;
import reader.ads.core.AdSdk;
import reader.ads.core.event.reward.RewardNotifyEvent;
import app.ad.common.AdConfig;
import reader.ads.core.model.config.TouchAdConfig;
import ad.placement.PlacementConfig;
import reader.ads.core.model.reward.CoinReward;
import reader.ads.core.model.reward.RewardExtra;
import reader.ads.core.model.reward.SignInResult;
import app.ad.sdk.core.net.AdHttpClient;
import ad.config.AdSlotConfig;
import reader.ads.core.splash.SplashHelper;
import reader.ads.debug.DebugManager;
import app.ads.config.bean.OverlayPopConfig;
import reader.ads.url.URLMaker;

public class AdApi {

    public static void getPopConfig(String activeTags, NewApiListener<OverlayPopConfig> listener) {
        HashMap<String, String> p = new HashMap<>();
        p.put("activeTags", activeTags);
        String url = URLMaker.makeUrl(AdSdk.getContext(), "https://service-a.example/app/pop/getCfgMap", p);
        // The anonymous YYType subclass keeps the full generic type
        // NewApiResponse<OverlayPopConfig> available at runtime, which erasure would otherwise
        // lose, so the reply can be read as that type.
        AdHttpClient.request(AdSdk.getContext(),
                url, p, true, new YYType<NewApiResponse<OverlayPopConfig>>() {
                }.getType(), listener);
    }

    public static void finishRedPacketTask(NewApiListener<Object> listener) {
        HashMap<String, String> p = new HashMap<>();
        String url = URLMaker.makeUrl(AdSdk.getContext(), "https://service-a.example/app/redPacket/finishRedPacketTask", p);
        // Passes false as the fourth argument, as fetchCoinReward does, while the other
        // AdHttpClient calls pass true. The parameter map stays empty.
        AdHttpClient.request(AdSdk.getContext(), url,
                p, false, new YYType<NewApiResponse<Object>>() {
                }.getType(), listener);
    }

    public static void getTouchAdConfig(NewApiListener<TouchAdConfig> listener) {
        if (DebugManager.getInstance().getConfig().isDebugEnabled()) {
            String tip = "请求广告配置，当天用户阅读时间: " + AdSdk.getReadTime() + "秒";
        }
        // Double-brace initialization fills an anonymous HashMap subclass in its initializer, so
        // each value is read once, when the request is built. The brand is lowercased, so one
        // maker is always sent in one form whatever case Build.BRAND uses.
        HashMap<String, String> p = new HashMap<String, String>() {{
            put("ip", YYNet.getIp());
            put("uReadTime", String.valueOf(AdSdk.getReadTime()));
            put("brand", Build.BRAND.toLowerCase());
            put("phoneModel", AdApi.getPhoneModel());
        }};
        String url = URLMaker.makeUrl(AdSdk.getContext(), "https://service-a.example/api/ad/conf/touch", p);
        AdHttpClient.request(AdSdk.getContext(),
                url, p, true, new YYType<NewApiResponse<TouchAdConfig>>() {
                }.getType(), listener);
    }

    public static void getPlaceValueList(int bookId, NewApiListener<PlacementConfig> listener) {
        // Logged-in users are sent as 2 and guests as 1. For example, a guest reading book 42
        // sends isLogin "1" and bookId "42".
        int isLogin = AdSdk.isLogin() ? 2 : 1;
        HashMap<String, String> p = new HashMap<>();
        p.put("isLogin", "" + isLogin);
        p.put("bookId", "" + bookId);
        p.put("ip", YYNet.getIp());
        p.put("uReadTime", String.valueOf(AdSdk.getReadTime()));
        p.put("insTs", String.valueOf(AdSdk.getInstallTime()));
        p.put("phoneModel", getPhoneModel());
        // activeTags is left out when null or empty rather than sent blank. getNewAdList, by
        // contrast, always puts it, even when it is null.
        if (!TextUtils.isEmpty(AdSdk.getActiveTags())) {
            p.put("activeTags", AdSdk.getActiveTags());
        }

        String url = URLMaker.makeUrl(AdSdk.getContext(), "https://service-a.example/api/ad/conf/place_value_list", p);
        AdHttpClient.request(AdSdk.getContext(),
                url, p, true, new YYType<NewApiResponse<PlacementConfig>>() {
                }.getType(), listener);
    }

    public static void getTouch668AdConfig(NewApiListener<AdConfig> listener) {
        if (DebugManager.getInstance().getConfig().isDebugEnabled()) {
            String tip = "请求广告配置，当天用户阅读时间: " + AdSdk.getReadTime() + "秒";
        }
        // Sends the same four parameters as getTouchAdConfig, but to a different endpoint, and
        // reads the reply as AdConfig instead of TouchAdConfig.
        HashMap<String, String> p = new HashMap<String, String>() {{
            put("ip", YYNet.getIp());
            put("uReadTime", String.valueOf(AdSdk.getReadTime()));
            put("brand", Build.BRAND.toLowerCase());
            put("phoneModel", AdApi.getPhoneModel());
        }};
        String url = URLMaker.makeUrl(AdSdk.getContext(), "https://service-a.example/api/ad/conf/touch668", p);
        AdHttpClient.request(AdSdk.getContext(),
                url, p, true, new YYType<NewApiResponse<AdConfig>>() {
                }.getType(), listener);

    }

    public static void getNewAdList(int siteId, int bookId, int chapterId, int origSiteId, NewApiListener<AdSlotConfig> listener) {
        if (DebugManager.getInstance().getConfig().isDebugEnabled()) {
            String tip = "请求广告配置，当天用户阅读时间: " + AdSdk.getReadTime() + "秒";
        }
        // Besides book, chapter and site, sends network type, OS release, API level, install time,
        // active tags and today's read time, all taken from AdSdk and the platform at call time.
        HashMap<String, String> p = new HashMap<String, String>() {{
            put("bookId", "" + bookId);
            put("chapterId", "" + chapterId);
            put("siteId", "" + siteId);
            put("network", YYUtils.getNetworkType());
            put("ip", YYNet.getIp());
            put("brand", Build.BRAND.toLowerCase());
            put("osv", Build.VERSION.RELEASE);
            put("apiv", Build.VERSION.SDK_INT + "");
            put("phoneModel", AdApi.getPhoneModel());
            put("insTs", "" + AdSdk.getInstallTime());
            put("activeTags", AdSdk.getActiveTags());
            put("uReadTime", String.valueOf(AdSdk.getReadTime()));
            // firstSplash is added only for the splash site and only while SplashHelper reports
            // the first splash. Otherwise the key is absent rather than set to another value.
            if (siteId == AdSite.splash && SplashHelper.isFirstSplash()) {
                put("firstSplash", "1");
            }
            // For siteId equal to AdSite.commonPool and origSiteId 5, the map gets origSiteId "5".
            // For any other siteId the argument is ignored and the key is absent.
            if (siteId == AdSite.commonPool) {
                put("origSiteId", origSiteId + "");
            }
        }};
        String url = URLMaker.makeUrl(AdSdk.getContext(), "https://service-a.example/api/ad/conf/new_list", p);
        AdHttpClient.request(AdSdk.getContext(), url,
                p, true, new YYType<NewApiResponse<AdSlotConfig>>() {
                }.getType(), listener);
    }

    /**
     * Returns Build.MODEL, or an empty string when it is null, so the phoneModel parameter never
     * carries null.
     */
    public static String getPhoneModel() {
        String model = Build.MODEL;
        if (model == null) {
            model = "";
        }
        return model;
    }

    public static void signInByVideo(String signDate,String subType,NewApiListener<SignInResult> listener) {
        // Sends the sign date and sub type unchanged to the video sign-in endpoint on the second
        // service host and reads the reply as SignInResult.
        HashMap<String, String> p = new HashMap<>();
        p.put("signDate", signDate);
        p.put("subType", subType);
        String url = URLMaker.makeUrl(AdSdk.getContext(), "https://service-b.example/goway/act/app/signin/byVideo", p);
        AdHttpClient.request(AdSdk.getContext(),
                url, p, true, new YYType<NewApiResponse<SignInResult>>() {
                }.getType(), listener);

    }

    public static void notifyRewardVideoShown(int siteId, String adCp, String extra, int uReadTime) {
        // Turns the outcome of notifyVideoAdFinished into a RewardNotifyEvent on the MessageBus.
        // Success posts true with the extra and an empty message; failure posts false with the
        // server message. For siteId 79, notifyVideoAdFinished returns before sending anything, so
        // no event is posted at all.
        notifyVideoAdFinished(siteId, adCp, extra, uReadTime, new NewApiListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                MessageBus.getDefault().post(
                        new RewardNotifyEvent(true, extra, ""));
            }

            @Override
            public void onFailure(int code, String message) {
                if (DebugManager.getInstance().getConfig().isDebugEnabled()) {
                    String tip = "出现这个问题请注意，需要核查激励视频上报 code: " + code + " message: " + message;
                }
                MessageBus.getDefault().post(
                        new RewardNotifyEvent(false, extra, message));
            }
        });
    }

    /**
     * Parses extra as RewardExtra JSON and reports a click event keyed by its clickId; for
     * example, clickId 12 gives "41-1-12". An empty extra, a null parse result or a clickId of 0
     * reports nothing. Malformed JSON makes Gson throw, which the caller catches.
     */
    private static void reportClickFromExtra(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        RewardExtra bean = Util.Gson.fromJson(extra, RewardExtra.class);
        if (bean == null) {
            return;
        }
        if (bean.clickId == 0) {
            return;
        }
        AdSdk.reportEvent("41-1-" + bean.clickId, "click");
    }

    public static void notifyVideoAdFinished(int siteId, String adCp, String extra, int uReadTime, NewApiListener<Object> listener) {
        if (DebugManager.getInstance().getConfig().isDebugEnabled()) {
            String tip = "激励视频播放完成上报 Extra: " + extra;
        }
        // For siteId 79 nothing is reported or sent, and the listener is never called.
        if (siteId == 79) return;

        // 上报 extra 中携带的点击事件
        try {
            reportClickFromExtra(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The show event is reported before the request is sent, so it is counted even if the
        // request then fails.
        AdSdk.reportSiteEvent("4-2-1", "show", siteId, "", new HashMap<>());
        HashMap<String, String> p = new HashMap<String, String>() {{
            // A fresh random UUID with its hyphens removed, 32 hex characters, gives each report
            // its own trans_id.
            put("trans_id", UUID.randomUUID().toString().replace("-", "").toLowerCase());
            put("siteId", "" + siteId);
            put("adCp", adCp);
            put("extra", extra);
            put("ip", YYNet.getIp());
            // Uses the read time the caller passes, not AdSdk.getReadTime() as the other requests
            // here do.
            put("uReadTime", String.valueOf(uReadTime));
            put("verCode", "" + YYAppUtil.getAppVersionCode(AdSdk.getContext()));
        }};
        String url = URLMaker.makeUrl(AdSdk.getContext(), "https://service-b.example/assemble/app/video/notify", p);
        AdHttpClient.request(AdSdk.getContext(), url,
                p, true, new YYType<NewApiResponse<Object>>() {
                }.getType(), listener);
    }

    public static void fetchCoinReward(Activity context) {
        HashMap<String, String> p = new HashMap<>();
        String url = URLMaker.makeUrl(AdSdk.getContext(), "https://service-a.example/app/coin/reward", p);
        // The request uses the SDK context. The Activity is needed only on success, for the UI
        // thread and the toasts. Failures are ignored and show nothing.
        AdHttpClient.request(AdSdk.getContext(), url, p, false, new YYType<NewApiResponse<CoinReward>>() {
        }.getType(), new NewApiListener<CoinReward>() {
            @Override
            public void onSuccess(CoinReward data) {
                // The result is handled on the Activity's UI thread, where the toasts are shown.
                context.runOnUiThread(() -> {
                    if (data == null) {
                        return;
                    }
                    // A negative times value shows only the daily-limit toast. Zero or more
                    // reports the reward and toasts it: for example, coins 50 and times 2 send
                    // coins "50" and times "2" and show "50金币已到账".
                    if (data.times < 0) {
                        YYToast.showToast(context, "今日奖励次数达到上限", Toast.LENGTH_LONG, AdSdk.getToastTheme());
                    } else {
                        HashMap<String, String> exMap = new HashMap<>();
                        exMap.put("coins", String.valueOf(data.coins));
                        exMap.put("times", String.valueOf(data.times));
                        AdSdk.reportSiteEvent("46-2-1", "show", 0, "", exMap);
                        YYToast.showToast(context, data.coins + "金币已到账", Toast.LENGTH_LONG, AdSdk.getToastTheme());
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * v1 config of one site. origSiteId is sent only for the common pool (site 666).
     */
    public static void getAdContentList(int siteId, int bookId, int chapterId, int origSiteId, ApiListener listener) {
        // Reads read time, install time and active tags from YYAdSdk rather than AdSdk, and posts
        // through ApiEngine to the URL that ActionUrl.signUrl returns.
        HashMap<String, String> p = new HashMap<>();
        p.put("siteId", "" + siteId);
        p.put("bookId", "" + bookId);
        p.put("chapterId", "" + chapterId);
        p.put("uReadTime", String.valueOf(YYAdSdk.getDailyReadTime()));
        p.put("insTs", "" + YYAdSdk.getInstallTime());
        p.put("activeTags", YYAdSdk.getActiveTags());
        if (siteId == AdSite.commonPool) {
            p.put("origSiteId", origSiteId + "");
        }
        ApiEngine.postFormASync(YYAdSdk.getContext(), ActionUrl.signUrl(ActionUrl.URL_AD_CONTENT_V1), p, listener, true);
    }

    /**
     * Read-page screen config; the tag lets the caller's pending request be told apart.
     */
    public static void getAdContentListV2(String tag, int bookId, int chapterId, ApiListener listener) {
        // Sends only book, chapter and today's read time, with no site, install time or tags. The
        // post goes out under the caller's tag instead of with a context.
        HashMap<String, String> p = new HashMap<>();
        p.put("bookId", "" + bookId);
        p.put("chapterId", "" + chapterId);
        p.put("uReadTime", String.valueOf(YYAdSdk.getDailyReadTime()));
        ApiEngine.postFormASyncWithTag(tag, ActionUrl.signUrl(ActionUrl.URL_AD_CONTENT_V2), p, listener, true);
    }

    public static void getAdPopConfigs(String activeTags, ApiListener listener) {
        // Sends the same activeTags parameter as getPopConfig, but as an ApiEngine form post with
        // an untyped listener.
        HashMap<String, String> p = new HashMap<>();
        p.put("activeTags", activeTags);
        ApiEngine.postFormASync(YYAdSdk.getContext(), ActionUrl.signUrl(ActionUrl.URL_APP_POP_GET_CFG), p, listener, true);
    }

    /**
     * Tells the server a reward video was watched to the end; the answer is not needed.
     */
    public static void reportRewardAdNotify(int siteId, String adCp, String extra) {
        // A null listener is passed, so the outcome of the post is delivered nowhere. Unlike
        // notifyVideoAdFinished, no trans_id, ip or version code is sent and no event is reported.
        HashMap<String, String> p = new HashMap<>();
        p.put("siteId", "" + siteId);
        p.put("adCp", adCp);
        p.put("extra", extra);
        p.put("uReadTime", String.valueOf(YYAdSdk.getDailyReadTime()));
        ApiEngine.postFormASync(YYAdSdk.getContext(), ActionUrl.signUrl(ActionUrl.URL_REWARD_AD_NOTIFY), p, null, true);
    }

}
