/*
 * Wraps one bid from a BidResponse (`nativeAd`) and its chosen Bid (`dataBean`) as a BaseNativeAd,
 * reading text, images, sizes, app details and price straight from the Bid. Tracking goes out
 * through `sendGetTrack` with `getHeaders()`. `registerView` fires the impression URLs,
 * `handleClick` rewrites the landing URL and deeplink and then fires the click URLs, and
 * `biddingSuccess` and `reportEvent` call the notice URL. The listeners built by `getSettlement`,
 * `getAuction` and `getBidInfo` pass their track lists to `reportUrls`. Every click-time
 * placeholder is filled by `replaceMacros` from `interactionListener`, so those values reflect
 * whatever gesture that listener last recorded.
 */
package com.evveza.thirdparty.api.partener.bx.response;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.sdk.AdSdk;
import app.api.model.BidParams;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import app.ad.toutiao.bid.BidResponse;
import ads.sdk.callback.AdRequest;
import app.nativead.BaseNativeAd;

public class BXApiNativeAdObj extends BaseNativeAd<BidResponse, BidResponse.SeatBid.Bid> {
    private static final String TAG = "BXApiNativeAdObj";
    /**
     * Passed as the second argument to `YYUtils.encryptWithRC4` in `encryptPrice`. Changing it
     * changes the encoded `__bid_price__` value in both notice and impression URLs.
     */
    private static final String APP_NAME = "rc4-key-placeholder";

    /**
     * The Bid whose unreplaced URLs are held in `rawLandingUrl` and `rawDeeplink`. It is compared
     * by reference, so binding any other Bid object makes the next click cache that bid's URLs
     * afresh.
     */
    private BidResponse.SeatBid.Bid macroSource;
    private String rawLandingUrl;
    private String rawDeeplink;

    /**
     * Rewrites `dataBean.landingUrl` and `dataBean.deeplink` in place with the current click's
     * values. Getters such as `getPageUrl`, `getWebUrl` and `getApkUrl` therefore return replaced
     * URLs after the first click.
     */
    private void replaceClickUrls() {
        if (dataBean == null)
            return;
        if (AdSdk.adConfig.debug) {
            String beforeClick = "replaceCLickUrls before click: " + dataBean.landingUrl;
            String beforeDeep = "replaceCLickUrls before deep: " + dataBean.deeplink;
        }
        // The originals are kept because the first replacement removes the placeholders. Without
        // this cache, a second click would substitute into already-filled URLs and keep the first
        // click's coordinates.
        if (macroSource != dataBean) {
            macroSource = dataBean;
            rawLandingUrl = dataBean.landingUrl;
            rawDeeplink = dataBean.deeplink;
        }
        // `replaceMacros` returns "" for null input, so a bid without a deeplink ends up with
        // deeplink "" instead of null after a click.
        dataBean.landingUrl = replaceMacros(rawLandingUrl);
        dataBean.deeplink = replaceMacros(rawDeeplink);
        if
                (AdSdk.adConfig.debug) {
            String afterClick = "replaceCLickUrls after click: " + dataBean.landingUrl;
            String afterDeep = "replaceCLickUrls after deep: " + dataBean.deeplink;
        }
    }

    /**
     * Returns "" when url or `dataBean` is null. Otherwise it fills click coordinates, time, size
     * and `__SLD__`. Example: down x 120.7 and a reading of 1234567 ms give `__clk_x__` "120",
     * `__clk_time__` "1234567" and `__clk_time_s__` "1234".
     */
    private String replaceMacros(String url) {
        if (url == null || dataBean == null)
            return "";

        // Both time placeholders come from this one reading, so the millisecond and second values
        // agree within one URL. Each call takes a new reading, though.
        long createTime = System.currentTimeMillis();
        long createTime_s = createTime / 1000;

        // When `dataTag` is null, `__gdt_click_id__` stays in the URL unchanged.
        if (dataTag != null) {
            url = url.replace("__gdt_click_id__", dataTag);
        }

        if (AdSdk.adConfig.debug) {
            String clickInfo = "getReplacedUrl clk_x: " + (int) interactionListener.getDownX() + "\n" +
                    "clk_y:" + (int) interactionListener.getDownY() +
                    "\n clk_up_x:" + (int) interactionListener.getUpX() + "\n" +
                    "clk_up_y:" + (int) interactionListener.getUpY();
        }

        String sld;
        // `__SLD__` becomes "2" only for click type 2; every other type gives "0".
        if (interactionListener.getClickType() == 2) {
            sld = String.valueOf(2);
        } else {
            sld = String.valueOf(0);
        }

        // No placeholder here is a substring of another (for example `__clk_x__` does not occur
        // inside `__clk_abs_x__`), so the order of these replaces does not change the result.
        // Coordinates are truncated by the int cast, every absolute coordinate is the constant
        // "-999", and width and height come from `interactionListener`, not `apiSlot`.
        String finalUrl = url.replace("__clk_x__", String.valueOf((int)interactionListener.getDownX()))
                .replace("__clk_y__", String.valueOf((int)interactionListener.getDownY()))
                .replace("__clk_up_x__", String.valueOf((int)interactionListener.getUpX()))
                .replace("__clk_up_y__", String.valueOf((int)interactionListener.getUpY()))
                .replace("__clk_abs_x__", "-999")
                .replace("__clk_abs_y__", "-999")
                .replace("__clk_up_abs_x__", "-999")
                .replace("__clk_up_abs_y__", "-999")
                .replace("__clk_time__", "" + createTime)
                .replace("__clk_time_s__", "" + createTime_s)
                .replace("__WIDTH__", "" + interactionListener.getWidth())
                .replace("__HEIGHT__", "" + interactionListener.getHeight())
                .replace("__SLD__", sld);

        return finalUrl;
    }


    /**
     * Encodes `realPrice` as URL-safe Base64 of the bytes from `encryptWithRC4`. The result is "0"
     * when that call returns null.
     */
    private String encryptPrice(String realPrice) {
        String priceEncrypt = "0";
        byte[] _priceEncrypt = YYUtils.encryptWithRC4(realPrice, APP_NAME);
        if (_priceEncrypt != null)
            priceEncrypt = Base64.encodeToString(_priceEncrypt, Base64.URL_SAFE);
        if (priceEncrypt == null)
            return null;

        // `Base64.encodeToString` without `NO_WRAP` adds line breaks. Stripping them, along with
        // spaces, lets the value sit inside a query string.
        priceEncrypt = priceEncrypt.replaceAll(" ", "");
        priceEncrypt = priceEncrypt.replaceAll("\n", "");
        return priceEncrypt;
    }


    /**
     * Only delegates. A newly bound Bid is picked up by `replaceClickUrls` through its reference
     * check on `macroSource`.
     */
    @Override
    public void bindAdData(BidResponse nativeAd, BidResponse.SeatBid.Bid dataBean, AdRequest apiSlot, BidParams bridgeSlot, String requestId, Map<String, String> headers) {
        super.bindAdData(nativeAd, dataBean, apiSlot, bridgeSlot, requestId, headers);
    }

    /**
     * `super` runs first, even when no notice is sent. Example: `equalPrice` 350 puts "350" in
     * `__bid_price_plain__`, its encoded form in `__bid_price__`, and `apiSlot.subPlacement` in
     * `__bid_id__`.
     */
    @Override
    public void biddingSuccess(int equalPrice) {
        super.biddingSuccess(equalPrice);

        if (dataBean == null)
            return;
        if (TextUtils.isEmpty(dataBean.noticeUrl))
            return;

        String realPrice = "" + equalPrice;
        //加密价格
        String priceEncrypt = encryptPrice(realPrice);

        if (AdSdk.adConfig.debug) {
            String successInfo = "竞价成功，上保价格: " + realPrice + " priceEncrypt:" + priceEncrypt;
        }

        String url = dataBean.noticeUrl.replace("__bid_price__", priceEncrypt)
                .replace("__bid_price_plain__", "" + equalPrice)
                .replace("__bid_id__", apiSlot.subPlacement);

        if (AdSdk.adConfig.debug) {
            String successUrl = "biddingSuccess: " + url;
        }

        sendGetTrack(url, "biddingSuccess", getHeaders());
    }

    @Override
    public void onAdClose() {
    }

    /**
     * Returns null when there is no app block. A permission is kept only if both its title and
     * desc are non-empty, and a repeated title keeps the later desc because `HashMap.put`
     * overwrites.
     */
    @Override
    public ApiAppInfo getAppInfo() {
        if (dataBean == null || dataBean.app == null)
            return null;

        Map<String, String> permissions = new HashMap<>();
        if (dataBean.app.app_permissions != null) {
            for (BidResponse.SeatBid.Bid.BidTitle bidTitle : dataBean.app.app_permissions) {
                String key = bidTitle.title;
                String value = bidTitle.desc;

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
                    permissions.put(key, value);
            }
        }
        ApiAppInfo apiAppInfo = new ApiAppInfo("bx",
                dataBean.app.name,
                dataBean.app.ver,
                dataBean.app.size,
                dataBean.app.develop_name,
                dataBean.app.private_policy,
                dataBean.app.bundle,
                permissions);
        apiAppInfo.setIntroduceText(dataBean.app.introduce);

        return apiAppInfo;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getAdName() {
        return "百寻广告";
    }

    /**
     * Maps `clickAction` 1 to 13, 0 to 10 and 3 to 14. Any other value, or no bound bid, gives 0.
     */
    @Override
    public int getBehavior() {
        if (dataBean == null)
            return 0;

        if (dataBean.clickAction.intValue() == 1)
            return 13;
        if (dataBean.clickAction.intValue() == 0)
            return 10;
        if (dataBean.clickAction.intValue() == 3)
            return 14;
        return 0;
    }

    @Override
    public int getBannerLogo() {
        return 0;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getCp() {
        return "bx";
    }

    @Override
    public String getDesc() {
        if (dataBean == null)
            return null;

        if (dataBean.nativeAd != null)
            return dataBean.nativeAd.desc;
        return null;
    }

    /**
     * The bid's own price is reported unchanged as the ecpm.
     */
    @Override
    public int getEcpm() {
        if (dataBean == null)
            return 0;

        return dataBean.price;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getIconUrl() {
        if (dataBean == null)
            return null;

        return dataBean.sourceLogo;
    }

    /**
     * Uses the response-level `requestId`, so every Bid from one response shares this id. Returns
     * "" before binding.
     */
    @Override
    public String getId() {
        if (nativeAd == null)
            return "";
        return nativeAd.requestId;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    /**
     * The native block wins over the banner. If `nativeAd` is present but has no first image, the
     * result is null even when a banner exists. Only the first image is ever returned.
     */
    @Override
    public List<String> getImageUrls() {
        if (dataBean == null)
            return null;
        BidResponse.SeatBid.Bid.NativeAd2 nativeInfo = dataBean.nativeAd;
        BidResponse.SeatBid.Bid.BidBanner banner = dataBean.banner;


        if (nativeInfo != null) {
            if (nativeInfo.images == null || nativeInfo.images.size() == 0 || nativeInfo.images.get(0) == null) {
                return null;
            }

            return new ArrayList<String>() {
                {
                    add(nativeInfo.images.get(0).imageUrl);
                }
            };
        } else if (banner != null) {
            return new ArrayList<String>() {
                {
                    add(banner.imageUrl);
                }
            };
        }

        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    /**
     * Returns 1 only for a bound bid whose media the inherited `isEmptyMedia` reports as present.
     */
    @Override
    public int getMaterialType() {
        if (dataBean == null)
            return 0;
        if (isEmptyMedia())
            return 0;
        return 1;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public int getSlotType() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getTitle() {
        if (dataBean == null)
            return null;
        if (dataBean.nativeAd != null)
            return dataBean.nativeAd.title;
        return null;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public String getSign() {
        return null;
    }

    @Override
    public int getShowCount() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public long getPlayPosition() {
        return 0;
    }

    @Override
    public String getPageUrl() {
        if (dataBean == null)
            return null;

        return dataBean.landingUrl;
    }

    @Override
    public String getWebUrl() {
        if (dataBean == null)
            return null;

        return dataBean.deeplink;
    }

    /**
     * Returns the bid's `wxId` field.
     */
    @Override
    public String getDownloadUrl() {
        if (dataBean == null)
            return null;

        return dataBean.wxId;
    }

    /**
     * Returns the bid's `wxPath` field.
     */
    @Override
    public String getDownloadName() {
        if (dataBean == null)
            return null;

        return dataBean.wxPath;
    }

    @Override
    public String getApkUrl() {
        if (dataBean == null)
            return null;

        return dataBean.landingUrl;
    }

    /**
     * Follows the same native-over-banner choice as `getImageUrls`, so the size belongs to the
     * image that method returns. Missing data gives 0.
     */
    @Override
    public int height() {
        if (dataBean == null)
            return 0;
        BidResponse.SeatBid.Bid.NativeAd2 nativeInfo = dataBean.nativeAd;
        BidResponse.SeatBid.Bid.BidBanner banner = dataBean.banner;

        if (nativeInfo != null) {
            if (nativeInfo.images == null || nativeInfo.images.size() == 0 || nativeInfo.images.get(0) == null) {
                return 0;
            }

            return nativeInfo.images.get(0).height;
        } else if (banner != null) {
            return banner.height;
        }

        return 0;
    }

    /**
     * Mirrors `height()`: first native image width, else banner width, else 0.
     */
    @Override
    public int width() {
        if (dataBean == null)
            return 0;
        BidResponse.SeatBid.Bid.NativeAd2 nativeInfo = dataBean.nativeAd;
        BidResponse.SeatBid.Bid.BidBanner banner = dataBean.banner;

        if (nativeInfo != null) {
            if (nativeInfo.images == null || nativeInfo.images.size() == 0 || nativeInfo.images.get(0) == null) {
                return 0;
            }

            return nativeInfo.images.get(0).width;
        } else if (banner != null) {
            return banner.width;
        }

        return 0;
    }

    /**
     * Uses the same `noticeUrl` as `biddingSuccess` but fills only `__TYPE__`. Reason 0 sends
     * "101" and any other reason sends "106". Neither price nor `winAd` is written into the URL.
     */
    @Override
    public void reportEvent(int price, int reason, String winAd) {
        if (dataBean == null)
            return;
        if (TextUtils.isEmpty(dataBean.noticeUrl))
            return;

        if (AdSdk.adConfig.debug) {
            String failInfo = "竞价失败，上保价格: " + price;
        }

        String url = dataBean.noticeUrl.replace("__TYPE__", reason == 0 ? "101" : "106");
        sendGetTrack(url, "biddingFail", getHeaders());
    }

    /**
     * Each call fires every non-empty impression URL once. The price is encoded once before the
     * loop, and here width and height come from `apiSlot`, the requested slot, not from the click
     * listener.
     */
    @Override
    public void registerView(View view) {
        if (dataBean == null)
            return;

        if (dataBean.impTracks == null || dataBean.impTracks.size() == 0)
            return;

        String realPrice = "" + dataBean.price;
        //加密价格
        String priceEncrypt = encryptPrice(realPrice);

        if (AdSdk.adConfig.debug) {
            String priceInfo = "realPrice: " + realPrice + " priceEncrypt:" + priceEncrypt + "-end";
        }

        for (int i = 0; i < dataBean.impTracks.size(); i++) {
            String exposureUrl = dataBean.impTracks.get(i);

            if (TextUtils.isEmpty(exposureUrl))
                continue;

            if (AdSdk.adConfig.debug) {
                String beforeInfo = "exposureUrl before: " + exposureUrl;
            }

            //上报曝光实际Url
            exposureUrl = exposureUrl.replace("__bid_price__", priceEncrypt)
                    .replace("__bid_price_plain__", "" + dataBean.price)
                    .replace("__bid_id__", apiSlot.subPlacement)
                    .replace("__WIDTH__", "" + apiSlot.width)
                    .replace("__HEIGHT__", "" + apiSlot.height);
            if (AdSdk.adConfig.debug) {
                String afterInfo = "exposureUrl  after: " + exposureUrl;
            }

            sendGetTrack(exposureUrl, "onAdViewExposed", getHeaders());
        }
    }

    @Override
    public boolean needsPost() {
        // True only when the app block says gdttrack 1.
        return dataBean != null && dataBean.app != null &&
                Integer.valueOf(1).equals(dataBean.app.gdtTrack);
    }

    @Override
    public int getDuration2() {
        return 0;
    }

    /**
     * An ad is valid for 30 minutes, or 20 minutes when `bridgeSlot.place` is 1 or 6. Example:
     * created 25 minutes ago, it is invalid at place 6 and still valid at place 3. Reaching the
     * limit exactly counts as expired because of `>=`.
     */
    @Override
    public boolean isValid() {
        long valid_time = 1000 * 60 * 30;
        if (bridgeSlot != null) {
            switch (bridgeSlot.place) {
                case 1:
                case 6:
                    valid_time = 1000 * 60 * 20;
            }
        }
        if (System.currentTimeMillis() - createTime >= valid_time)
            return false;
        return true;
    }

    /**
     * Returns a mipmap resource id, not a numeric type code.
     */
    @Override
    public int getFeedType() {
        return R.mipmap.yyad_logo_splash_baixun;
    }

    @Override
    public int getTemplateType() {
        // Returns a mipmap resource id.
        return R.mipmap.yyad_logo_com_baixun;
    }

    @Override
    public int getSourceType() {
        // Returns a mipmap resource id.
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public AdBaseListener getSettlement() {
        // Each call builds a new listener for the install events. onShow marks the install start
        // and reports app.installStartTracks; the other events report nothing.
        AdBaseListener adBaseListener = new AdBaseListener() {
            @Override
            public void onShow() {
                if (dataBean != null && dataBean.app != null)
                    reportUrls(dataBean.app.installStartTracks);
            }

            @Override
            public void onOpen() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }
        };

        return adBaseListener;
    }

    /**
     * Builds a new listener per call. Download start reports `app.downloadStartTracks`, completion
     * reports `app.downloadTracks`, and the other callbacks do nothing.
     */
    @Override
    public DownloadListener2 getAuction() {
        DownloadListener2 auctionListener = new DownloadListener2() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onStartDownload() {
                if (dataBean != null && dataBean.app != null)
                    reportUrls(dataBean.app.downloadStartTracks);
            }

            @Override
            public void onProgress(int progress, long localId) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompleted() {
                if (dataBean != null && dataBean.app != null)
                    reportUrls(dataBean.app.downloadTracks);
            }

            @Override
            public void onError(int code, String msg) {

            }
        };

        return auctionListener;
    }

    /**
     * Builds a new listener per call. `onClose` reports `deeplinkNotInstalledTracks`,
     * `onVideoStart` reports `deeplinkTracks` and `onReward` reports `deeplinkFailTracks`. The
     * remaining callbacks report nothing.
     */
    @Override
    public AdEventListener getBidInfo() {
        AdEventListener bidListener = new AdEventListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onOpen() {

            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onInstall() {

            }

            @Override
            public void onClose() {
                if (dataBean == null)
                    return;

                reportUrls(dataBean.deeplinkNotInstalledTracks);
            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onVideoStart() {
                if (dataBean == null)
                    return;

                reportUrls(dataBean.deeplinkTracks);
            }

            @Override
            public void onDeepLink() {

            }

            @Override
            public void onReward() {
                if (dataBean == null)
                    return;

                reportUrls(dataBean.deeplinkFailTracks);
            }

            @Override
            public void onVideoEnd() {

            }
        };

        return bidListener;
    }

    /**
     * Every callback of the returned listener is empty, so video events from this ad produce no
     * tracking.
     */
    @Override
    public VideoListener getUiConfig() {
        VideoListener videoListener = new VideoListener() {
            @Override
            public void onStart() {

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
            public void onMute(boolean isMute) {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onProgress(long position, long totalDuration, long percent) {

            }
        };

        return videoListener;
    }

    @Override
    public String getAfterVideoUrl() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getBeforeUrl() {
        return null;
    }

    @Override
    public void handleClick(Activity activity, int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        // This must run before super.handleClick so that landingUrl and deeplink already carry the
        // click values when super uses them. Each click fills them again from the values the bid
        // came with. If dataBean is null, nothing is replaced.
        replaceClickUrls();

        super.handleClick(activity, behavior, downOnDirectView, upOnDirectView);

        // Click tracks run only after `super.handleClick` and only for a bound bid that has at
        // least one track.
        if (dataBean == null)
            return;

        if (dataBean.clickTracks == null || dataBean.clickTracks.size() == 0)
            return;

        for (int i = 0; i < dataBean.clickTracks.size(); i++) {
            String clickUrl = dataBean.clickTracks.get(i);

            if (TextUtils.isEmpty(clickUrl))
                continue;

            if (AdSdk.adConfig.debug) {
                String beforeInfo = "adClick before: " + clickUrl;
            }

            // Each track gets the same gesture values as the landing URL. `__clk_time__` comes
            // from a new clock reading per URL, so it may differ by a few milliseconds between
            // URLs.
            clickUrl = replaceMacros(clickUrl);

            if (AdSdk.adConfig.debug) {
                String afterInfo = "adClick after: " + clickUrl;
            }

            sendGetTrack(clickUrl, "onAdViewClick", getHeaders());
        }
    }

    /**
     * A null or empty list does nothing, and empty entries are skipped. Each URL passes through
     * `replaceMacros`, so click placeholders get the last recorded gesture even for install or
     * download events. All of them are sent under the tag "eventReport".
     */
    public void reportUrls(List<String> urlList) {
        if (urlList == null || urlList.size() == 0)
            return;

        for (int i = 0; i < urlList.size(); i++) {
            String downloadUrl = urlList.get(i);

            if (TextUtils.isEmpty(downloadUrl))
                continue;

            downloadUrl = replaceMacros(downloadUrl);

            sendGetTrack(downloadUrl, "eventReport", getHeaders());
        }
    }

    /**
     * All of the `resolve*` methods below return null for every input.
     */
    @Override
    public String resolveUrl(String url) {
        return null;
    }

    @Override
    public String resolveDownloadUrl(String url) {
        return null;
    }

    @Override
    public String resolveShowUrl(String url, int duration) {
        return null;
    }

    @Override
    public String resolveClickUrl(String url) {
        return null;
    }

    @Override
    public String resolveRedirectUrl(String url) {
        return null;
    }

    @Override
    public String resolveVideoTrackUrl(String url, long second, long playTime) {
        return null;
    }
}
