/*
 * Presents a share-link reply as a native ad; nativeAd.data carries the h5PageLink, fullScreen and
 * sevenSplitScreen fields that clicks use. Click handling is the main behaviour: handleClick opens
 * the H5 link, or falls back from a deeplink to a zlink through behaviorListener. Image URLs come
 * from the slot's picUrl extra, not from the response. The listener getters hand out fresh
 * callback objects that ignore every event, and most other getters return null, 0, false or an
 * empty string.
 */
package app.ad.toutiao.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import app.nativead.AdAction;
import app.nativead.BaseNativeAd;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;

public class PangolinAd extends BaseNativeAd<ShareLinkResponse, ShareLinkResponse.ShareData> {


    /**
     * Only forwards the price to the base class.
     */
    @Override
    public void biddingSuccess(int price) {
        super.biddingSuccess(price);
    }

    /**
     * Empty body, so price, reason and winning-ad reports are dropped here.
     */
    @Override
    public void reportEvent(int price, int reason, String winAd) {

    }

    /**
     * Fixed mipmap resource, the same for every instance.
     */
    @Override
    public int getBannerLogo() {
        return R.mipmap.ban_logo_csj;
    }

    /**
     * Always a one-element list holding the slot's picUrl extra as getExtraValue returns it. The
     * response data is not consulted, and a new list is built on each call.
     */
    @Override
    public List<String> getImageUrls() {
        List<String> result = new ArrayList<>();
        result.add(apiSlot.getExtraValue("picUrl"));
        return result;
    }

    @Override
    public int height() {
        return 0;
    }

    /**
     * Reports valid unconditionally, even when nativeAd or its data is null.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean needsPost() {
        return false;
    }

    @Override
    public void registerView(View view) {

    }

    /**
     * Each call builds a new AdBaseListener whose callbacks all do nothing, so show, click, close
     * and open events have no effect through it.
     */
    @Override
    public AdBaseListener getSettlement() {
        return new AdBaseListener() {

            @Override
            public void onShow() {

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
     * Each call returns a new download listener whose callbacks all do nothing.
     */
    @Override
    public DownloadListener2 getAuction() {
        return new DownloadListener2() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onProgress(int progress, long millis) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(int code, String message) {

            }
        };
    }

    /**
     * Each call returns a new event listener whose callbacks, including reward and deeplink, all
     * do nothing.
     */
    @Override
    public AdEventListener getBidInfo() {
        return new AdEventListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onInstall() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoEnd() {

            }

            @Override
            public void onOpen() {

            }

            @Override
            public void onDeepLink() {

            }
        };
    }

    /**
     * Each call returns a new video listener whose callbacks all do nothing.
     */
    @Override
    public VideoListener getUiConfig() {
        return new VideoListener() {
            @Override
            public void onProgress(long second, long progress, long duration) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onMute(boolean auto) {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }
        };
    }

    @Override
    public String resolveVideoTrackUrl(String url, long progress, long duration) {
        return null;
    }

    /**
     * Does nothing when nativeAd or its data is missing. A non-empty h5PageLink is opened
     * internally and ends the method. Otherwise the deeplink comes from fullScreen, and
     * sevenSplitScreen is used only when that one is empty. Example: fullScreen.deeplink is empty,
     * sevenSplitScreen.deeplink is set, canOpenApp returns false and fullScreen.zlink is set, so
     * openApp receives fullScreen.zlink. When the deeplink is empty or canOpenApp returns true, no
     * further call is made here.
     */
    @Override
    public void handleClick(Activity activity, int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        if (nativeAd == null || nativeAd.data == null) {
            return;
        }
        String h5PageLink = nativeAd.data.h5PageLink;
        if (!TextUtils.isEmpty(h5PageLink)) {
            behaviorListener.openInternal(activity, h5PageLink, "");
        } else {
            // Starts empty. TextUtils.isEmpty treats null the same way, so a null deeplink from
            // fullScreen still lets sevenSplitScreen be tried.
            String deeplink = "";
            if (nativeAd.data.fullScreen != null) {
                deeplink = nativeAd.data.fullScreen.deeplink;
            }

            if (nativeAd.data.sevenSplitScreen != null && TextUtils.isEmpty(deeplink)) {
                deeplink = nativeAd.data.sevenSplitScreen.deeplink;
            }

            if (!TextUtils.isEmpty(deeplink) && !behaviorListener.canOpenApp(activity, deeplink)) {
                // The zlink uses the same fullScreen-first preference. If neither variant has one,
                // openApp receives an empty or null link.
                String link = "";
                if (nativeAd.data.fullScreen != null) {
                    link = nativeAd.data.fullScreen.zlink;
                }

                if (nativeAd.data.sevenSplitScreen != null && TextUtils.isEmpty(link)) {
                    link = nativeAd.data.sevenSplitScreen.zlink;
                }
                behaviorListener.openApp(activity, link);
            }
        }
    }

    /**
     * Getters from here on return null, 0, false or an empty string, except getCp, getAdName and
     * getMaterialType, which return fixed values.
     */
    @Override
    public String getBeforeUrl() {
        return null;
    }

    @Override
    public String getAfterVideoUrl() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    /**
     * Fixed string, independent of the response data.
     */
    @Override
    public String getCp() {
        return "toutiaoapi";
    }

    @Override
    public String getSource() {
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
    public String getWebUrl() {
        return null;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public String getPageUrl() {
        return null;
    }

    @Override
    public long getPlayPosition() {
        return 0;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public String resolveUrl(String url) {
        return null;
    }

    @Override
    public int getShowCount() {
        return 0;
    }

    @Override
    public int getClickCount() {
        return 0;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public String getDownloadName() {
        return null;
    }

    @Override
    public String getApkUrl() {
        return null;
    }

    @Override
    public int getBehavior() {
        return 0;
    }

    @Override
    public int getAdType() {
        return 0;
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
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getSign() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public int getEcpm() {
        return 0;
    }

    /**
     * Fixed escaped string literal, not derived from the response.
     */
    @Override
    public String getAdName() {
        return "\u7a7f\u5c71\u7532\u5e7f\u544a";
    }

    @Override
    public int width() {
        return 0;
    }

    /**
     * Reports non-bidding, and getEcpm gives 0, so this ad supplies no price of its own.
     */
    @Override
    public boolean isBidding() {
        return false;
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
    public String resolveRedirectUrl(String url) {
        return null;
    }

    /**
     * Returns 3, the only nonzero value among the type, behaviour, slot and priority getters here.
     */
    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public int getFeedType() {
        return 0;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public int getTemplateType() {
        return 0;
    }

    @Override
    public int getSourceType() {
        return 0;
    }
}
