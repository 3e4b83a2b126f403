/*
 * Adapts one parsed ad item (dataBean, a HonorAdResponse.AdItem) to the BaseNativeAd contract. Its
 * getters read the item's fields and fall back to 0, an empty string or null when data is missing.
 * Exposure, clicks, download progress and one video callback become GET requests to the tracking
 * URLs that the item lists under numeric event codes. Each of these goes through reportEvent,
 * which finds the URLs with getTrackUrls, fills their placeholder macros with fillMacros and sends
 * them with sendGetTrack. Bid outcomes use the item's single auctionUrl instead. fillMacros reads
 * size and touch data from interactionListener without a null check, so every tracking report
 * needs that field set.
 */
package ad.honor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.ad.R;
import com.evveza.common.identifier.YYIdentifier;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import app.nativead.BaseNativeAd;
import app.ad.core.AppContext;

/**
 * dataBean may be null until an item is attached, so nearly every getter checks it first and then
 * falls back to a neutral value.
 */
public class HonorAd extends BaseNativeAd<HonorAdResponse, HonorAdResponse.AdItem> {

    /** Sends every tracking URL registered for the given event. */
    public void reportEvent(int trackingEvent, boolean incParams, String method) {
        // getTrackUrls returns an empty list when no entry matches, so an event the item did not
        // register sends nothing.
        ArrayList<String> urls = getTrackUrls(trackingEvent);
        for (String url : urls) {
            // Each URL gets its own macro pass. incParams decides whether touch coordinates are
            // filled in, and in this class it is true only for the click report in handleClick.
            sendGetTrack(fillMacros(url, incParams), method, getHeaders());
        }
    }

    @Override
    public int height() {
        // Size follows getMaterialType: type 2 takes the video's size and type 1 the first
        // image's. Anything else, a missing video or an empty image list gives 0. For example, a
        // video item 720 high reports 720 even if it also carries images.
        return (dataBean == null) ? 0 : ((getMaterialType() == 2) ?
                ((dataBean.video == null) ? 0 : dataBean.video.height) :
                getMaterialType() == 1 ? ((dataBean.imageList == null
                        || dataBean.imageList.isEmpty()) ? 0 : dataBean.imageList.get(0).height) : 0);
    }

    @Override
    public int width() {
        // Mirrors height(), reading the width from the same source.
        return (dataBean == null) ? 0 : ((getMaterialType() == 2) ?
                ((dataBean.video == null) ? 0 : dataBean.video.width) :
                getMaterialType() == 1 ? ((dataBean.imageList == null
                        || dataBean.imageList.isEmpty()) ? 0 : dataBean.imageList.get(0).width) : 0);
    }

    @Override
    public List<String> getImageUrls() {
        // Image URLs come first, in response order, and the app icon is appended last when it is
        // non-empty, so an item with two images and an icon yields three entries.
        List<String> imageList = new ArrayList<>();
        if (dataBean != null) {
            if (dataBean.imageList != null) {
                for (HonorAdResponse.AdImage image : dataBean.imageList) {
                    imageList.add(image.url);
                }
            }

            if (!TextUtils.isEmpty(dataBean.appIconUrl)) {
                imageList.add(dataBean.appIconUrl);
            }
        }
        return imageList;
    }

    @Override
    public int getBannerLogo() {
        return R.mipmap.ban_logo_honor;
    }

    @Override
    public int getFeedType() {
        return R.mipmap.api_splash_logo_honor;
    }

    @Override
    public int getTemplateType() {
        return R.mipmap.api_feed_logo_honor;
    }

    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getEcpm() {
        // The item's mediaBid serves as this ad's eCPM. It is also the fallback win price in
        // biddingSuccess and the __WIN_PRICE__ value in fillMacros.
        return (dataBean == null) ? 0 : (int) dataBean.mediaBid;
    }

    @Override
    public void biddingSuccess(int winPrice) {
        super.biddingSuccess(winPrice);

        // Without an auction URL there is nothing to notify, so only the super call above takes
        // effect.
        if (dataBean == null || dataBean.auctionUrl == null) {
            return;
        }

        // A non-positive winPrice falls back to this ad's own bid: winPrice 0 with mediaBid 350
        // sends 350 in place of __WIN_PRICE__.
        final int price = (winPrice > 0) ? winPrice : getEcpm();
        sendGetTrack(dataBean.auctionUrl.replace("__WIN_PRICE__", String.valueOf(price)),
                "biddingSuccess", getHeaders());
    }

    /**
     * Reports a lost auction on the same auctionUrl, filling in the winning price, a loss reason
     * and URL-encoded source data. This overload shares only its name with the tracking-event
     * reportEvent above.
     */
    @Override
    public void reportEvent(int winPrice, int bidLossCode, String sourceName) {
        if (dataBean == null || dataBean.auctionUrl == null) {
            return;
        }

        Map<String, String> params = getSourceParams(sourceName);

        // If JSON or URL encoding throws, __EXT_DATA__ is replaced with an empty string and the
        // report is still sent.
        String extData = "";
        try {
            extData = URLEncoder.encode(Util.Gson.toJson(params), "UTF-8");
        } catch (Exception ignored) {
        }

        // Only bidLossCode 1 maps to reason 1; every other code, including 0, sends 10001.
        int lossReason = 10001;
        if (bidLossCode == 1)
            lossReason = 1;

        sendGetTrack(dataBean.auctionUrl
                        .replace("__WIN_PRICE__", String.valueOf(winPrice))
                        .replace("__AUCTION_LOSS__", String.valueOf(lossReason))
                        .replace("__EXT_DATA__", extData),
                "biddingFail", getHeaders());
    }

    @NonNull
    private static Map<String, String> getSourceParams(String winAd) {
        String src;
        if (winAd != null) {
            switch (winAd) {
                case "huaweiapi":
                    src = "huawei";
                    break;
                case "oppoapi":
                    src = "oppo";
                    break;
                case "toutiao":
                    src = "csj";
                    break;
                case "vivo":
                case "vivoapi":
                    src = "vivo";
                    break;
                case "kuaishou":
                    src = "ks";
                    break;
                case "guangdiantong":
                    src = "ylh";
                    break;
                default:
                    src = "other";
                    break;
            }
        } else {
            src = "other";
        }

        Map<String, String> params = new HashMap<>();
        params.put("pkg", "");
        params.put("src", src);
        return params;
    }

    @Override
    public String getAdName() {
        return "\u8363\u8000\u5e7f\u544a";
    }

    @Override
    public boolean needsPost() {
        return false;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getApkUrl() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getLogoUrl() {
        return "";
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public int getSlotType() {
        return 0;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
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
    public int getDuration2() {
        return 0;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getCp() {
        // Matches the source string passed to ApiAppInfo in getAppInfo.
        return "honorapi";
    }

    /**
     * Honor answers carry no signature.
     */
    @Override
    public String getSign() {
        return null;
    }

    @Override
    public String getId() {
        return dataBean == null ? "" : dataBean.adId != null ? dataBean.adId : "";
    }

    /**
     * Returns the URL list of the first entry whose event code equals targetEvent, as the item's
     * own list rather than a copy. With no item, no list or no match it returns a new empty list.
     * This class uses event 1 for exposure, 2 for clicks, 3 to 5 for download start, completion
     * and failure, and 6, 7 and 9 from its listeners.
     */
    public ArrayList<String> getTrackUrls(int targetEvent) {
        if (dataBean != null && dataBean.trackingList != null) {
            for (HonorAdResponse.TrackingEvent trackingEvent : dataBean.trackingList) {
                if (trackingEvent.event == targetEvent) {
                    return trackingEvent.trackUrls;
                }
            }
        }

        return new ArrayList<>();
    }

    /** Replaces the tracking macros; touch details are only filled in for clicks. */
    public String fillMacros(String url, boolean dragParam) {
        // The size placeholders take the rendered size from interactionListener, and __TIME__
        // takes the epoch milliseconds at the moment of sending.
        url = url.replace("__WIDTH__", String.valueOf(interactionListener.getWidth()));
        url = url.replace("__HEIGHT__", String.valueOf(interactionListener.getHeight()));
        url = url.replace("__TIME__", String.valueOf(System.currentTimeMillis()));
        url = url.replace("__WIN_PRICE__", String.valueOf(getEcpm()));

        // __OAID__ is replaced only when ad tracking is allowed; otherwise the placeholder stays
        // in the URL as sent.
        if (YYIdentifier.allowAdTracking) {
            url = url.replace("__OAID__", AppContext.getOaid());
        }

        if (dragParam) {
            int clickDownX = (int) interactionListener.getDownX();
            int clickDownY = (int) interactionListener.getDownY();
            int clickUpX = (int) interactionListener.getUpX();
            int clickUpY = (int) interactionListener.getUpY();
            int clickType = interactionListener.getClickType();

            // A clickType of 2 sends __TYPE__ 2 and leaves __CLICK_AREA__ untouched. Any other
            // click sends type 1 plus an area: 2 for a direct touch, otherwise 4 for video
            // material or 1 for image material. For example, a non-direct click on a video ad
            // gives type 1 and area 4.
            int type = 1;
            if (clickType == 2) {
                type = 2;
            } else {
                int position = 1;
                if (getMaterialType() == 2) {
                    position = 4;
                }
                url = url.replace("__CLICK_AREA__", String.valueOf(directTouch ? 2 : position));
            }

            // The coordinates were cast to int above, so fractional pixels are dropped: a down X
            // of 12.7 sends 12.
            url = url
                    .replace("__TYPE__", String.valueOf(type))
                    .replace("__DOWN_X__", String.valueOf(clickDownX))
                    .replace("__DOWN_Y__", String.valueOf(clickDownY))
                    .replace("__UP_X__", String.valueOf(clickUpX))
                    .replace("__UP_Y__", String.valueOf(clickUpY));
        }

        return url;
    }

    @Override
    public boolean isValid() {
        // An ad expires 1,800,000 ms, that is 30 minutes, after createTime.
        return System.currentTimeMillis() - createTime < 1800000;
    }

    @Override
    public String resolveUrl(String url) {
        return null;
    }

    @Override
    public String resolveDownloadUrl(String url) {
        return null;
    }

    @Override
    public String resolveShowUrl(String url, int progress) {
        return null;
    }

    @Override
    public String resolveClickUrl(String url) {
        return null;
    }

    @Override
    public String resolveRedirectUrl(String url) {
        return "";
    }

    @Override
    public String resolveVideoTrackUrl(String url, long time, long duration) {
        return null;
    }

    @Override
    public String getAfterVideoUrl() {
        return null;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        // Returns null when no item is attached. Otherwise it copies the app metadata into a new
        // ApiAppInfo with an empty extra map.
        if (dataBean == null)
            return null;

        String appName = dataBean.appName;
        String authorName = dataBean.appDeveloper;
        String versionName = dataBean.appVersionName;
        String permissionUrl = dataBean.permissionsUrl;
        String privacyUrl = dataBean.privacyAgreementUrl;
        String introUrl = dataBean.introUrl;
        String introText = dataBean.appDescription;
        String packageName = dataBean.appPackage;

        ApiAppInfo appInfo = new ApiAppInfo("honorapi", appName, authorName,
                versionName, permissionUrl, privacyUrl, packageName, new HashMap<>());
        appInfo.setIntroduceUrl(introUrl);
        appInfo.setIntroduceText(introText);
        appInfo.setApkSize(dataBean.appSize);
        return appInfo;
    }

    @Override
    public AdBaseListener getSettlement() {
        return new AdBaseListener() {

            @Override
            public void onShow() { }

            @Override
            public void onClick() {
                // A click reports tracking event 6 and an open reports event 7, both without touch
                // macros.
                reportEvent(6, false, "onInstallEnd");
            }

            @Override
            public void onOpen() {
                reportEvent(7, false, "onInstallEnd");
            }

            @Override
            public void onClose() { }
        };
    }

    @Override
    public DownloadListener2 getAuction() {
        return new DownloadListener2() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onStartDownload() {
                // Download start, completion and failure report tracking events 3, 4 and 5;
                // progress and pause send nothing.
                reportEvent(3, false, "onStartDownload");
            }

            @Override
            public void onProgress(int progress, long size) {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onCompleted() {
                reportEvent(4, false, "onDownloadCompleted");
            }

            @Override
            public void onError(int code, String message) {
                reportEvent(5, false, "onDownloadFail");
            }
        };
    }

    @Override
    public VideoListener getUiConfig() {
        return new VideoListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onProgress(long second, long percent, long duration) {

            }

            @Override
            public void onError(int what, String error) {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onMute(boolean muted) {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onRetry() {

            }
        };
    }

    @Override
    public AdEventListener getBidInfo() {
        return new AdEventListener() {

            @Override
            public void onShow() { }

            @Override
            public void onClick() {
            }

            @Override
            public void onOpen() { }

            @Override
            public void onDeepLink() {
            }

            @Override
            public void onInstall() { }

            @Override
            public void onDownloadStart() { }

            @Override
            public void onReward() { }

            @Override
            public void onVideoStart() {
                // Only video start sends anything here, reporting tracking event 9. Every other
                // callback does nothing.
                reportEvent(9, false, "onInvokeAppSuccessByScheme");
            }

            @Override
            public void onVideoEnd() {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onClose() {

            }
        };
    }

    @Override
    public void handleClick(Activity activity, int adType, boolean checkLand, boolean shouldHideByKeyBack) {
        // The base click handling runs first. Event 2 is then reported with incParams true, so the
        // touch macros are filled in.
        super.handleClick(activity, adType, checkLand, shouldHideByKeyBack);
        reportEvent(2, true, "onAdViewClick");
    }

    @Override
    public void registerView(final View view) {
        // Exposure is reported as tracking event 1 as soon as the view is registered.
        reportEvent(1, false, "onAdViewExposed");
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public int getMaterialType() {
        // needsPost() returns false here, so the result is 0 only when there is no item. A video
        // with a non-empty URL gives 2, and anything else gives 1. height, width and fillMacros
        // all branch on this value.
        return (dataBean == null || needsPost()) ? 0 : (((dataBean.video == null) ||
                TextUtils.isEmpty(dataBean.video.videoUrl)) ? 1 : 2);
    }

    @Override
    public String getVideoUrl() {
        return dataBean == null ? "" : dataBean.video == null ? "" :
                dataBean.video.videoUrl == null ? "" : dataBean.video.videoUrl;
    }

    @Override
    public long getPlayPosition() {
        return dataBean == null ? 0 : dataBean.video == null ? 0 : dataBean.video.duration;
    }

    @Override
    public String getBeforeUrl() {
        return dataBean == null ? "" : dataBean.video == null ? "" :
                dataBean.video.previewImgUrl == null ? "" : dataBean.video.previewImgUrl;
    }

    @Override
    public String getTitle() {
        return dataBean == null ? null : dataBean.title;
    }

    @Override
    public String getDesc() {
        return dataBean == null ? null : dataBean.description;
    }

    @Override
    public String getPageUrl() {
        // The landing page URL is returned only when targetUrlType is non-zero. A type-0 target is
        // instead offered as a fallback by getWebUrl and getDeepLinkUrl.
        return dataBean == null ? "" :
                (dataBean.targetUrl == null ? "" :
                        (dataBean.targetUrlType == 0) ? "" : dataBean.targetUrl);
    }

    @Override
    public int getBehavior() {
        // Maps promotionType to a behavior code: 0 gives 13, 2 gives 11, 3 gives 14 and 103 gives
        // 16. Any other value, including 1, gives 10.
        return (dataBean == null) ? 0 : ((dataBean.promotionType == 0) ? 13 :
                (dataBean.promotionType == 2) ? 11 :
                        (dataBean.promotionType == 3) ? 14 :
                        (dataBean.promotionType == 103 ? 16 : 10));
    }

    @Override
    public String getWebUrl() {
        // A non-empty deeplink wins. Otherwise a non-null type-0 targetUrl is used, and failing
        // that the deeplink itself is returned, which may be null or empty.
        return dataBean == null ?  "" :
                (TextUtils.isEmpty(dataBean.deeplink) ?
                        ((dataBean.targetUrlType == 0 && dataBean.targetUrl != null) ?
                                dataBean.targetUrl : dataBean.deeplink) : dataBean.deeplink);
    }

    @Override
    public String getMiniProgramId() {
        return dataBean == null ? "" : dataBean.miniProgramId == null ? "" : dataBean.miniProgramId;
    }

    @Override
    public String getMiniProgramPath() {
        return dataBean == null ? "" : dataBean.miniProgramPath == null ? "" : dataBean.miniProgramPath;
    }

    @Override
    public String getMiniProgramExtData() {
        return dataBean == null ? "" : dataBean.miniProgExtData == null ? "" : dataBean.miniProgExtData;
    }

    @Override
    public String getIconUrl() {
        return dataBean == null ? "" : dataBean.appIconUrl == null ? "" : dataBean.appIconUrl;
    }

    @Override
    public String getDeepLinkUrl() {
        // A null deeplinkButton gives an empty string at once. An empty one falls back to a
        // non-null type-0 targetUrl, else the empty button text is returned.
        return (dataBean == null || dataBean.deeplinkButton == null) ? "" : (!TextUtils.isEmpty(dataBean.deeplinkButton) ? dataBean.deeplinkButton :
                (dataBean.targetUrlType == 0 && dataBean.targetUrl != null) ? dataBean.targetUrl : dataBean.deeplinkButton);
    }

    @Override
    public String getDownloadUrl() {
        return dataBean == null ? "" : dataBean.downloadUrl == null ? "" : dataBean.downloadUrl;
    }

    /**
     * The app's name, used with getDownloadUrl for a named download (behavior 14).
     */
    @Override
    public String getDownloadName() {
        return dataBean == null ? "" : dataBean.appName == null ? "" : dataBean.appName;
    }

}
