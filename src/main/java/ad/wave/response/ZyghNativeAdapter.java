/*
 * Wraps one ad from an AdResponse as a native ad. bindAdData parses the material's creativeContent
 * JSON into adInfo, and the display getters read from adInfo or from the material (dataBean),
 * branching on its template code. The event hooks, and the listeners returned by getBidInfo,
 * getAuction and getUiConfig, read one tracking list of the first ad in nativeAd. They pass each
 * URL through fillPriceUrl, which inserts an AES-encrypted price, and then hand it to
 * sendGetTrack. Bidding outcomes go out through the first ad's noticeUrl, chosen by its
 * noticeType. The adInfo-backed getters return empty values until bindAdData has set adInfo.
 */
package ad.wave.response;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.api.model.BidParams;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import app.nativead.BaseNativeAd;
import ads.sdk.callback.AdRequest;

public class ZyghNativeAdapter extends BaseNativeAd<AdResponse, AdResponse.Material> {
    /**
     * Creative parsed from the bound material's creativeContent. Its title, desc, btnLabel, icon,
     * url, cover and duration feed the getters below.
     */
    public AdResponse.Creative adInfo;
    /**
     * Template codes compared with dataBean.template. Splash, feed and unknown get no cover, video
     * URL or play position, while image and video drop the image list and report material type 2.
     */
    public final int typeUnknown = 100;
    public final int typeSplash = 201;
    public final int typeFeed = 202;
    public final int typeImage = 203;
    public final int typeVideo = 204;
    public final int resultOne = 1;
    public final int resultTwo = 2;
    public final int resultThree = 3;
    public final int resultFour = 4;

    @Override
    public void bindAdData(AdResponse data, AdResponse.Material bean, AdRequest slot, BidParams bid, String hash, Map<String, String> headers) {
        super.bindAdData(data, bean, slot, bid, hash, headers);
        // A malformed creativeContent makes Gson throw here rather than leave adInfo null, so the
        // getters' null checks only cover an absent creative.
        adInfo = Util.Gson.fromJson(bean.creativeContent, AdResponse.Creative.class);
    }

    @Override
    public void biddingSuccess(int ecpm) {
        super.biddingSuccess(ecpm);
        if (nativeAd == null || nativeAd.ads == null || nativeAd.ads.get(0) == null) {
            return;
        }
        AdResponse.AdItem adItem = nativeAd.ads.get(0);
        // noticeType 2 or 4 sends the win notice with __TYPE__ set to 1 and the given ecpm
        // encrypted in as the price. reportEvent handles 3 or 4, so type 4 sends both notices and
        // any other type sends neither.
        if (adItem.noticeType == 2 || adItem.noticeType == 4) {
            // 发送赢信息
            String noticeUrl = fillBiddingUrl(adItem.noticeUrl, ecpm, "1");
            // Only an empty noticeUrl is skipped. A missing or unusable secret key still sends the
            // URL, with the price placeholder replaced by an empty string.
            if (TextUtils.isEmpty(noticeUrl)) {
                return;
            }
            sendGetTrack(noticeUrl, "biddingSuccess", getHeaders());
        }
    }

    @Override
    public void reportEvent(int price, int reason, String winAd) {
        if (nativeAd == null || nativeAd.ads == null || nativeAd.ads.get(0) == null) {
            return;
        }
        AdResponse.AdItem adItem = nativeAd.ads.get(0);
        // Loss notice: the price argument is encrypted into the URL and __TYPE__ becomes 2. The
        // reason and winAd arguments are not put into the URL.
        if (adItem.noticeType == 3 || adItem.noticeType == 4) {
            // 发送输信息
            String noticeUrl = fillBiddingUrl(adItem.noticeUrl, price, "2");
            if (TextUtils.isEmpty(noticeUrl)) {
                return;
            }
            sendGetTrack(noticeUrl, "biddingFail", getHeaders());
        }

    }

    @Override
    public void registerView(View view) {
        if (nativeAd == null || nativeAd.ads == null || nativeAd.ads.get(0) == null) {
            return;
        }
        // Every exposure tracker of the first ad is sent on each call, so calling registerView
        // twice sends them twice. Empty tracker entries are skipped, because replace leaves an
        // empty string empty.
        List<String> exposureList = nativeAd.ads.get(0).tracking.exposure;
        if (exposureList == null) {
            return;
        }
        for (String exposure : exposureList) {
            String apiExposureUrl = fillPriceUrl(exposure, getWindEcpm());
            if (TextUtils.isEmpty(apiExposureUrl)) {
                continue;
            }
            sendGetTrack(apiExposureUrl, "onAdViewExposed", getHeaders());
        }
    }

    @Override
    public void handleClick(Activity activity,
                            int behavior,
                            boolean downOnDirectView,
                            boolean upOnDirectView) {
        super.handleClick(activity, behavior, downOnDirectView, upOnDirectView);
        if (nativeAd == null || nativeAd.ads == null || nativeAd.ads.get(0) == null) {
            return;
        }
        // The click trackers are sent after the base click handling has run, with the same price
        // fill and empty-entry skip as the exposure trackers.
        List<String> clickList = nativeAd.ads.get(0).tracking.click;
        if (clickList == null) {
            return;
        }
        for (String clickUrl : clickList) {
            String apiExposureUrl = fillPriceUrl(clickUrl, getWindEcpm());
            if (TextUtils.isEmpty(apiExposureUrl)) {
                continue;
            }
            sendGetTrack(apiExposureUrl, "onAdViewClick", getHeaders());
        }
    }

    /**
     * String.replace substitutes every occurrence of both placeholders. Example: a price of 150
     * becomes a 24-character Base64 token, and "1" marks a win while "2" marks a loss.
     */
    private String fillBiddingUrl(String url, int price, String loss_reason) {
        String secretPrice = encryptPrice(String.valueOf(price), getSecretKey());
        return url.replace("__BIDDING_PRICE__", secretPrice).replace("__TYPE__", loss_reason);
    }

    /**
     * The price depends on the slot. A bidding slot uses the given price (every caller here passes
     * getWindEcpm()); any other slot uses its bidFloor. For example, bidFloor 80 on a non-bidding
     * slot always encrypts "80".
     */
    private String fillPriceUrl(String url, int price) {
        String secretPrice = encryptPrice(
                String.valueOf(apiSlot.bidding ? price : apiSlot.bidFloor),
                getSecretKey());
        return url.replace("__BIDDING_PRICE__", secretPrice);
    }

    /**
     * 用秘钥加密价格
     */
    private String encryptPrice(String price, String secretKey) {
        // An empty price or key yields an empty string, which the callers then substitute into the
        // URL as the price.
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(secretKey)) {
            return "";
        }
        try {
            Cipher aesecb = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The UTF-8 key bytes must be 16, 24 or 32 long for AES; any other length makes init
            // throw, and the method returns an empty string. PKCS5 padding turns a short price
            // such as "150" into one 16-byte block.
            SecretKeySpec spec = new SecretKeySpec(secretKey.getBytes("utf-8"), "AES");
            aesecb.init(Cipher.ENCRYPT_MODE, spec);
            // The URL-variant Base64 alphabet uses - and _ instead of + and /, and NO_WRAP keeps
            // the token on one line so it can sit inside a URL. The = padding is kept.
            return Base64.encodeToString(aesecb.doFinal(price.getBytes()), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getSecretKey() {
        // The key is read from the slot's extras under secret_key, so each slot can encrypt prices
        // with its own key.
        return apiSlot.getExtraValue("secret_key");
    }

    @Override
    public String getId() {
        // Without a bound response the id is an empty string; otherwise it is the response's
        // requestId.
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.requestId;
    }

    /**
     * Returns the first ad's price. It returns 0 when there is no ad.
     */
    @Override
    public int getEcpm() {
        if (nativeAd == null || nativeAd.ads == null || nativeAd.ads.get(0) == null) {
            return 0;
        }
        return nativeAd.ads.get(0).price;
    }

    @Override
    public AdEventListener getBidInfo() {
        // onOpen sends the first ad's install trackers and onClose sends its uninstall trackers.
        // Every other callback in this listener does nothing.
        return new AdEventListener() {
            @Override
            public void onOpen() {
                if (nativeAd == null || nativeAd.ads == null || nativeAd.ads.get(0) == null) {
                    return;
                }
                List<String> installList = nativeAd.ads.get(0).tracking.install;
                if (installList == null) {
                    return;
                }
                for (String install : installList) {
                    String apiInstallUrl = fillPriceUrl(install, getWindEcpm());
                    if (TextUtils.isEmpty(apiInstallUrl)) {
                        continue;
                    }
                    sendGetTrack(apiInstallUrl, "onAppInstallByScheme", getHeaders());
                }
            }

            @Override
            public void onClose() {
                if (nativeAd == null || nativeAd.ads == null || nativeAd.ads.get(0) == null) {
                    return;
                }
                List<String> uninstallList = nativeAd.ads.get(0).tracking.uninstall;
                if (uninstallList == null) {
                    return;
                }
                for (String uninstall : uninstallList) {
                    String apiUninstallUrl = fillPriceUrl(uninstall, getWindEcpm());
                    if (TextUtils.isEmpty(apiUninstallUrl)) {
                        continue;
                    }
                    sendGetTrack(apiUninstallUrl, "onAppUninstallByScheme", getHeaders());
                }
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onSkip() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onInstall() {
            }

            @Override
            public void onDeepLink() {
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoEnd() {

            }

            @Override
            public void onDownloadStart() {

            }

        };
    }

    @Override
    public DownloadListener2 getAuction() {
        // Download start and download completion each send their own tracker list of the first ad.
        // Errors, progress, pause and prepare are ignored.
        return new DownloadListener2() {
            @Override
            public void onError(int code, String errMsg) {

            }

            @Override
            public void onStartDownload() {
                if (nativeAd == null || nativeAd.ads == null || nativeAd.ads.get(0) == null) {
                    return;
                }
                List<String> onStartDownloadList = nativeAd.ads.get(0).tracking.downloadStart;
                if (onStartDownloadList == null) {
                    return;
                }
                for (String s : onStartDownloadList) {
                    String track = fillPriceUrl(s, getWindEcpm());
                    if (TextUtils.isEmpty(track)) {
                        continue;
                    }
                    sendGetTrack(track, "onStartDownload", getHeaders());

                }
            }

            @Override
            public void onProgress(int progress, long total) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompleted() {
                if (nativeAd == null || nativeAd.ads == null || nativeAd.ads.get(0) == null) {
                    return;
                }
                List<String> onCompleteList = nativeAd.ads.get(0).tracking.downloadComplete;
                if (onCompleteList == null) {
                    return;
                }
                for (String complete : onCompleteList) {
                    String cTrack = fillPriceUrl(complete, getWindEcpm());
                    if (TextUtils.isEmpty(cTrack)) {
                        continue;
                    }
                    sendGetTrack(cTrack, "onCompleted", getHeaders());

                }
            }

            @Override
            public void onPrepare() {

            }
        };
    }

    @Override
    public AdBaseListener getSettlement() {
        return new AdBaseListener() {
            @Override
            public void onShow() {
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
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public VideoListener getUiConfig() {
        // onFinish sends the first ad's finish trackers with the price filled in. Apart from
        // onMute, the other player callbacks send nothing.
        return new VideoListener() {
            @Override
            public void onProgress(long progress, long position, long duration) {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                if (nativeAd == null || nativeAd.ads == null || nativeAd.ads.get(0) == null) {
                    return;
                }
                List<String> finishList = nativeAd.ads.get(0).tracking.finish;
                if (finishList == null) {
                    return;
                }
                for (String finish : finishList) {
                    String track = fillPriceUrl(finish, getWindEcpm());
                    if (TextUtils.isEmpty(track)) {
                        continue;
                    }
                    sendGetTrack(track, "onFinish", getHeaders());

                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onRestart() {

            }

            // BaseNativeAd calls onMute for the player's auto-play change (a tap that starts the
            // video) and never calls onStart, so the play trackers go here. Resume sends nothing.
            @Override
            public void onMute(boolean mute) {
                if (nativeAd == null || nativeAd.ads == null || nativeAd.ads.get(0) == null) {
                    return;
                }
                List<String> playList = nativeAd.ads.get(0).tracking.play;
                if (playList == null) {
                    return;
                }
                for (String play : playList) {
                    String track = fillPriceUrl(play, getWindEcpm());
                    if (TextUtils.isEmpty(track)) {
                        continue;
                    }
                    sendGetTrack(track, "onPlay", getHeaders());

                }
            }

            @Override
            public void onError(int code, String errMsg) {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onRetry() {

            }
        };
    }

    @Override
    public int getAdType() {
        return 0;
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
    public int getRenderType() {
        return 0;
    }

    @Override
    public String getCp() {
        return "zyghapi";
    }

    @Override
    public String getTitle() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.title;
    }

    @Override
    public String getDesc() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.desc;
    }

    @Override
    public String getSign() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.btnLabel;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public int getFeedType() {
        return R.mipmap.yyad_logo_splash_zygh;
    }

    @Override
    public String getIconUrl() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.icon;
    }

    @Override
    public String getImageUrl() {
        if (dataBean == null) {
            return null;
        }
        return dataBean.packageName;
    }

    @Override
    public List<String> getImageUrls() {
        // The creative url is the single image for any template other than image and video. Those
        // two get an empty list, and getVideoUrl returns the same url instead.
        if (dataBean == null || adInfo == null || adInfo.url == null || dataBean.template == typeImage || dataBean.template == typeVideo) {
            return new ArrayList<>();
        }
        List<String> images = new ArrayList<>();
        images.add(adInfo.url);
        return images;
    }

    @Override
    public int getBannerLogo() {
        return 0;
    }

    @Override
    public int getTemplateType() {
        return R.mipmap.yyad_logo_com_zygh;
    }

    @Override
    public ApiAppInfo getAppInfo() {

        if (dataBean == null) {
            return null;
        }
        // The first ApiAppInfo argument is an empty string and the last is an empty map. The
        // remaining arguments come from the material's app fields.
        return new ApiAppInfo("", dataBean.appName, dataBean.developer, dataBean.appVersion,
                dataBean.permissionDescUrl, dataBean.privacyPolicyUrl, dataBean.packageName, new HashMap<>());
    }

    @Override
    public int getBehavior() {
        if (dataBean == null) {
            return 0;
        }
        // deliveryType 4, 3 and 2 map to behavior codes 14, 13 and 11. Any other value, including
        // 1 or 0, falls through to 10.
        if (dataBean.deliveryType == 4) {
            return 14;
        }
        if (dataBean.deliveryType == 3) {
            return 13;
        }
        if (dataBean.deliveryType == 2) {
            return 11;
        }

        return 10;
    }

    @Override
    public int getDuration2() {
        return 0;
    }

    @Override
    public int getMaterialType() {
        if (dataBean == null) {
            return 0;
        }
        // Image and video templates report material type 2. Every other template, splash and feed
        // included, reports 1.
        if (dataBean.template == typeImage || dataBean.template == typeVideo) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int width() {
        if (dataBean == null) {
            return 0;
        }
        // Splash and image templates report width 2; every other template reports width 1, and
        // height() mirrors this with 1 and 2.
        if (dataBean.template == typeSplash || dataBean.template == typeImage) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int height() {
        if (dataBean == null) {
            return 0;
        }
        if (dataBean.template == typeSplash || dataBean.template == typeImage) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public String getPageUrl() {
        if (dataBean == null) {
            return null;
        }
        return dataBean.landingPage;
    }

    @Override
    public String getDownloadUrl() {
        if (dataBean == null) {
            return null;
        }
        return dataBean.weChatMiniAppId;
    }

    @Override
    public String getDownloadName() {
        if (dataBean == null) {
            return null;
        }
        return dataBean.weChatMiniAppPath;
    }

    @Override
    public String getApkUrl() {
        if (dataBean == null) {
            return null;
        }
        return dataBean.downloadUrl;
    }

    @Override
    public String getWebUrl() {
        if (dataBean == null) {
            return null;
        }
        return dataBean.deepLink;
    }

    @Override
    public String getAdName() {
        return "中原关怀广告";
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public boolean needsPost() {
        return false;
    }

    @Override
    public int getShowCount() {
        return 0;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public String getBeforeUrl() {
        // Only templates outside 100, 201 and 202 return a cover, so image (203), video (204) and
        // an unlisted code such as 205 return adInfo.cover.
        if (dataBean == null || adInfo == null || dataBean.template == typeUnknown
                || dataBean.template == typeSplash || dataBean.template == typeFeed) {
            return null;
        }
        return adInfo.cover;
    }

    @Override
    public String getVideoUrl() {
        // Uses the same template test as getBeforeUrl. The creative url serves as the video here
        // and as the image in getImageUrls, so an unlisted code such as 205 gets it in both
        // places.
        if (dataBean == null || adInfo == null || dataBean.template == typeUnknown
                || dataBean.template == typeSplash || dataBean.template == typeFeed) {
            return null;
        }
        return adInfo.url;
    }

    @Override
    public long getPlayPosition() {
        if (dataBean == null || adInfo == null || dataBean.template == typeUnknown
                || dataBean.template == typeSplash || dataBean.template == typeFeed
                || TextUtils.isEmpty(adInfo.duration)) {
            return 0;
        }
        // A duration that is not a plain integer, such as "15s" or "12.5", is logged and reported
        // as 0, while "15" returns 15.
        int duration = 0;
        try {
            duration = Integer.parseInt(adInfo.duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    @Override
    public boolean isValid() {
        // Ads expire 30 minutes after createTime, or after 20 minutes for slots whose place is 1
        // or 6. Example: an ad created 25 minutes ago is still valid at place 2 but invalid at
        // place 1.
        long cacheTime = 30 * 60 * 1000L;
        if (bridgeSlot != null) {
            int place = bridgeSlot.place;
            if (place == 1 || place == 6) {
                cacheTime = 20 * 60 * 1000L;
            }
        }
        long usedTime = System.currentTimeMillis() - this.createTime;
        return usedTime < cacheTime;
    }

    @Override
    public String getAfterVideoUrl() {
        return null;
    }

    @Override
    public String resolveUrl(String url) {
        // The resolve methods return null instead of rewriting URLs; the tracker URLs here are
        // filled only by fillPriceUrl and fillBiddingUrl.
        return null;
    }

    @Override
    public String resolveShowUrl(String url, int showArea) {
        return null;
    }

    @Override
    public String resolveVideoTrackUrl(String url, long videoTimeSeconds, long playTimeSeconds) {
        return null;
    }

    @Override
    public String resolveClickUrl(String url) {
        return null;
    }

    @Override
    public String resolveDownloadUrl(String url) {
        return null;
    }

    @Override
    public String resolveRedirectUrl(String url) {
        return null;
    }
}
