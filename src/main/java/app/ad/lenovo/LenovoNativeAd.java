/*
 * Adapts one ad item from the parsed response to the base native-ad contract: getters map item
 * fields, and tracking callbacks send GET requests for impression, click, install, download,
 * deep-link and video events. Every tracking URL passes through one chain. buildTrackUrl calls
 * resolveDownloadUrl, which calls resolveVideoTrackUrl. That calls resolveRedirectUrl to fill
 * device, time, touch and price macros, then fills progress macros, and buildTrackUrl finally
 * fills the event macros. The listeners returned by getSettlement, getAuction, getBidInfo and
 * getUiConfig are anonymous inner classes that read dataBean, and the video listener also reads
 * the progressReported flag.
 */
package app.ad.lenovo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import app.nativead.BaseNativeAd;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import ads.mediation.sdk.core.util.DeviceInfo;

public class LenovoNativeAd extends BaseNativeAd<AdResponse, AdResponse.AdItem> {

    /**
     * Set once the 50% video mark is reported; it is private and only ever set to true here, which
     * keeps that event to one send per ad instance.
     */
    private boolean progressReported;

    // Post-mode ads report through their single post track URL; otherwise the given tracks
    // are used, falling back to the item's own track URL.
    private List<String> resolveTrackUrls(ArrayList<String> specialTracks) {
        // With no item there is nothing to report, so an empty list rather than null is returned
        // and callers can loop without a check.
        if (dataBean == null) {
            return new ArrayList<>();
        }

        if (needsPost()) {
            List<String> trackUrls = new ArrayList<>();
            if (dataBean.postTrackUrl != null) {
                trackUrls.add(dataBean.postTrackUrl);
            }
            return trackUrls;
        }

        if (specialTracks == null || specialTracks.isEmpty()) {
            List<String> trackUrls = new ArrayList<>();
            if (dataBean.trackUrl != null) {
                trackUrls.add(dataBean.trackUrl);
            }
            return trackUrls;
        }

        // The caller's own list is returned as is, so callers iterate the item's track list
        // directly.
        return specialTracks;
    }

    /**
     * These static accessors let the anonymous listener classes below reach the private method and
     * flag through an explicit instance argument.
     */
    public static List resolveTrackUrlsFor(LenovoNativeAd lenovoNativeAd, ArrayList arrayList) {
        return lenovoNativeAd.resolveTrackUrls(arrayList);
    }

    public static boolean isProgressReported(LenovoNativeAd lenovoNativeAd) {
        return lenovoNativeAd.progressReported;
    }

    public static boolean setProgressReported(LenovoNativeAd lenovoNativeAd, boolean progressReported) {
        lenovoNativeAd.progressReported = progressReported;
        return progressReported;
    }

    /**
     * Sends one GET to the item's event track URL with the given event value; nothing is sent when
     * there is no item or the built URL is empty, and the tag is only passed on to sendGetTrack.
     */
    public void reportEvent(String eventType, String tag) {
        if (dataBean == null) {
            return;
        }

        String trackUrl = buildTrackUrl(dataBean.eventTrackUrl, eventType);
        if (TextUtils.isEmpty(trackUrl)) {
            return;
        }

        sendGetTrack(trackUrl, tag, getHeaders());
    }

    /**
     * Fills all other macros through resolveDownloadUrl, then puts eventType into both __EVENT__
     * and __ACTION_ID__, so "?e=__EVENT__" with eventType "4" becomes "?e=4"; a null or empty url
     * gives "", which every caller here treats as skip.
     */
    public String buildTrackUrl(String url, String eventType) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return resolveDownloadUrl(url).replace("__EVENT__", eventType).replace("__ACTION_ID__", eventType);
    }

    /**
     * Fills macros with event value "0"; handleClick uses it for click tracks.
     */
    @Override
    public String resolveUrl(String url) {
        return buildTrackUrl(url, "0");
    }

    @Override
    public void biddingSuccess(int price) {
        super.biddingSuccess(price);
    }

    /**
     * Passes the playPosition field as progress and getPlayPosition(), which returns the item's
     * duration, as duration; resolveVideoTrackUrl reads only the progress argument.
     */
    @Override
    public String resolveDownloadUrl(String url) {
        return resolveVideoTrackUrl(url, this.playPosition, getPlayPosition());
    }

    /**
     * Fills macros with event value "0"; registerView uses it for impression tracks.
     */
    @Override
    public String resolveClickUrl(String url) {
        return buildTrackUrl(url, "0");
    }

    @Override
    public int getBehavior() {
        if (dataBean == null) return 0;
        return (dataBean.interact == 2 || dataBean.interact == 3) ? 13 : 10;
    }

    @Override
    public String getDesc() {
        if (dataBean == null) return "";
        return dataBean.content;
    }

    @Override
    public int getEcpm() {
        // Narrows the price with an int cast, so any fraction is dropped; this same value fills
        // the __PRICE__ macro.
        if (dataBean == null) return 0;
        return (int) dataBean.price;
    }

    @Override
    public String getIconUrl() {
        if (dataBean == null) return "";
        return dataBean.icon;
    }

    @Override
    public List<String> getImageUrls() {
        if (dataBean == null || dataBean.images == null || dataBean.images.size() <= 0) {
            return new ArrayList<>();
        }

        List<String> urls = new ArrayList<>();
        for (int i = 0; i < dataBean.images.size(); i++) {
            AdResponse.Material material = dataBean.images.get(i);
            if (material != null && !TextUtils.isEmpty(material.url)) {
                urls.add(material.url);
            }
        }
        return urls;
    }

    @Override
    public int getMaterialType() {
        // Returns 2 only for ctype 4 with a non-empty video URL, 1 for any other item with media,
        // and 0 for no item or when isEmptyMedia reports true.
        if (dataBean == null || isEmptyMedia()) return 0;

        if (dataBean.ctype == 4 && !TextUtils.isEmpty(dataBean.videoUrl)) {
            return 2;
        }

        return 1;
    }

    @Override
    public String getTitle() {
        if (dataBean == null) return "";
        return dataBean.title;
    }

    @Override
    public int height() {
        // Type 1 is never returned for a null item, so dataBean is non-null inside this branch;
        // type 2 items and items without images give 0.
        if (getMaterialType() == 1) {
            if (dataBean.images != null && dataBean.images.size() > 0) {
                return dataBean.images.get(0).height;
            }
        }
        return 0;
    }

    @Override
    public boolean isValid() {
        // Ads stay valid for ten minutes after creation.
        return System.currentTimeMillis() - this.createTime < 600000;
    }

    @Override
    public String getApkUrl() {
        if (dataBean == null) return "";
        return dataBean.clickUrl;
    }

    /**
     * A fresh listener is built on each call, and only onShow reports: each install track goes
     * through resolveTrackUrls, so post-mode ads send the post track URL instead, with event value
     * "6".
     */
    @Override
    public AdBaseListener getSettlement() {
        return new AdBaseListener() {
            @Override
            public void onShow() {
                if (dataBean == null || dataBean.installTracks == null) return;

                List<String> impTracks = resolveTrackUrlsFor(LenovoNativeAd.this, dataBean.installTracks);
                for (String url : impTracks) {
                    url = buildTrackUrl(url, "6");
                    if (!TextUtils.isEmpty(url)) {
                        sendGetTrack(url, "onStartInstall", getHeaders());
                    }
                }
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onOpen() {

            }
        };
    }

    /**
     * A fresh listener is built on each call; download start and completion both resolve the
     * download-complete track list, with event values "5" and "7".
     */
    @Override
    public DownloadListener2 getAuction() {
        return new DownloadListener2() {
            @Override
            public void onStartDownload() {
                if (dataBean == null || dataBean.downloadCompleteTracks == null) return;

                List<String> impTracks = resolveTrackUrlsFor(LenovoNativeAd.this, dataBean.downloadCompleteTracks);
                for (String url : impTracks) {
                    url = buildTrackUrl(url, "5");
                    if (!TextUtils.isEmpty(url)) {
                        sendGetTrack(url, "onStartDownload", getHeaders());
                    }
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onProgress(int percentage, long downloadedBytes) {

            }

            @Override
            public void onCompleted() {
                if (dataBean == null || dataBean.downloadCompleteTracks == null) return;

                List<String> impTracks = resolveTrackUrlsFor(LenovoNativeAd.this, dataBean.downloadCompleteTracks);
                for (String url : impTracks) {
                    url = buildTrackUrl(url, "7");
                    if (!TextUtils.isEmpty(url)) {
                        sendGetTrack(url, "onDownloadCompleted", getHeaders());
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        };
    }

    @Override
    public String resolveRedirectUrl(String url) {
        // One timestamp fills both event-time macros, press coordinates come from
        // interactionListener, __VIDEO_TIME__ gets the item's duration and __CLICK_ID__ gets
        // dataTag, which a null turns into the text "null"; the down and up coordinate macros are
        // all set to -999.
        long currentTime = System.currentTimeMillis();
        return url.replace("__DEVICE_ID__", DeviceInfo.getDeviceId())
                .replace("__EVENT_TIME__", currentTime + "")
                .replace("__EVENT_TIME_END__", currentTime + "")
                .replace("__OFFSET_X__", interactionListener.getDownX() + "")
                .replace("__OFFSET_Y__", interactionListener.getDownY() + "")
                .replace("__VIDEO_TIME__", getPlayPosition() + "")
                .replace("__PRICE__", getEcpm() + "")
                .replace("__DOWN_X__", "-999")
                .replace("__DOWN_Y__", "-999")
                .replace("__UP_X__", "-999")
                .replace("__UP_Y__", "-999")
                .replace("__CLICK_ID__", dataTag + "");
    }

    @Override
    public int getFeedType() {
        // Returns a mipmap resource id; getTemplateType and getSourceType return other mipmap ids
        // the same way.
        return R.mipmap.yyad_logo_splash_lenovo;
    }

    @Override
    public int getTemplateType() {
        return R.mipmap.yyad_logo_com_lenovo;
    }

    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public long getPlayPosition() {
        // This is the item's duration field, not a live position; it feeds __VIDEO_TIME__ and the
        // duration argument in resolveDownloadUrl.
        if (dataBean == null) return 0;
        return dataBean.duration;
    }

    @Override
    public void registerView(View view) {
        // Every impression track is sent with event value "0" on each call; these do not go
        // through resolveTrackUrls, so post mode does not replace them.
        if (dataBean != null && dataBean.impTracks != null) {
            for (String x : dataBean.impTracks) {
                x = resolveClickUrl(x);
                if (TextUtils.isEmpty(x)) {
                    continue;
                }
                sendGetTrack(x, "ViewExposed", getHeaders());
            }
        }
    }

    @Override
    public boolean needsPost() {
        // Post mode is on only when impLimit equals 1; resolveTrackUrls then sends just the
        // postTrackUrl.
        if (dataBean == null) return false;
        return dataBean.impLimit == 1;
    }

    @Override
    public AdEventListener getBidInfo() {
        // Only onVideoStart and onOpen report, sending deep-link click tracks and deep-link up
        // tracks each with event value "0"; other callbacks do nothing.
        return new AdEventListener() {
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
            public void onDownloadStart() {

            }

            @Override
            public void onVideoStart() {
                if (dataBean != null && dataBean.deepLinkClickTracks != null) {
                    for (String url : dataBean.deepLinkClickTracks) {
                        url = buildTrackUrl(url, "0");
                        if (!TextUtils.isEmpty(url)) {
                            sendGetTrack(url, "deepLinkClick", getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onOpen() {
                if (dataBean != null && dataBean.deepLinkUpTracks != null) {
                    for (String url : dataBean.deepLinkUpTracks) {
                        url = buildTrackUrl(url, "0");
                        if (!TextUtils.isEmpty(url)) {
                            sendGetTrack(url, "onAppInstallByScheme", getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onInstall() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onDeepLink() {

            }

            @Override
            public void onVideoEnd() {

            }
        };
    }

    @Override
    public VideoListener getUiConfig() {
        // Video events map to reportEvent values: 50% progress "4", replay and pause "0", mute "2"
        // when automatic and "1" otherwise, and finish "3".
        return new VideoListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onProgress(long second, long progress, long duration) {
                // Report the 50% mark only once per ad.
                if (progress >= 50 && !isProgressReported(LenovoNativeAd.this)) {
                    setProgressReported(LenovoNativeAd.this, true);
                    reportEvent("4", "onProgress 50%");
                }
            }

            @Override
            public void onRestart() {
                reportEvent("0", "onReplay");
            }

            @Override
            public void onMute(boolean isAuto) {
                String action = isAuto ? "2" : "1";
                reportEvent(action, "onPlay");
            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onError(int what, String errorMessage) {

            }

            @Override
            public void onFinish() {
                reportEvent("3", "onFinish");
            }

            @Override
            public void onPause() {
                reportEvent("0", "onPause");
            }

            @Override
            public void onResume() {

            }
        };
    }

    @Override
    public void handleClick(Activity activity, int clickPhase, boolean isDownloadPage, boolean isDeeplinkPage) {
        // The base click handling runs first, then each click track is filled with event value "0"
        // and sent under the ViewClick tag, with empty results skipped.
        super.handleClick(activity, clickPhase, isDownloadPage, isDeeplinkPage);

        if (dataBean != null && dataBean.clickTracks != null) {
            for (String x : dataBean.clickTracks) {
                x = resolveUrl(x);
                if (TextUtils.isEmpty(x)) {
                    continue;
                }
                sendGetTrack(x, "ViewClick", getHeaders());
            }
        }
    }

    @Override
    public String getAdName() {
        return "联想广告";
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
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
        return "lx";
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public String getBeforeUrl() {
        return null;
    }

    @Override
    public int getDuration2() {
        return 0;
    }

    @Override
    public String getAfterVideoUrl() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public String getDownloadName() {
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
    public void onAdClose() {

    }

    @Override
    public void reportEvent(int price, int reason, String winAd) {

    }

    @Override
    public String getSource() {
        return null;
    }


    @Override
    public String resolveShowUrl(String url, int eventType) {
        return null;
    }

    @Override
    public String getWebUrl() {
        // The deep link serves as the web URL, while getPageUrl and getApkUrl both return the
        // click URL.
        if (dataBean == null) return "";
        return dataBean.deepLink;
    }

    @Override
    public String getPageUrl() {
        if (dataBean == null) return "";
        return dataBean.clickUrl;
    }

    @Override
    public String resolveVideoTrackUrl(String url, long progress, long duration) {
        // Converts progress milliseconds to whole seconds for __VIDEO_DURATION__ and
        // __START_TIME__ and keeps milliseconds for __PROGRESS__; progress 12345 gives "12" and
        // "12345", and 0 gives "0" for both. Redirect macros are filled before these.
        String seconds = (progress != 0) ? (progress / 1000L) + "" : "0";
        String millis = progress + "";
        return resolveRedirectUrl(url)
                .replace("__VIDEO_DURATION__", seconds)
                .replace("__START_TIME__", seconds)
                .replace("__PROGRESS__", millis);
    }

    @Override
    public String getVideoUrl() {
        if (dataBean == null) return null;
        return dataBean.videoUrl;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public int width() {
        // Same rule as height: the first image's width for type 1, otherwise 0.
        if (getMaterialType() == 1) {
            if (dataBean.images != null && dataBean.images.size() > 0) {
                return dataBean.images.get(0).width;
            }
        }
        return 0;
    }
}
