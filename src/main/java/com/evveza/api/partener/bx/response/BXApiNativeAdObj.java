/*
 * Adapts one ad from a "bx" bidding response to the shared native-ad contract. Getters read title,
 * images, price, app details and URLs from adData, while event hooks fill macro placeholders in
 * tracking URLs and send each one through reportUrl. Click-time values come from the inherited
 * clickInfo, and price macros use an RC4-then-Base64 string built by encryptPrice. On each click,
 * replaceClickUrls rebuilds adData.clickUrl and deepLink from saved templates before the base
 * click handling runs, so getClickUrl and getDeepLink return the filled-in links afterwards. The
 * listener factories return objects that report video start, midpoint and completion,
 * confirm-dialog and download URLs.
 */
package com.evveza.api.partener.bx.response;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;
import com.evveza.common.YYUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.sdk.core.ad.BridgeSlot;
import ad.sdk.api.core.view.event.listener.DownloadConfirmListener;
import ad.sdk.api.core.view.event.listener.DownloadListener;
import ad.sdk.api.core.view.event.listener.VideoPlayListener;
import ad.sdk.api.core.view.event.listener.VideoTrackListener;
import ad.sdk.api.nativead.ApiNativeAdObj;
import ad.sdk.api.partner.bx.response.BXNativeResponse;
import app.ad.sdk.core.slot.ApiSlot;
import ad.sdk.base.util.DebugConfig;

/**
 * Typed on the whole response and on one ad inside it. Most getters return null or 0 when adData
 * is not set, and many interface members here simply return fixed empty values.
 */
public class BXApiNativeAdObj extends ApiNativeAdObj<BXNativeResponse, BXNativeResponse.Result.Ad> {
    private static final String TAG = "BXApiNativeAdObj";

    /**
     * Key string passed to the RC4 helper for every encrypted price macro, on both bid notices and
     * impression URLs.
     */
    private static final String ENCRYPT_KEY = "PRICE_ENCRYPT_KEY";

    /**
     * Identity of the ad object whose URLs were last saved into rawClickUrl and rawDeepLink. It is
     * compared with !=, so a different adData instance triggers a fresh snapshot even when its
     * fields are equal.
     */
    private BXNativeResponse.Result.Ad macroSource;
    /**
     * Click URL with its macros still in place. It is kept because adData.clickUrl is overwritten
     * with the filled-in text on every click.
     */
    private String rawClickUrl;
    private String rawDeepLink;

    /**
     * Fills click macros from the inherited clickId and clickInfo, and returns "" for a null url
     * or missing adData. Coordinates are cast to int, which truncates: downX 120.7 becomes "120".
     * Absolute coordinates are always sent as -999. Time is sent in both milliseconds and whole
     * seconds (12345 ms gives 12 s), width and height come from clickInfo, and __SLD__ is "2" only
     * when the trigger type is 2, otherwise "0". Placeholders missing from the url are left alone,
     * so the same method serves click, video and download URLs.
     */
    private String replaceClickMacros(String url) {
        if (url == null || adData == null) {
            return "";
        }
        // 广告点击事件宏替换
        long currentTime = System.currentTimeMillis();
        long currentTimeS = currentTime / 1000;
        // When no clickId has been set, the click id macro stays in the URL unchanged.
        if (clickId != null) {
            url = url.replace("__gdt_click_id__", clickId);
        }
        if (DebugConfig.DEBUG) {
            String log = "getReplacedUrl clk_x: " + (int) clickInfo.getDownX()
                + "\nclk_y:" + (int) clickInfo.getDownY() + "\n clk_up_x:" + (int) clickInfo.getUpX()
                + "\nclk_up_y:" + (int) clickInfo.getUpY();
        }
        String sld = clickInfo.getTriggerType() == 2 ? String.valueOf(2) : String.valueOf(0);
        url = url.replace("__clk_x__", String.valueOf((int) clickInfo.getDownX())).replace("__clk_y__", String.valueOf(
                (int) clickInfo.getDownY())).replace("__clk_up_x__", String.valueOf((int) clickInfo.getUpX())).replace("__clk_up_y__",
                String.valueOf((int) clickInfo.getUpY())).replace("__clk_abs_x__", "-999").replace("__clk_abs_y__",
                "-999").replace("__clk_up_abs_x__", "-999").replace("__clk_up_abs_y__", "-999")
                .replace("__clk_time__", currentTime + "").replace("__clk_time_s__",
                        currentTimeS + "").replace("__WIDTH__", "" + clickInfo.getWidth())
                .replace("__HEIGHT__", "" + clickInfo.getHeight()).replace("__SLD__", sld);
        return url;
    }

    /**
     * Turns the decimal price text into RC4 bytes and then into URL-safe Base64. It returns "0"
     * when the RC4 helper yields null, so the price slot still gets a value.
     */
    private String encryptPrice(String price) {
        String priceEncrypt = null;
        byte[] encrypt = YYUtils.encryptWithRC4(price, ENCRYPT_KEY);
        if (encrypt == null) {
            return "0";
        }
        // Android's Base64 without NO_WRAP adds line breaks. URL_SAFE swaps + and / for - and _,
        // but the = padding stays.
        priceEncrypt = Base64.encodeToString(encrypt, Base64.URL_SAFE);
        if (priceEncrypt == null) {
            return null;
        }

        // Removes spaces and the encoder's line breaks so the value can sit inside a query string
        // as a single token.
        priceEncrypt = priceEncrypt.replaceAll(" ", "");
        priceEncrypt = priceEncrypt.replaceAll("\n", "");
        return priceEncrypt;
    }

    /**
     * Rebuilds adData.clickUrl and deepLink from the saved templates using this click's values.
     * Starting from the templates matters: after the first click the macros are gone from adData,
     * so a second click would otherwise keep the first click's coordinates and time.
     */
    private void replaceClickUrls() {
        if (adData == null) {
            return;
        }
        if (DebugConfig.DEBUG) {
            String clickLog = "replaceCLickUrls before click: " + adData.clickUrl;
            String deepLog = "replaceCLickUrls before deep: " + adData.deepLink;
        }
        // Takes the template snapshot only the first time a given adData object is seen; later
        // clicks reuse it.
        if (macroSource != adData) {
            macroSource = adData;
            rawClickUrl = adData.clickUrl;
            rawDeepLink = adData.deepLink;
        }
        // A null click template becomes "" here because replaceClickMacros maps null to "", while
        // a null deep link template stays null.
        adData.clickUrl = replaceClickMacros(rawClickUrl);
        adData.deepLink = rawDeepLink == null ? null : replaceClickMacros(rawDeepLink);
        if (DebugConfig.DEBUG) {
            String clickLog = "replaceCLickUrls after click: " + adData.clickUrl;
            String deepLog = "replaceCLickUrls after deep: " + adData.deepLink;
        }
    }

    /**
     * Title and description come only from nativeMaterial, so an ad with only a banner gives null.
     */
    @Override
    public String getTitle() {
        if (adData == null) {
            return null;
        }
        BXNativeResponse.Result.Ad.NativeMaterial nativeAd = adData.nativeMaterial;
        if (nativeAd != null) {
            return nativeAd.title;
        }
        return null;
    }

    @Override
    public String getDesc() {
        if (adData == null) {
            return null;
        }
        BXNativeResponse.Result.Ad.NativeMaterial nativeAd = adData.nativeMaterial;
        if (nativeAd != null) {
            return nativeAd.desc;
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if (adData == null) {
            return null;
        }
        return adData.iconUrl;
    }

    /**
     * Takes just the first image of nativeMaterial, which wins over banner when both exist. A null
     * or empty image list gives null and does not fall back to the banner.
     */
    @Override
    public List<String> getImageUrls() {
        if (adData == null) {
            return null;
        }
        BXNativeResponse.Result.Ad.NativeMaterial nativeAd = adData.nativeMaterial;
        BXNativeResponse.Result.Ad.Banner bannerAd = adData.banner;
        if (nativeAd != null) {
            if (nativeAd.images == null || nativeAd.images.size() == 0 || nativeAd.images.get(0) == null) {
                return null;
            }
            return new ArrayList<String>() {
                {
                    add(nativeAd.images.get(0).url);
                }
            };
        } else if (bannerAd != null) {
            return new ArrayList<String>() {
                {
                    add(bannerAd.url);
                }
            };
        }
        return null;
    }

    /**
     * The ad's price as received. It is used as the eCPM and also as the value put into impression
     * price macros.
     */
    @Override
    public int getEcpm() {
        if (adData == null) {
            return 0;
        }
        return adData.price;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    /**
     * Returns 0 for video and 1 otherwise; with no adData it also returns 0, the same as video.
     */
    @Override
    public int getMaterialType() {
        return adData != null ? isVideo() ? 0 : 1 : 0;
    }

    /**
     * Maps interactionType 1 to 13, 0 to 10 and 3 to 14. Any other value, or no adData, gives 0.
     */
    @Override
    public int getBehavior() {
        if (adData == null) {
            return 0;
        }
        if (adData.interactionType.intValue() == 1) {
            return 13;
        } else if (adData.interactionType.intValue() == 0) {
            return 10;
        } else if (adData.interactionType.intValue() == 3) {
            return 14;
        }
        return 0;
    }

    /**
     * Builds the app card for channel "bx". Permissions with an empty name or description are
     * skipped, and when two share a name the later description wins because HashMap.put replaces
     * the earlier one.
     */
    @Override
    public ApiAppInfo getAppInfo() {
        if (adData == null || adData.app == null) {
            return null;
        }
        Map<String, String> permissionMap = new HashMap<>();
        if (adData.app.permissions != null) {
            for (BXNativeResponse.Result.Ad.Permission permission : adData.app.permissions) {
                String key = permission.name;
                String value = permission.desc;
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                permissionMap.put(key, value);
            }
        }
        ApiAppInfo apiAppInfo = new ApiAppInfo("bx", adData.app.name, adData.app.developer,
                adData.app.version, adData.app.privacyUrl, adData.app.permissionUrl,
                adData.app.packageName, permissionMap);
        apiAppInfo.setIntroduceText(adData.app.introduce);
        return apiAppInfo;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_splash_baixun;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_baixun;
    }

    @Override
    public int getDefaultIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    /**
     * An ad expires a fixed time after loadTime: 20 minutes for slot types 1 and 6, and 30 minutes
     * for any other type or when no bridgeSlot is set. For example, checked 25 minutes after
     * loading, a type 1 slot is invalid and a type 2 slot is still valid. Exactly reaching the
     * limit counts as expired because the test is >=.
     */
    @Override
    public boolean isValid() {
        long interval = 30 * 60 * 1000L;
        boolean valid = true;
        if (bridgeSlot != null) {
            if (bridgeSlot.slotType == 1 || bridgeSlot.slotType == 6) {
                interval = 20 * 60 * 1000L;
            } else {
                interval = 30 * 60 * 1000L;
            }
        }
        if (System.currentTimeMillis() - loadTime >= interval) {
            valid = false;
        }
        return valid;
    }

    /**
     * True only when the app block exists and its appInfoFlag equals 1.
     */
    @Override
    public boolean hasAppInfo() {
        return adData != null && adData.app != null && adData.app.appInfoFlag.intValue() == 1;
    }

    /**
     * Uses the same source order as getImageUrls: the first native image, else the banner. A
     * native block with no usable image yields 0, not the banner width; getImageHeight follows the
     * same rule.
     */
    @Override
    public int getImageWidth() {
        if (adData == null) {
            return 0;
        }
        BXNativeResponse.Result.Ad.NativeMaterial nativeAd = adData.nativeMaterial;
        BXNativeResponse.Result.Ad.Banner bannerAd = adData.banner;
        if (nativeAd != null) {
            if (nativeAd.images == null || nativeAd.images.size() == 0 || nativeAd.images.get(0) == null) {
                return 0;
            }
            return nativeAd.images.get(0).width;
        } else if (bannerAd != null) {
            return bannerAd.width;
        }
        return 0;
    }

    @Override
    public int getImageHeight() {
        if (adData == null) {
            return 0;
        }
        BXNativeResponse.Result.Ad.NativeMaterial nativeAd = adData.nativeMaterial;
        BXNativeResponse.Result.Ad.Banner bannerAd = adData.banner;
        if (nativeAd != null) {
            if (nativeAd.images == null || nativeAd.images.size() == 0 || nativeAd.images.get(0) == null) {
                return 0;
            }
            return nativeAd.images.get(0).height;
        } else if (bannerAd != null) {
            return bannerAd.height;
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    /**
     * Only start, midpoint and complete are reported, each through reportEventUrls; the other
     * callbacks do nothing.
     */
    @Override
    public VideoTrackListener createVideoTrackListener() {
        return new VideoTrackListener() {
            @Override
            public void onClosed() {

            }

            @Override
            public void onStart() {
                if (adData == null) {
                    return;
                }
                // These URLs also go through click macro filling, so any click placeholders take
                // whatever clickInfo holds at that moment.
                reportEventUrls(adData.startTrackUrls);
            }

            @Override
            public void onLoaded() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onSkipped() {

            }

            @Override
            public void onMuted() {

            }

            @Override
            public void onMidpoint() {
                if (adData == null) {
                    return;
                }
                reportEventUrls(adData.midpointTrackUrls);
            }

            @Override
            public void onComplete() {
                if (adData == null) {
                    return;
                }
                reportEventUrls(adData.completeTrackUrls);
            }

            @Override
            public void onResumed() {

            }

            @Override
            public void onReplay() {

            }
        };
    }

    /**
     * Passes every argument unchanged to the base initialisation.
     */
    @Override
    public void initData(BXNativeResponse nativeAd, BXNativeResponse.Result.Ad dataBean, ApiSlot apiSlot,
            BridgeSlot bridgeSlot, String requestId, Map<String, String> headers) {
        super.initData(nativeAd, dataBean, apiSlot, bridgeSlot, requestId, headers);
    }

    @Override
    public String getVideoUrl() {
        if (adData == null) {
            return null;
        }
        return adData.videoUrl;
    }

    /**
     * The id of the whole response, not of this ad; "" when no response is held.
     */
    @Override
    public String getId() {
        if (response == null) {
            return "";
        }
        return ((BXNativeResponse) response).id;
    }

    @Override
    public String getChannel() {
        return "bx";
    }

    /**
     * Runs the base handling first. Then, if a notice URL exists, it fills in the winning price in
     * both encrypted and plain form, plus the slot's bid id. For a price of 150,
     * __bid_price_plain__ becomes "150" and __bid_price__ the encoded form of "150".
     */
    @Override
    public void onBiddingSuccess(int price) {
        super.onBiddingSuccess(price);
        if (adData == null) {
            return;
        }
        if (TextUtils.isEmpty(adData.noticeUrl)) {
            return;
        }
        String price_encrypt = encryptPrice(price + "");
        if (DebugConfig.DEBUG) {
            String log = "竞价成功，上保价格: " + price + " priceEncrypt:" + price_encrypt;
        }
        String adUrl = adData.noticeUrl.replace("__bid_price__", price_encrypt)
                .replace("__bid_price_plain__", price + "")
                .replace("__bid_id__", apiSlot.bidId);
        if (DebugConfig.DEBUG) {
            String log = "biddingSuccess: " + adUrl;
        }
        reportUrl(adUrl, "biddingSuccess", getUnionId());
    }

    /**
     * Reuses the same notice URL but fills only __TYPE__: "101" when reason is 0 and "106" for any
     * other reason. The price argument only goes into the debug string, and unlike the success
     * path the base method is not called.
     */
    @Override
    public void onBiddingFail(int price, int reason, String unionId) {
        if (adData == null) {
            return;
        }
        if (TextUtils.isEmpty(adData.noticeUrl)) {
            return;
        }
        if (DebugConfig.DEBUG) {
            String log = "竞价失败，上保价格: " + price;
        }
        String adUrl = adData.noticeUrl.replace("__TYPE__", reason == 0 ? "101" : "106");
        reportUrl(adUrl, "biddingFail", getUnionId());
    }

    /**
     * Sends every non-empty impression URL once per call. Each carries the ad's own price in
     * encrypted and plain form, the bid id, and the slot's width and height. Size here comes from
     * apiSlot, while click URLs take their size from clickInfo.
     */
    @Override
    public void onAdExposed(final View view) {
        if (adData == null) {
            return;
        }
        if (adData.impressionUrls == null || adData.impressionUrls.size() == 0) {
            return;
        }

        String real_price = adData.price + "";
        // Encrypted once before the loop because the price is the same for every URL.
        String price_encrypt = encryptPrice(real_price);
        if (DebugConfig.DEBUG) {
            String log = "realPrice: " + real_price + " priceEncrypt:" + price_encrypt + "-end";
        }
        for (int i = 0; i < adData.impressionUrls.size(); i++) {
            String impressUrl = adData.impressionUrls.get(i);
            if (TextUtils.isEmpty(impressUrl)) {
                continue;
            }
            if (DebugConfig.DEBUG) {
                String log = "exposureUrl before: " + impressUrl;
            }
            impressUrl = impressUrl.replace("__bid_price__", price_encrypt)
                    .replace("__bid_price_plain__", adData.price + "")
                    .replace("__bid_id__", apiSlot.bidId)
                    .replace("__WIDTH__", "" + apiSlot.width)
                    .replace("__HEIGHT__", "" + apiSlot.height);
            if (DebugConfig.DEBUG) {
                String log = "exposureUrl  after: " + impressUrl;
            }
            reportUrl(impressUrl, "onAdViewExposed", getUnionId());
        }
    }

    /**
     * replaceClickUrls runs before super.onAdClick, so adData.clickUrl and deepLink already hold
     * this click's values when the base click handling runs.
     */
    @Override
    public void onAdClick(Activity activity, int type) {
        // 点击的时候替换上报链接
        replaceClickUrls();
        super.onAdClick(activity, type);
        if (adData == null) {
            return;
        }
        if (adData.clickTrackUrls == null || adData.clickTrackUrls.size() == 0) {
            return;
        }
        for (int i = 0; i < adData.clickTrackUrls.size(); i++) {
            String clickUrl = adData.clickTrackUrls.get(i);
            if (TextUtils.isEmpty(clickUrl)) {
                continue;
            }
            if (DebugConfig.DEBUG) {
                String log = "adClick before: " + clickUrl;
            }
            // Macros are filled on a local copy, so clickTrackUrls keeps its placeholders and the
            // next click is filled in from scratch.
            clickUrl = replaceClickMacros(clickUrl);
            if (DebugConfig.DEBUG) {
                String log = "adClick after: " + clickUrl;
            }
            reportUrl(clickUrl, "onAdViewClick", getUnionId());
        }
    }

    /**
     * Shared by the video, download and confirm-dialog callbacks. It skips null or empty lists and
     * empty entries, fills click macros, and reports each URL under the "eventReport" tag.
     */
    public void reportEventUrls(List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            url = replaceClickMacros(url);
            reportUrl(url, "eventReport", getUnionId());
        }
    }

    /**
     * Only onShow reports, sending the app's confirm-show URLs; cancel, dismiss and confirm do
     * nothing.
     */
    @Override
    public DownloadConfirmListener createDownloadConfirmListener() {
        return new DownloadConfirmListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {
                if (adData == null || adData.app == null) {
                    return;
                }
                reportEventUrls(adData.app.confirmShowUrls);
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onConfirm() {

            }
        };
    }

    /**
     * Reports the app block's download start and completion URLs; install, pause, progress and
     * error are ignored.
     */
    @Override
    public DownloadListener createDownloadListener() {
        return new DownloadListener() {

            @Override
            public void onCompleted() {
                if (adData == null || adData.app == null) {
                    return;
                }
                reportEventUrls(adData.app.downloadCompleteUrls);
            }

            @Override
            public void onStartDownload() {
                if (adData == null || adData.app == null) {
                    return;
                }
                reportEventUrls(adData.app.downloadStartUrls);
            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onProgress(int progress, long millis) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        };
    }

    /**
     * Every playback callback here is empty; video tracking reaches the network only through
     * createVideoTrackListener.
     */
    @Override
    public VideoPlayListener createVideoPlayListener() {
        return new VideoPlayListener() {

            @Override
            public void onMute() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onPlay(boolean auto) {

            }

            @Override
            public void onReplay() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onProgress(long second, long progress, long duration) {

            }
        };
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getSkipTime() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public int getCountdown() {
        return 0;
    }

    /**
     * This macro hook, like the download and video-progress hooks after it, returns null instead
     * of the url passed in.
     */
    @Override
    public String replaceDeepLinkMacros(String url) {
        return null;
    }

    @Override
    public String replaceDownloadMacros(String url) {
        return null;
    }

    @Override
    public String replaceVideoProgressMacros(String url, long progress, long duration) {
        return null;
    }

    @Override
    public boolean isAutoPlay() {
        return false;
    }

    @Override
    public String getEndCardUrl() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        return null;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getExtra() {
        return "";
    }

    /**
     * Returns the deep link as it stands; after a click this is the filled-in version written by
     * replaceClickUrls.
     */
    @Override
    public String getDeepLink() {
        if (adData == null) {
            return null;
        }
        return adData.deepLink;
    }

    @Override
    public long getAppSize() {
        return 0;
    }

    @Override
    public String getClickUrl() {
        if (adData == null) {
            return null;
        }
        return adData.clickUrl;
    }

    /**
     * Returns the same value as getClickUrl, since no separate landing page field is read.
     */
    @Override
    public String getLandingPageUrl() {
        if (adData == null) {
            return null;
        }
        return adData.clickUrl;
    }

    @Override
    public String getCoverUrl() {
        if (adData == null) {
            return null;
        }
        return adData.coverUrl;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public String getAppPackageName() {
        return null;
    }

    /**
     * The install, download-progress and open macro hooks likewise return null and ignore their
     * arguments.
     */
    @Override
    public String replaceInstallMacros(String url) {
        return null;
    }

    @Override
    public String replaceDownloadProgressMacros(String url, int progress) {
        return null;
    }

    @Override
    public String replaceOpenMacros(String url) {
        return null;
    }

}
