/*
 * Turns one parsed ad item (dataBean) from the response into the SDK's native ad model, and sends
 * the item's tracking URLs as GET requests. Getters read the item's title, media, size, app
 * details and landing URL. The listener objects built by getUiConfig, getAuction, getBidInfo and
 * getSettlement each look up a URL list for one event and pass it to fireTrackUrls. fireTrackUrls
 * fills each URL's macros through resolveDownloadUrl, using the current touch data from
 * interactionListener and the last played second. playedSeconds and the three quartile flags are
 * the only state the callbacks share, and nothing shown resets them.
 */
package ad.provider360.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.evveza.ad.R;
import com.evveza.common.YYScreenUtil;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.AdSdk;
import app.nativead.BaseNativeAd;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import ad.sdk.core.base.util.CryptUtil;

/**
 * 360数据
 */
public class Ad360Native extends BaseNativeAd<Ad360Response, Ad360Response.AdItem> {
    /**
     * Last second count passed to the video listener's onProgress; it feeds the play-time macros
     * of every tracking URL sent afterwards, and stays 0 until the first progress callback.
     */
    private long playedSeconds;
    /**
     * Set once the matching quartile tracker has been sent, so each quartile fires at most once
     * for this instance.
     */
    private boolean firstQuartileSent, midpointSent, thirdQuartileSent;

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getAdName() {
        return "360广告";
    }

    @Override
    public String getCp() {
        return "360api";
    }

    @Override
    public int getBookId() {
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
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getAfterVideoUrl() {
        // Returns null when there is no item or no video.
        if (dataBean != null && dataBean.video != null) {
            return dataBean.video.afterUrl;
        }
        return null;
    }

    @Override
    public int width() {
        // Video dimensions take priority; images are used only when there is no video object, and
        // then only the first image counts.
        if (dataBean == null) {
            return 0;
        }
        if (dataBean.video != null) {
            return dataBean.video.width;
        } else if (dataBean.images != null && dataBean.images.size() > 0) {
            // The cast to int drops any fractional part of the image width.
            return (int) dataBean.images.get(0).width;
        }
        return 0;
    }

    @Override
    public int height() {
        if (dataBean == null) {
            return 0;
        }
        if (dataBean.video != null) {
            return dataBean.video.height;
        } else if (dataBean.images != null && dataBean.images.size() > 0) {
            // Same fallback order as width(): video first, then the first image, else 0.
            return (int) dataBean.images.get(0).height;
        }
        return 0;
    }

    @Override
    public String resolveUrl(String url) {
        return null;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getLogoUrl() {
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

    // fills the click, time, video and price macros of a tracking url
    @Override
    public String resolveDownloadUrl(String downloadUrl) {
        // Null or empty input gives an empty string rather than null, so fireTrackUrls never sends
        // a null URL.
        if (TextUtils.isEmpty(downloadUrl)) {
            return "";
        }
        // sld stays "0" unless the click type is 2, which also fills the acceleration macros.
        String sld = "0";
        if (interactionListener.getClickType() == 2) {
            // Each acceleration is scaled by 100 and truncated, so getAccelX() of 0.987 becomes
            // "98" and -0.5 becomes "-50".
            downloadUrl = downloadUrl.replace("__x_max_acc__", String.valueOf((int) (interactionListener.getAccelX() * 100)))
                    .replace("__y_max_acc__", String.valueOf((int) (interactionListener.getAccelY() * 100)))
                    .replace("__z_max_acc__", String.valueOf((int) (interactionListener.getAccelZ() * 100)));
            sld = "2";
        }
        // Replacements run in the order written, each on the result of the one before. The "re"
        // coordinates are always "-999". The seconds macros use integer division, so a down time
        // of 1234567 ms gives "1234". playedSeconds fills both the duration and play macros, and
        // 12 seconds gives "12000" for __play_msec__. The price is encrypted again on every call.
        downloadUrl = downloadUrl.replace("__down_x__", interactionListener.getDownX() + "")
                .replace("__down_y__", interactionListener.getDownY() + "")
                .replace("__up_x__", interactionListener.getUpX() + "")
                .replace("__up_y__", interactionListener.getUpY() + "")
                .replace("__width__", String.valueOf(interactionListener.getWidth()))
                .replace("__height__", String.valueOf(interactionListener.getHeight()))
                .replace("__sld__", sld)
                .replace("__re_down_x__", "-999")
                .replace("__re_down_y__", "-999")
                .replace("__re_up_x__", "-999")
                .replace("__re_up_y__", "-999")
                .replace("__down_time__", String.valueOf(interactionListener.getDownTime()))
                .replace("__up_time__", String.valueOf(interactionListener.getUpTime()))
                .replace("__density__", String.valueOf(YYScreenUtil.getScreenDensityMu(AdSdk.getContext())))
                .replace("__utc_tms__", interactionListener.getDownTime() + "")
                .replace("__utc_end_tms__", interactionListener.getUpTime() + "")
                .replace("__utc_ts__", (interactionListener.getDownTime() / 1000) + "")
                .replace("__utc_end_ts__", (interactionListener.getUpTime() / 1000) + "")
                .replace("__video_duration__", "" + playedSeconds)
                .replace("__play_sec__", "" + playedSeconds)
                .replace("__play_msec__", (playedSeconds * 1000) + "")
                .replace("__win_price__", getEncodedEcpm());
        // Any macro missing from the URL is left alone, because replace only changes text that is
        // present.
        return downloadUrl;
    }

    @Override
    public String getDownloadName() {
        return null;
    }

    @Override
    public String resolveShowUrl(String url, int type) {
        return null;
    }

    @Override
    public String resolveVideoTrackUrl(String url, long progress, long duration) {
        return null;
    }

    @Override
    public String resolveClickUrl(String url) {
        return null;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String resolveRedirectUrl(String url) {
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

    /**
     * Empty, like several callbacks below; nothing in this class reacts to these events.
     */
    @Override
    public void reportEvent(int price, int reason, String winAd) {

    }

    @Override
    public void onAdClose() {

    }

    /**
     * Shared sender for all tracker lists: null or empty lists do nothing, and blank entries are
     * skipped. Each URL has its macros filled before it is sent with the base headers. The extra
     * string is passed on as a label for the event.
     */
    private void fireTrackUrls(List<String> trackUrls, String extra) {
        if (trackUrls != null && trackUrls.size() > 0) {
            for (String trackUrl : trackUrls) {
                if (TextUtils.isEmpty(trackUrl)) {
                    continue;
                }
                String url = resolveDownloadUrl(trackUrl);
                sendGetTrack(url, extra, getHeaders());
            }
        }
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public String getBeforeUrl() {
        if (dataBean != null && dataBean.video != null) {
            return dataBean.video.beforeUrl;
        }
        return null;
    }

    @Override
    public int getDuration2() {
        return 0;
    }

    @Override
    public void registerView(View view) {
        // Every call sends the impression trackers again, because no flag records an earlier send.
        if (dataBean != null && dataBean.impressionTrackUrls != null) {
            fireTrackUrls(dataBean.impressionTrackUrls, "onAdViewExposed");
        }
    }

    @Override
    public void handleClick(Activity activity, int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        // Base click handling runs first; the click trackers then read the interaction listener's
        // values as they stand after it returns.
        super.handleClick(activity, behavior, downOnDirectView, upOnDirectView);
        if (dataBean != null && dataBean.clickTrackUrls != null) {
            fireTrackUrls(dataBean.clickTrackUrls, "onAdViewClick");
        }
    }

    @Override
    public ApiAppInfo getAppInfo() {
        // Builds app details only when the item has an app object; the last argument is always
        // null.
        if (dataBean != null) {
            if (dataBean.app != null) {
                return new ApiAppInfo("360api",
                        dataBean.app.appName,
                        dataBean.app.developer,
                        dataBean.app.appVersion,
                        dataBean.app.privacyUrl,
                        dataBean.app.permissionUrl,
                        dataBean.app.introUrl,
                        null
                );
            }
        }
        return null;
    }

    @Override
    public String getId() {
        // The id comes from the whole response's result, not from the single ad item.
        if (nativeAd != null) {
            if (nativeAd.result != null) {
                return nativeAd.result.id;
            }
        }
        return null;
    }

    @Override
    public int getEcpm() {
        if (dataBean == null) {
            return 0;
        }
        // The cast drops any fractional part of the item's ecpm; this value is also what gets
        // encrypted into __win_price__.
        return (int) dataBean.ecpm;
    }

    @Override
    public boolean needsPost() {
        return false;
    }

    @Override
    public int getBehavior() {
        // A download ad gives 13 even when it has no landing URL; otherwise a non-empty landing
        // URL gives 10, and everything else gives 0.
        if (dataBean == null) {
            return 0;
        }
        if (dataBean.isDownloadApp()) {
            return 13;
        } else if (!TextUtils.isEmpty(dataBean.landingUrl)) {
            return 10;
        }
        return 0;
    }

    @Override
    public String getApkUrl() {
        // For download ads the landing URL is the APK address; other ads return null.
        if (dataBean != null) {
            if (dataBean.isDownloadApp()) {
                return dataBean.landingUrl;
            }
        }
        return null;
    }

    @Override
    public VideoListener getUiConfig() {
        // A new listener object is built on each call. The quartile flags and playedSeconds live
        // on the ad itself, so they are shared by all listeners built from it.
        return new VideoListener() {
            @Override
            public void onStart() {
                // Every video callback follows one pattern: find the URL list for one event code
                // in the video's event trackers and send it if found.
                if (dataBean != null && dataBean.video != null) {
                    List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_VIDEO_CLOSE_MUTE, dataBean.video.eventTracks);
                    if (tracks != null) {
                        fireTrackUrls(tracks, "video onCloseMute");
                    }
                }
            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onProgress(long second, long progress, long duration) {
                // Recorded before the null checks, so play-time macros update even when there is
                // no video object.
                playedSeconds = second;
                if (dataBean != null && dataBean.video != null) {
                    // Because of the else-if chain, a single call sends at most one quartile. If
                    // progress jumps from 10 to 80, the first call sends only the 25% tracker, and
                    // the 50% and 75% trackers follow on the next two calls that still report 50
                    // or more.
                    if (progress >= 25 && !firstQuartileSent) {
                        firstQuartileSent = true;
                        List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_VIDEO_FIRST_QUARTILE, dataBean.video.eventTracks);
                        if (tracks != null) {
                            fireTrackUrls(tracks, "video firstquartile");
                        }
                    } else if (progress >= 50 && !midpointSent) {
                        midpointSent = true;
                        List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_VIDEO_MIDPOINT, dataBean.video.eventTracks);
                        if (tracks != null) {
                            fireTrackUrls(tracks, "video midpoint");
                        }
                    } else if (progress >= 75 && !thirdQuartileSent) {
                        thirdQuartileSent = true;
                        List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_VIDEO_THIRD_QUARTILE, dataBean.video.eventTracks);
                        if (tracks != null) {
                            fireTrackUrls(tracks, "video thirdquartile");
                        }
                    }
                }
            }

            @Override
            public void onBuffering() {
                if (dataBean != null && dataBean.video != null) {
                    List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_VIDEO_MUTE, dataBean.video.eventTracks);
                    if (tracks != null) {
                        fireTrackUrls(tracks, "video onMute");
                    }
                }
            }

            @Override
            public void onFinish() {
                if (dataBean != null && dataBean.video != null) {
                    List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_VIDEO_FINISH, dataBean.video.eventTracks);
                    if (tracks != null) {
                        fireTrackUrls(tracks, "video onFinish");
                    }
                }
            }

            @Override
            public void onError(int scene, String errMsg) {
                if (dataBean != null && dataBean.video != null) {
                    List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_VIDEO_ERROR, dataBean.video.eventTracks);
                    if (tracks != null) {
                        fireTrackUrls(tracks, "video onError");
                    }
                }
            }

            @Override
            public void onMute(boolean isMute) {
                if (dataBean != null && dataBean.video != null) {
                    List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_VIDEO_START, dataBean.video.eventTracks);
                    if (tracks != null) {
                        fireTrackUrls(tracks, "video start");
                    }
                }
            }

            @Override
            public void onSeek() {
                if (dataBean != null && dataBean.video != null) {
                    List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_VIDEO_SKIP, dataBean.video.eventTracks);
                    if (tracks != null) {
                        fireTrackUrls(tracks, "video onSkip");
                    }
                }
            }

            @Override
            public void onRestart() {
                if (dataBean != null && dataBean.video != null) {
                    List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_VIDEO_PRELOAD_FINISH, dataBean.video.eventTracks);
                    if (tracks != null) {
                        fireTrackUrls(tracks, "video preloadFinish");
                    }
                }
            }

            @Override
            public void onPause() {
                if (dataBean != null && dataBean.video != null) {
                    List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_VIDEO_PAUSE, dataBean.video.eventTracks);
                    if (tracks != null) {
                        fireTrackUrls(tracks, "video onPause");
                    }
                }
            }

            @Override
            public void onResume() {
                if (dataBean != null && dataBean.video != null) {
                    List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_VIDEO_RESUME, dataBean.video.eventTracks);
                    if (tracks != null) {
                        fireTrackUrls(tracks, "video onResume");
                    }
                }
            }
        };
    }

    @Override
    public int getFeedType() {
        return R.mipmap.yyad_logo_splash_360;
    }

    @Override
    public int getTemplateType() {
        return R.mipmap.yyad_logo_com_360;
    }

    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getBannerLogo() {
        return R.mipmap.ban_logo_360;
    }

    @Override
    public int getMaterialType() {
        // isEmptyMedia decides 0 first; otherwise a non-empty video URL gives 2, and image-only
        // ads give 1.
        if (isEmptyMedia()) {
            return 0;
        }
        if (!TextUtils.isEmpty(getVideoUrl())) {
            return 2;
        }
        return 1;
    }

    @Override
    public String getWebUrl() {
        if (dataBean != null && dataBean.app != null) {
            return dataBean.app.webUrl;
        }
        return null;
    }

    @Override
    public String getVideoUrl() {
        if (dataBean != null && dataBean.video != null) {
            return dataBean.video.videoUrl;
        }
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // Always returns a list, possibly empty; image urls are added as they are, including null
        // ones.
        List<String> list = new ArrayList<>();
        if (dataBean != null && dataBean.images != null) {
            for (Ad360Response.Image image : dataBean.images) {
                list.add(image.url);
            }
        }
        return list;
    }

    @Override
    public long getPlayPosition() {
        // Divides the video duration by 1000 with integer division, so 15500 gives 15; a missing
        // video or a duration of zero or less gives 0.
        return dataBean != null && dataBean.video != null && dataBean.video.duration > 0 ? dataBean.video.duration / 1000 : 0;
    }

    @Override
    public String getTitle() {
        return dataBean == null ? "" : dataBean.title;
    }

    @Override
    public String getDesc() {
        return dataBean == null ? "" : dataBean.desc;
    }

    @Override
    public String getPageUrl() {
        return dataBean == null ? null : dataBean.landingUrl;
    }

    @Override
    public String getIconUrl() {
        return dataBean == null ? null : dataBean.iconUrl;
    }

    @Override
    public boolean isValid() {
        // Valid for 30 minutes (1,800,000 ms) after createTime; from then on this returns false.
        return System.currentTimeMillis() - createTime < 30 * 60 * 1000;
    }

    @Override
    public DownloadListener2 getAuction() {
        // Only download start and completion send trackers; progress, pause, error and prepare do
        // nothing.
        return new DownloadListener2() {
            @Override
            public void onStartDownload() {
                if (dataBean != null && dataBean.app != null && dataBean.app.downloadStartTrackUrls != null) {
                    fireTrackUrls(dataBean.app.downloadStartTrackUrls, "start download");
                }
            }

            @Override
            public void onProgress(int incrProgress, long totalProgress) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompleted() {
                if (dataBean != null && dataBean.app != null && dataBean.app.downloadFinishTrackUrls != null) {
                    fireTrackUrls(dataBean.app.downloadFinishTrackUrls, "finish download");
                }
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onPrepare() {

            }
        };
    }

    @Override
    public AdEventListener getBidInfo() {
        // Four callbacks send trackers here (onOpen, onClose, onReward and onVideoStart), each for
        // one deep-link event code taken from the app's event list rather than the video's.
        return new AdEventListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onDeepLink() {

            }

            @Override
            public void onOpen() {
                if (dataBean != null && dataBean.app != null) {
                    List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_SCHEME_INSTALL, dataBean.app.eventTracks);
                    if (tracks != null) {
                        fireTrackUrls(tracks, "onAppInstallByScheme");
                    }
                }
            }

            @Override
            public void onClose() {
                if (dataBean != null && dataBean.app != null) {
                    List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_SCHEME_UNINSTALL, dataBean.app.eventTracks);
                    if (tracks != null) {
                        fireTrackUrls(tracks, "onAppUninstallByScheme");
                    }
                }
            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onInstall() {

            }

            @Override
            public void onReward() {
                if (dataBean != null && dataBean.app != null) {
                    List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_SCHEME_INVOKE_FAIL, dataBean.app.eventTracks);
                    if (tracks != null) {
                        fireTrackUrls(tracks, "onInvokeAppFailByScheme");
                    }
                }
            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onVideoStart() {
                if (dataBean != null && dataBean.app != null) {
                    List<String> tracks = getTracksForEvent(Ad360EventCode.EVENT_SCHEME_INVOKE_SUCCESS, dataBean.app.eventTracks);
                    if (tracks != null) {
                        fireTrackUrls(tracks, "onInvokeAppSuccessByScheme");
                    }
                }
            }

            @Override
            public void onVideoEnd() {

            }
        };
    }

    @Override
    public AdBaseListener getSettlement() {
        // onShow sends the install-start trackers and onClick the install-end trackers; onOpen and
        // onClose do nothing.
        return new AdBaseListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onShow() {
                if (dataBean != null && dataBean.app != null && dataBean.app.installStartTrackUrls != null) {
                    fireTrackUrls(dataBean.app.installStartTrackUrls, "install start");
                }
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onClick() {
                if (dataBean != null && dataBean.app != null && dataBean.app.installEndTrackUrls != null) {
                    fireTrackUrls(dataBean.app.installEndTrackUrls, "install end");
                }
            }
        };
    }

    private String getEncodedEcpm() {
        // Any exception from the encryption is printed and turns into an empty string, so
        // __win_price__ becomes empty instead of failing the whole URL.
        try {
            return CryptUtil.encrypt(getEcpm() + "", "YOUR_PRICE_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Nullable
    private List<String> getTracksForEvent(int type, List<Ad360Response.EventTrack> eventTracks) {
        // Returns the URL list of the first entry whose type matches, and later entries with the
        // same type are ignored. Returns null when the list is null, empty or has no match, which
        // is why every caller checks for null.
        if (eventTracks != null && !eventTracks.isEmpty()) {
            for (Ad360Response.EventTrack eventTrack : eventTracks) {
                if (type == eventTrack.type) {
                    return eventTrack.urls;
                }
            }
        }
        return null;
    }
}
