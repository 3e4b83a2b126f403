/*
 * Adapts one bid response item, held as dataBean, to the BaseNativeAd contract: getters read
 * creative fields from dataBean.material, and getters with no backing data return null, 0 or empty
 * defaults. Tracking URLs from dataBean.monitor are expanded through a layered chain of macro
 * replacers: resolveRedirectUrl fills time, size, device and encrypted price macros;
 * resolveVideoTrackUrl adds playback macros for video creatives; and resolveUrl adds touch
 * coordinates for clicks. Each expanded URL is then sent with sendGetTrack. The listener factories
 * build fresh anonymous listeners that fire the matching tracker lists when the player, downloader
 * or app-open flow reports an event. Quartile flags live on the ad itself, so every video listener
 * built for it shares them, and nothing here clears them.
 */
package ad.bid.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.nativead.BaseNativeAd;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import ads.mediation.sdk.core.util.DeviceInfo;
import app.ad.sdk.core.util.HashUtil;
import app.ads.price.PriceEncryptor;
import ad.bid.response.body.BidResult;
import sdk.core.ad.bidding.platform.dsp.response.data.item.BidItem;
import ad.response.tracking.TrackingUrl;
import ad.response.monitor.SdkTrack;
import ad.response.monitor.TimedSdkTrack;

public class JumoNativeAd extends BaseNativeAd<BidResult, BidItem> {
    // Each video quartile is reported only once
    private boolean progress25Reported;
    private boolean progress50Reported;
    private boolean progress75Reported;

    /**
     * Static accessors let the anonymous VideoListener read and set the quartile flags through the
     * enclosing instance; each setter returns the value it stored.
     */
    public static boolean setProgress50Reported(JumoNativeAd jumoNativeAd, boolean reported) {
        jumoNativeAd.progress50Reported = reported;
        return reported;
    }

    public static boolean isProgress75Reported(JumoNativeAd jumoNativeAd) {
        return jumoNativeAd.progress75Reported;
    }

    public static boolean setProgress75Reported(JumoNativeAd jumoNativeAd, boolean reported) {
        jumoNativeAd.progress75Reported = reported;
        return reported;
    }

    public static boolean isProgress25Reported(JumoNativeAd jumoNativeAd) {
        return jumoNativeAd.progress25Reported;
    }

    public static boolean setProgress25Reported(JumoNativeAd jumoNativeAd, boolean reported) {
        jumoNativeAd.progress25Reported = reported;
        return reported;
    }

    public static boolean isProgress50Reported(JumoNativeAd jumoNativeAd) {
        return jumoNativeAd.progress50Reported;
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public String getApkUrl() {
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
    public String getDownloadName() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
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
    public String resolveUrl(String url) {
        // Empty or null input short-circuits to "", so callers' isEmpty checks skip that tracker.
        // Otherwise the lower layers (video and redirect macros via resolveDownloadUrl) are
        // applied first, then the click macros, with the click-area macro set to 0. handleClick
        // uses this full expansion for its click trackers.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Click coordinates come from the touch listener; unsupported macros are filled with -999
        return resolveDownloadUrl(url).replace("__LEMON__C_DOWN_X__", interactionListener.getDownX() + "").replace("__LEMON__C_DOWN_Y__", interactionListener.getDownY() + "").replace("__LEMON__C_UP_X__", interactionListener.getUpX() + "").replace("__LEMON__C_UP_Y__", interactionListener.getUpY() + "").replace("__LEMON__C_UP_TIME__", "-999").replace("__LEMON__C_DOWN_OFFSET_X__", "-999").replace("__LEMON__C_DOWN_OFFSET_Y__", "-999").replace("__LEMON__C_UP_OFFSET_X__", "-999").replace("__LEMON__C_UP_OFFSET_Y__", "-999").replace("__LEMON__CLICKAREA__", "0").replace("__LEMON__DOWN_X_ABS__", "-999").replace("__LEMON__DOWN_Y_ABS__", "-999").replace("__LEMON__UP_X_ABS__", "-999").replace("__LEMON__UP_Y_ABS__", "-999");
    }

    @Override
    public void biddingSuccess(int price) {
        super.biddingSuccess(price);
    }

    @Override
    public String getSource() {

        return null;
    }

    @Override
    public String resolveDownloadUrl(String url) {
        // resolveShowUrl, resolveClickUrl and every listener tracker in this class route through
        // here, so those URLs get redirect and video macros but never the touch-coordinate macros.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Passes the base playPosition field as progress and getPlayPosition(), which returns the
        // material duration, as duration. For example, playPosition 15000 with duration 30 yields
        // __LEMON__PROGRESS__=15 and __LEMON__VIDEO_DURATION__=30 for a video creative.
        return resolveVideoTrackUrl(url, this.playPosition, getPlayPosition());
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String resolveShowUrl(String url, int progress) {

        // The progress argument is ignored; show URLs get the same expansion as download URLs.
        return resolveDownloadUrl(url);
    }

    @Override
    public String resolveClickUrl(String url) {

        return resolveDownloadUrl(url);
    }

    @Override
    public boolean needsPost() {

        return false;
    }

    @Override
    public void reportEvent(int price, int reason, String winAd) {


    }

    @Override
    public int getSlotType() {

        return 0;
    }

    @Override
    public int getAdType() {

        return 0;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public int getPriority() {

        return 0;
    }

    @Override
    public String getSign() {

        return null;
    }

    @Override
    public String getAdName() {

        return "巨盟广告";
    }

    @Override
    public int getRenderType() {

        return 0;
    }

    @Override
    public int getShowCount() {

        return 0;
    }

    @Override
    public String getCp() {
        return "jumo";
    }

    @Override
    public String getAfterVideoUrl() {

        return null;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        // Returns null without material; otherwise it builds the app info from material fields
        // under the fixed source "jumo", leaving the last constructor argument null, then adds the
        // introduce URL and APK size.
        if (this.dataBean == null || this.dataBean.material == null) {

            return null;
        }

        ApiAppInfo apiAppInfo = new ApiAppInfo("jumo", this.dataBean.material.appName, this.dataBean.material.developer, this.dataBean.material.permissionUrl, this.dataBean.material.privacyUrl, this.dataBean.material.versionName, this.dataBean.material.packageName, null);

        apiAppInfo.setIntroduceUrl(this.dataBean.material.introduceUrl);
        apiAppInfo.setApkSize(this.dataBean.material.apkSize);
        return apiAppInfo;
    }

    @Override
    public int getBehavior() {
        if (this.dataBean == null || this.dataBean.material == null) {

            return 0;
        }
        // Precedence matters here: a non-empty webUrl wins over interactionType, so a material
        // with both webUrl and interactionType 1 yields 11, not 13. No material yields 0, and
        // everything else yields 10.
        if (!TextUtils.isEmpty(this.dataBean.material.webUrl)) {

            return 11;
        }
        if (this.dataBean.material.interactionType == 1) {

            return 13;
        }

        return 10;
    }

    @Override
    public String getDesc() {
        if (this.dataBean == null || this.dataBean.material == null) {

            return "";
        }

        // Returns "" when material is missing, but passes material.description through as is, so a
        // null description comes back null.
        return this.dataBean.material.description;
    }

    @Override
    public int getDuration2() {

        return 0;
    }

    @Override
    public int getEcpm() {
        if (this.dataBean == null) {

            return 0;
        }

        // The item's price is returned unchanged; resolveRedirectUrl encrypts this value into the
        // __LEMON__PRICE__ macro.
        return this.dataBean.price;
    }

    @Override
    public String getId() {
        if (this.dataBean == null) {

            return "";
        }

        final String log = "getId: " + this.dataBean.creativeRequestId;

        return this.dataBean.creativeRequestId;
    }

    @Override
    public List<String> getImageUrls() {
        // Collects the non-empty entries of imageUrls in order, then appends the single imageUrl.
        // Duplicates are kept, so imageUrls [a, ""] with imageUrl a gives [a, a]. With no material
        // the result is an empty list, not null.
        List<String> list = new ArrayList();
        if (!(this.dataBean == null || this.dataBean.material == null)) {
            if (this.dataBean.material.imageUrls != null) {
                for (String url : this.dataBean.material.imageUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        list.add(url);
                    }
                }
            }
            if (!TextUtils.isEmpty(this.dataBean.material.imageUrl)) {
                list.add(this.dataBean.material.imageUrl);
            }
        }

        return list;
    }

    @Override
    public int getMaterialType() {
        // isEmptyMedia() is checked before the video URL, so an item it reports as empty returns 0
        // even when it has a video URL. Otherwise a non-empty videoUrl gives 2 and anything else
        // gives 1; resolveVideoTrackUrl fills playback macros only for 2.
        if (this.dataBean == null || this.dataBean.material == null) {

            return 0;
        } else if (isEmptyMedia()) {

            return 0;
        } else if (!TextUtils.isEmpty(this.dataBean.material.videoUrl)) {

            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public String getTitle() {
        if (this.dataBean == null || this.dataBean.material == null) {

            return "";
        }

        return this.dataBean.material.title;
    }

    @Override
    public int height() {
        // Parses the text height: null or non-numeric text such as "auto" yields 0, and "320"
        // yields 320. Any parse failure is printed and swallowed rather than thrown.
        if (this.dataBean == null || this.dataBean.material == null) {

            return 0;
        } else if (this.dataBean.material.heightText == null) {

            return 0;
        } else {
            try {

                return Integer.parseInt(this.dataBean.material.heightText);
            } catch (Exception e) {

                e.printStackTrace();
                return 0;
            }
        }
    }

    @Override
    public boolean isValid() {

        // An ad counts as valid for just under 20 minutes (1,200,000 ms) after createTime; at
        // exactly 1,200,000 ms elapsed it is no longer valid.
        return System.currentTimeMillis() - this.createTime < 1200000;
    }

    @Override
    public int width() {
        // Applies the same parsing rules as height() to widthText, returning 0 for missing
        // material, null text or unparsable text.
        if (this.dataBean == null || this.dataBean.material == null) {

            return 0;
        } else if (this.dataBean.material.widthText == null) {

            return 0;
        } else {

            try {
                return Integer.parseInt(this.dataBean.material.widthText);
            } catch (Exception e) {

                e.printStackTrace();
                return 0;
            }
        }
    }

    @Override
    public String resolveRedirectUrl(String url) {
        // One timestamp is captured and reused, so the start, end and timestamp macros all carry
        // the same millisecond value. seconds is that instant truncated, e.g. 12345678 ms gives
        // 12345.
        long currentTime = System.currentTimeMillis();
        int seconds = (int) (currentTime / 1000);
        String imei = DeviceInfo.getImei();
        String oaid = DeviceInfo.getOaid();
        String androidId = DeviceInfo.getAndroidId();

        // url must be non-null here; callers coming through resolveDownloadUrl have already
        // returned "" for empty input. The price macro carries getEcpm() as text, e.g. "120",
        // passed through PriceEncryptor before substitution.
        String shareUrl = url.replace("__LEMON__TIMESTAMP__", currentTime + "").replace("__LEMON__WIDTH__", width() + "").replace("__LEMON__HEIGHT__", height() + "").replace("__LEMON__EVENT_TIME_START__", currentTime + "").replace("__LEMON__EVENT_TIME_SECOND__", seconds + "").replace("__LEMON__EVENT_TIME_END__", currentTime + "").replace("__LEMON__TSS__", seconds + "").replace("__LEMON__IP__", DeviceInfo.getIp()).replace("__LEMON__UA__", DeviceInfo.getUserAgent()).replace("__LEMON__PRICE__", PriceEncryptor.encryptWithDefaults(getEcpm() + ""));

        // Device-id macros are replaced only when the id is non-empty; otherwise the placeholder
        // text stays in the URL unchanged. Each MD5 variant is computed from the same raw id.
        if (!TextUtils.isEmpty(imei)) {
            shareUrl = shareUrl.replace("__LEMON__IMEI__", imei).replace("__LEMON__IMEIMD5__", HashUtil.md5(imei));
        }
        if (!TextUtils.isEmpty(oaid)) {
            shareUrl = shareUrl.replace("__LEMON__OAID__", oaid);
        }
        if (!TextUtils.isEmpty(androidId)) {
            shareUrl = shareUrl.replace("__LEMON__ANDROIDID__", androidId).replace("__LEMON__ANDROIDIDMD5__", HashUtil.md5(androidId));
        }
        return shareUrl;
    }

    @Override
    public DownloadListener2 getAuction() {
        // Builds a new listener per call. Only onStartDownload and onCompleted send trackers; the
        // other callbacks do nothing.
        return new DownloadListener2() {
            @Override
            public void onStartDownload() {
                // Each guard walks dataBean, monitor, eventTrackers and then the list, so a
                // missing level silently skips reporting instead of throwing.
                if (!(JumoNativeAd.this.dataBean == null || JumoNativeAd.this.dataBean.monitor == null || JumoNativeAd.this.dataBean.monitor.eventTrackers == null || JumoNativeAd.this.dataBean.monitor.eventTrackers.downloadStartTrackers == null)) {
                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.downloadStartTrackers.iterator();
                    while (it.hasNext()) {
                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(((TrackingUrl) it.next()).url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            JumoNativeAd.this.sendGetTrack(trackUrl, "onStartDownload", JumoNativeAd.this.getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onProgress(int progress, long millis) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onCompleted() {
                if (!(JumoNativeAd.this.dataBean == null || JumoNativeAd.this.dataBean.monitor == null || JumoNativeAd.this.dataBean.monitor.eventTrackers == null || JumoNativeAd.this.dataBean.monitor.eventTrackers.downloadCompletedTrackers == null)) {
                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.downloadCompletedTrackers.iterator();
                    while (it.hasNext()) {
                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(((TrackingUrl) it.next()).url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            JumoNativeAd.this.sendGetTrack(trackUrl, "Download onCompleted", JumoNativeAd.this.getHeaders());
                        }
                    }
                }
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
            public void onRestart() {

            }

            @Override
            public void onPause() {

                // Pause trackers fire on every onPause call; unlike the quartiles, there is no
                // once-only flag.
                if (!(JumoNativeAd.this.dataBean == null || JumoNativeAd.this.dataBean.monitor == null || JumoNativeAd.this.dataBean.monitor.eventTrackers == null || JumoNativeAd.this.dataBean.monitor.eventTrackers.pauseTrackers == null)) {
                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.pauseTrackers.iterator();
                    while (it.hasNext()) {
                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(((TrackingUrl) it.next()).url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            JumoNativeAd.this.sendGetTrack(trackUrl, "onVideoPause", JumoNativeAd.this.getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onResume() {

            }

            @Override
            public void onMute(boolean auto) {

                // onMute sends the playTrackers list tagged onVideoPlay, whatever the auto
                // argument is.
                if (!(JumoNativeAd.this.dataBean == null || JumoNativeAd.this.dataBean.monitor == null || JumoNativeAd.this.dataBean.monitor.eventTrackers == null || JumoNativeAd.this.dataBean.monitor.eventTrackers.playTrackers == null)) {
                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.playTrackers.iterator();
                    while (it.hasNext()) {
                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(((TrackingUrl) it.next()).url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            JumoNativeAd.this.sendGetTrack(trackUrl, "onVideoPlay", JumoNativeAd.this.getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onFinish() {

                // Finish trackers likewise fire on each onFinish call with no once-only guard.
                if (!(JumoNativeAd.this.dataBean == null || JumoNativeAd.this.dataBean.monitor == null || JumoNativeAd.this.dataBean.monitor.eventTrackers == null || JumoNativeAd.this.dataBean.monitor.eventTrackers.finishTrackers == null)) {

                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.finishTrackers.iterator();
                    while (it.hasNext()) {

                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(((TrackingUrl) it.next()).url);
                        if (!TextUtils.isEmpty(trackUrl)) {

                            JumoNativeAd.this.sendGetTrack(trackUrl, "onVideoFinish", JumoNativeAd.this.getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onProgress(long second, long progress, long duration) {

                // Without eventTrackers the method returns before any quartile flag is touched.
                if (JumoNativeAd.this.dataBean == null || JumoNativeAd.this.dataBean.monitor == null || JumoNativeAd.this.dataBean.monitor.eventTrackers == null) {
                    return;
                }
                // The else-if chain reports at most one quartile per call. A first call with
                // progress 80 marks and sends only 25%, the next call sends 50%, and the one after
                // sends 75%. Each flag is set before its tracker list is checked, so a null list
                // still uses up that quartile.
                if (progress >= 25 && !JumoNativeAd.isProgress25Reported(JumoNativeAd.this)) {
                    JumoNativeAd.setProgress25Reported(JumoNativeAd.this, true);

                    if (JumoNativeAd.this.dataBean.monitor.eventTrackers.progress25Trackers == null) {
                        return;
                    }
                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.progress25Trackers.iterator();
                    while (it.hasNext()) {
                        TrackingUrl trackingUrl = (TrackingUrl) it.next();

                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(trackingUrl.url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            JumoNativeAd.this.sendGetTrack(trackUrl, "onVideoProgress 25%", JumoNativeAd.this.getHeaders());
                        }
                    }
                } else if (progress >= 50 && !JumoNativeAd.isProgress50Reported(JumoNativeAd.this)) {
                    // Reached only once the 25% flag is already set, so 50% is never sent in the
                    // same call as 25%.
                    JumoNativeAd.setProgress50Reported(JumoNativeAd.this, true);

                    if (JumoNativeAd.this.dataBean.monitor.eventTrackers.progress50Trackers == null) {
                        return;
                    }
                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.progress50Trackers.iterator();
                    while (it.hasNext()) {
                        TrackingUrl trackingUrl = (TrackingUrl) it.next();

                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(trackingUrl.url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            JumoNativeAd.this.sendGetTrack(trackUrl, "onVideoProgress 50%", JumoNativeAd.this.getHeaders());
                        }
                    }
                } else if (progress >= 75 && !JumoNativeAd.isProgress75Reported(JumoNativeAd.this)) {
                    // Reached only once both earlier flags are set; after this, later progress
                    // calls send nothing.
                    JumoNativeAd.setProgress75Reported(JumoNativeAd.this, true);

                    if (JumoNativeAd.this.dataBean.monitor.eventTrackers.progress75Trackers == null) {
                        return;
                    }
                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.progress75Trackers.iterator();
                    while (it.hasNext()) {
                        TrackingUrl trackingUrl = (TrackingUrl) it.next();
                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(trackingUrl.url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            JumoNativeAd.this.sendGetTrack(trackUrl, "onVideoProgress 75%", JumoNativeAd.this.getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRetry() {

                // Replay trackers fire on each onRetry call.
                if (!(JumoNativeAd.this.dataBean == null || JumoNativeAd.this.dataBean.monitor == null || JumoNativeAd.this.dataBean.monitor.eventTrackers == null || JumoNativeAd.this.dataBean.monitor.eventTrackers.replayTrackers == null)) {
                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.replayTrackers.iterator();
                    while (it.hasNext()) {
                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(((TrackingUrl) it.next()).url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            JumoNativeAd.this.sendGetTrack(trackUrl, "onVideoReplay", JumoNativeAd.this.getHeaders());
                        }
                    }
                }
            }
        };
    }

    @Override
    public AdBaseListener getSettlement() {
        // Builds a new AdBaseListener per call. Only onShow sends anything, firing
        // installStartTrackers tagged onStartInstall.
        return new AdBaseListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onShow() {

                if (!(JumoNativeAd.this.dataBean == null || JumoNativeAd.this.dataBean.monitor == null || JumoNativeAd.this.dataBean.monitor.eventTrackers == null || JumoNativeAd.this.dataBean.monitor.eventTrackers.installStartTrackers == null)) {
                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.installStartTrackers.iterator();
                    while (it.hasNext()) {
                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(((TrackingUrl) it.next()).url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            JumoNativeAd.this.sendGetTrack(trackUrl, "onStartInstall", JumoNativeAd.this.getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onClose() {

            }
        };
    }

    @Override
    public AdEventListener getBidInfo() {
        // Builds a new AdEventListener per call. onShow and onDeepLink send appOpenTrackers, and
        // onClick and onClose send appOpenFailTrackers, each with its own log tag; the remaining
        // callbacks do nothing.
        return new AdEventListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onInstall() {

            }

            @Override
            public void onClick() {

                if (!(JumoNativeAd.this.dataBean == null || JumoNativeAd.this.dataBean.monitor == null || JumoNativeAd.this.dataBean.monitor.eventTrackers == null || JumoNativeAd.this.dataBean.monitor.eventTrackers.appOpenFailTrackers == null)) {
                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.appOpenFailTrackers.iterator();
                    while (it.hasNext()) {
                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(((TrackingUrl) it.next()).url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            JumoNativeAd.this.sendGetTrack(trackUrl, "onStartAppByPackageNameFail", JumoNativeAd.this.getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onDeepLink() {

                if (!(JumoNativeAd.this.dataBean == null || JumoNativeAd.this.dataBean.monitor == null || JumoNativeAd.this.dataBean.monitor.eventTrackers == null || JumoNativeAd.this.dataBean.monitor.eventTrackers.appOpenTrackers == null)) {
                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.appOpenTrackers.iterator();
                    while (it.hasNext()) {
                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(((TrackingUrl) it.next()).url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            JumoNativeAd.this.sendGetTrack(trackUrl, "onOpenAppBySchemeUrlSuccess", JumoNativeAd.this.getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onClose() {

                if (!(JumoNativeAd.this.dataBean == null || JumoNativeAd.this.dataBean.monitor == null || JumoNativeAd.this.dataBean.monitor.eventTrackers == null || JumoNativeAd.this.dataBean.monitor.eventTrackers.appOpenFailTrackers == null)) {
                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.appOpenFailTrackers.iterator();
                    while (it.hasNext()) {
                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(((TrackingUrl) it.next()).url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            JumoNativeAd.this.sendGetTrack(trackUrl, "onOpenAppBySchemeUrlFail", JumoNativeAd.this.getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onReward() {

            }

            @Override
            public void onShow() {

                if (!(JumoNativeAd.this.dataBean == null || JumoNativeAd.this.dataBean.monitor == null || JumoNativeAd.this.dataBean.monitor.eventTrackers == null || JumoNativeAd.this.dataBean.monitor.eventTrackers.appOpenTrackers == null)) {
                    Iterator it = JumoNativeAd.this.dataBean.monitor.eventTrackers.appOpenTrackers.iterator();
                    while (it.hasNext()) {
                        String trackUrl = JumoNativeAd.this.resolveDownloadUrl(((TrackingUrl) it.next()).url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            JumoNativeAd.this.sendGetTrack(trackUrl, "onStartAppByPackageNameSuccess", JumoNativeAd.this.getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoEnd() {

            }
        };
    }

    @Override
    public void handleClick(Activity activity, int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        // super runs first, then the click trackers are expanded with resolveUrl, the path here
        // that fills touch-coordinate macros, and sent once per call.
        super.handleClick(activity, behavior, downOnDirectView, upOnDirectView);
        if (!(this.dataBean == null || this.dataBean.monitor == null || this.dataBean.monitor.clickTrackers == null)) {
            Iterator it = this.dataBean.monitor.clickTrackers.iterator();
            while (it.hasNext()) {
                String trackUrl = resolveUrl(((SdkTrack) it.next()).url);
                if (!TextUtils.isEmpty(trackUrl)) {
                    sendGetTrack(trackUrl, "ViewClick", getHeaders());
                }
            }
        }
    }

    @Override
    public long getPlayPosition() {
        // Returns the material duration rather than a live position; resolveDownloadUrl passes
        // this value as the duration argument.
        if (this.dataBean == null || this.dataBean.material == null) {

            return 0;
        }

        return this.dataBean.material.duration;
    }

    @Override
    public void registerView(View view) {
        // Exposure trackers are sent on every registerView call with no guard in this method, so
        // registering twice reports exposure twice. They go through resolveClickUrl, which applies
        // the redirect and video macros but no click coordinates.
        if (!(this.dataBean == null || this.dataBean.monitor == null || this.dataBean.monitor.exposureTrackers == null)) {
            Iterator it = this.dataBean.monitor.exposureTrackers.iterator();
            while (it.hasNext()) {
                String trackUrl = resolveClickUrl(((TimedSdkTrack) it.next()).url);
                if (!TextUtils.isEmpty(trackUrl)) {
                    sendGetTrack(trackUrl, "ViewExposed", getHeaders());
                }
            }
        }
    }

    @Override
    public int getFeedType() {

        // Returns a mipmap resource id from R rather than a type code; getTemplateType and
        // getSourceType do the same with other drawables.
        return R.mipmap.yyad_logo_splash_jm;
    }

    @Override
    public int getTemplateType() {

        return R.mipmap.yyad_logo_com_jm;
    }

    @Override
    public int getSourceType() {

        return R.mipmap.yyad_icon_default;
    }

    @Override
    public String getVideoUrl() {
        // Returns null, not "", when material is missing, unlike getWebUrl and getPageUrl.
        if (this.dataBean == null || this.dataBean.material == null) {
            return null;
        }

        return this.dataBean.material.videoUrl;
    }

    @Override
    public String resolveVideoTrackUrl(String url, long progress, long duration) {
        String playUrl = resolveRedirectUrl(url);
        // Non-video creatives return after the redirect macros, leaving any playback placeholders
        // in the URL untouched.
        if (getMaterialType() != 2) {

            return playUrl;
        }
        String suffix = "";
        // Progress is reported in seconds
        if (progress != 0) {
            // Integer division truncates, so 15999 becomes 15; duration is substituted without
            // conversion.
            progress /= 1000;
        }

        // __LEMON__VD__ receives the same progress value and __LEMON__VIDEO_TIME__ the same
        // duration; suffix stays empty throughout.
        playUrl = playUrl.replace("__LEMON__PROGRESS__", progress + suffix).replace("__LEMON__VIDEO_DURATION__", duration + suffix).replace("__LEMON__VD__", progress + suffix).replace("__LEMON__VIDEO_TIME__", duration + suffix);

        return playUrl;
    }

    @Override
    public String getWebUrl() {
        if (this.dataBean == null || this.dataBean.material == null) {
            return "";
        }

        // Missing material gives "", but a null webUrl is passed through as null.
        return this.dataBean.material.webUrl;
    }

    @Override
    public String getPageUrl() {
        if (this.dataBean == null || this.dataBean.material == null) {
            return "";
        }

        return this.dataBean.material.pageUrl;
    }

    @Override
    public String getBeforeUrl() {
        // Returns the first imageUrls entry, which may itself be empty; unlike getImageUrls, it
        // never falls back to the single imageUrl field.
        if (this.dataBean == null || this.dataBean.material == null || this.dataBean.material.imageUrls == null || this.dataBean.material.imageUrls.size() <= 0) {
            return null;
        }

        return this.dataBean.material.imageUrls.get(0);
    }
}
