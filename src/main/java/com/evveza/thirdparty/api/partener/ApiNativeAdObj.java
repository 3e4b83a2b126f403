package com.evveza.thirdparty.api.partener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import app.api.model.ResponseData;
import app.nativead.BaseNativeAd;
import core.app.thirdparty.api.bridge.callback.ui.listener.AdCallback;
import core.app.thirdparty.api.bridge.callback.ui.listener.StatusCallback;

/**
 * Native ad of an API partner whose answer gives plain creative fields. A partner's subclass
 * copies its ad into the fields below in bindAdData; this class answers the NativeAd2 contract
 * from them and sends the partner's trackers: impressions on registerView, clicks on
 * handleClick, the win notice on biddingSuccess. An ad is valid for 20 minutes after loading.
 */
public abstract class ApiNativeAdObj<B extends ResponseData, T> extends BaseNativeAd<B, T> {

    /**
     * Behaviours: open the landing page, try the deep link first, download the apk.
     */
    public static final int BEHAVIOR_PAGE = 10;
    public static final int BEHAVIOR_DEEPLINK = 11;
    public static final int BEHAVIOR_DOWNLOAD = 13;

    private static final long VALID_MS = 20 * 60 * 1000L;

    protected String adId = "";
    protected String title = "";
    protected String desc = "";
    protected String iconUrl = "";
    protected final List<String> imageUrls = new ArrayList<>();
    protected String videoUrl = "";
    protected String landingUrl = "";
    protected String deeplinkUrl = "";
    protected String downloadUrl = "";
    protected int ecpm;
    protected int adWidth;
    protected int adHeight;
    protected String appName = "";
    protected String packageName = "";
    protected final List<String> impTrackers = new ArrayList<>();
    protected final List<String> clickTrackers = new ArrayList<>();
    protected final List<String> winNoticeUrls = new ArrayList<>();
    private boolean impressed;

    @Override
    public String getId() {
        return adId;
    }

    @Override
    public String getSign() {
        return adId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public String getImageUrl() {
        return imageUrls.isEmpty() ? "" : imageUrls.get(0);
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getAfterVideoUrl() {
        return "";
    }

    /**
     * 2 for a video, 1 for pictures, 0 for no media.
     */
    @Override
    public int getMaterialType() {
        if (!TextUtils.isEmpty(videoUrl)) {
            return 2;
        }
        return imageUrls.isEmpty() ? 0 : 1;
    }

    @Override
    public boolean isValid() {
        return System.currentTimeMillis() - createTime < VALID_MS;
    }

    @Override
    public int getBehavior() {
        if (!TextUtils.isEmpty(downloadUrl)) {
            return BEHAVIOR_DOWNLOAD;
        }
        if (!TextUtils.isEmpty(deeplinkUrl)) {
            return BEHAVIOR_DEEPLINK;
        }
        return BEHAVIOR_PAGE;
    }

    @Override
    public String getBeforeUrl() {
        return getImageUrl();
    }

    @Override
    public boolean isBidding() {
        return apiSlot != null && apiSlot.bidding;
    }

    @Override
    public int getEcpm() {
        return ecpm;
    }

    @Override
    public String getLogoUrl() {
        return "";
    }

    /**
     * App facts of a download ad; null for other ads.
     */
    @Override
    public ApiAppInfo getAppInfo() {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        return new ApiAppInfo(getCp(), appName, "", "", "", "", packageName, null);
    }

    /**
     * The first time the ad is seen its impression trackers are sent.
     */
    @Override
    public void registerView(View view) {
        if (impressed) {
            return;
        }
        impressed = true;
        for (String url : impTrackers) {
            sendGetTrack(url, "onAdViewExposed", getHeaders());
        }
    }

    @Override
    public void handleClick(Activity activity, int behavior, boolean t2, boolean t3) {
        super.handleClick(activity, behavior, t2, t3);
        for (String url : clickTrackers) {
            sendGetTrack(url, "onAdViewClick", getHeaders());
        }
    }

    @Override
    public void biddingSuccess(int ecpm) {
        super.biddingSuccess(ecpm);
        for (String url : winNoticeUrls) {
            sendGetTrack(url, "biddingSuccess", getHeaders());
        }
    }

    @Override
    public int width() {
        return adWidth;
    }

    @Override
    public int height() {
        return adHeight;
    }

    @Override
    public boolean needsPost() {
        return false;
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public AdEventListener getBidInfo() {
        return null;
    }

    @Override
    public AdCallback getAdCallback() {
        return null;
    }

    @Override
    public StatusCallback getStatusCallback() {
        return null;
    }

    /**
     * The partners take no loss notice.
     */
    @Override
    public void reportEvent(int eventType, int test, String extra) {
    }

    @Override
    public int getTemplateType() {
        return 0;
    }

    /**
     * The partners take no show or download reports beyond the trackers above.
     */
    @Override
    public AdBaseListener getSettlement() {
        return null;
    }

    @Override
    public DownloadListener2 getAuction() {
        return null;
    }

    @Override
    public int getShowCount() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public int getSourceType() {
        return 0;
    }

    @Override
    public String getSource() {
        return "";
    }

    /**
     * The player events need no partner report.
     */
    @Override
    public VideoListener getUiConfig() {
        return new VideoListener() {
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
            public void onRestart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onMute(boolean muted) {
            }

            @Override
            public void onSeek() {
            }

            @Override
            public void onProgress(long currentPosition, long duration, long bufferPosition) {
            }

            @Override
            public void onBuffering() {
            }

            @Override
            public void onError(int what, String error) {
            }

            @Override
            public void onRetry() {
            }
        };
    }

    @Override
    public long getPlayPosition() {
        return playPosition;
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    public int getSlotType() {
        return 0;
    }

    @Override
    public int getFeedType() {
        return 0;
    }

    @Override
    public int getBookId() {
        return apiSlot == null ? 0 : apiSlot.bookId;
    }

    @Override
    public int getBannerLogo() {
        return 0;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getWebUrl() {
        return deeplinkUrl;
    }

    @Override
    public String getPageUrl() {
        return landingUrl;
    }

    @Override
    public String getDeepLinkUrl() {
        return deeplinkUrl;
    }

    @Override
    public String getDownloadName() {
        return appName;
    }

    @Override
    public String getApkUrl() {
        return downloadUrl;
    }

    /**
     * Keeps the non-empty urls of a tracker list.
     */
    protected static void addUrls(List<String> target, List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                target.add(url);
            }
        }
    }
}
