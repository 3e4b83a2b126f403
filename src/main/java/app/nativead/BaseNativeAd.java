/*
 * Base for native ads served by API channels, typed by response B and item T. bindAdData stores
 * the response, item, slot, bid parameters, request id and headers, and must run before the click
 * and video paths read apiSlot and headers. Subclasses supply the landing, download, apk and page
 * URLs through the abstract getters. handleClick turns a jump strategy and touch flags into one
 * navigation through the AdAction set by setBehaviorListener, parking or clearing a page URL on
 * the lifecycle callbacks along the way. createVideoView builds an ApiMediaView that forwards
 * player events to getUiConfig(), and the request and track helpers wrap AdHttpClient.
 */
package app.nativead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.media.ApiMediaView;

import core.app.thirdparty.api.bridge.callback.ui.listener.AdCallback;
import core.app.thirdparty.api.bridge.callback.ui.listener.StatusCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.view.util.DeviceInfoHelper;
import ads.sdk.AdSdk;
import ads.sdk.callback.AdRequest;
import app.ad.sdk.core.net.AdHttpClient;
import app.player.MediaErrorReporter;
import app.player.MediaListener2;
import app.player.config.VideoConfig;
import app.ad.base.AdRecord;
import app.lib.data.db.dao.AdResponse;
import ads.response.HuaweiAdapter;
import app.api.model.BidParams;
import app.api.model.Marker;
import app.api.model.ResponseData;
import app.ad.listener.VideoListener;
import lib.annotation.marker.BiddingMarker;

import okhttp3.FormBody;
import okhttp3.ResponseBody;

/*
 * 功能描述：适配不同渠道的广告制作类
 * */
public abstract class BaseNativeAd<B extends ResponseData, T> implements app.ads.api.sdk.ad.feed.ApiFeedAd {
    public final String tag = "ApiNativeAdObj";
    public B nativeAd;
    public T dataBean;
    public AdRequest apiSlot;
    public BidParams bridgeSlot;
    public String requestId;
    /**
     * Set by biddingSuccess and returned by getWindEcpm.
     */
    public int bidPrice;
    /**
     * Replaced by the click id from the apk-link reply in loadAdFromUrl.
     */
    public String dataTag = "";
    /**
     * Emptied and refilled by bindAdData; loadAdFromUrl sends these headers with its request.
     */
    public Map<String, String> headers = new HashMap<>();
    /**
     * Every branch of handleClick that acts calls this, so it must be set before the first click.
     */
    public AdAction behaviorListener;
    public TouchInfo interactionListener;
    /**
     * True only when both the press and the release of the last click landed on the direct view.
     */
    public boolean directTouch;
    /**
     * Last position reported by the player's onProgress.
     */
    public long playPosition = 0;
    public long createTime;

    public BaseNativeAd() {
        createTime = System.currentTimeMillis();
    }

    /**
     * This method and the resolve*Url methods below return "" here; a subclass override supplies
     * the real value.
     */
    public String resolveVideoTrackUrl(String url, long playBegin, long playEnd) {
        return "";
    }

    @Override
    public void biddingSuccess(int gdtEcpm) {
        bidPrice = gdtEcpm;
    }

    public boolean isOpenBrowser() {
        return AdSdk.isOpenBrowser();
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public int getWindEcpm() {
        return bidPrice;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void setTouchInfo(TouchInfo data) {
        this.interactionListener = data;
    }

    @Override
    public ApiMediaView createVideoView(Context context, VideoConfig videoConfig) {
        // 仅视频素材
        if (getMaterialType() != 2) return null;
        // A null before-URL becomes "" before it reaches the media view.
        String beforeUrl = TextUtils.isEmpty(getBeforeUrl()) ? "" : getBeforeUrl();
        // -1 stands in for the site id while no slot is bound.
        int siteId = apiSlot == null ? -1 : apiSlot.siteId;
        // Every player event below calls this listener, so getUiConfig() must not return null once
        // the view exists.
        VideoListener videoListener = getUiConfig();
        ApiMediaView mediaView = new ApiMediaView(context)
                .createPlayerView(siteId)
                .setBeforeUrl(beforeUrl)
                .setLoadingImgStyle(videoConfig.loadingStyle)
                .setAutoPlay(videoConfig.autoPlay)
                .setDataSource(getVideoUrl())
                .setVideoSize(width(), height());

        String afterVideoUrl = getAfterVideoUrl();
        if (!TextUtils.isEmpty(afterVideoUrl)) {
            mediaView.setAfterUrl(afterVideoUrl);
        }
        // The player events map onto VideoListener as the calls show: start goes to onRetry,
        // prepare goes to onRestart, and an auto-play change goes to onMute with the new flag.
        mediaView.setMediaListener(new MediaListener2() {
            @Override
            public void onPaused(long position) {
                videoListener.onPause();
            }

            @Override
            public void onStarted() {
                videoListener.onRetry();
            }

            @Override
            public void onPrepared() {
                videoListener.onRestart();
            }

            @Override
            public void onProgress(long position, int progress) {
                // The position is stored before the listener is told, so anything reading
                // playPosition during the callback sees the new value.
                playPosition = position;
                videoListener.onProgress(position, progress, getPlayPosition());
            }

            @Override
            public void onFinished(long position) {
                videoListener.onFinish();
            }

            @Override
            public void onAutoPlayChanged(boolean autoPlay) {
                videoListener.onMute(autoPlay);
            }
            @Override
            public void onResumed(long position) {
                videoListener.onResume();
            }

            @Override
            public void onError(int code, String msg) {
                // Here "this" is the anonymous MediaListener2, not the ad.
                MediaErrorReporter.reportError(this, code, msg);
            }
        });
        return mediaView;
    }

    @Override
    public AdRequest getApiSlot() {
        return apiSlot;
    }

    @Override
    public BidParams getBridgeSlot() {
        return bridgeSlot;
    }

    @Override
    public void setBehaviorListener(AdAction clickLoader) {
        this.behaviorListener = clickLoader;
    }

    @Override
    public void handleClick(Activity activity, int jumpStrategy, boolean downOnDirectView, boolean upOnDirectView) {
        // Recorded before any branch, so it is set even when an early branch returns.
        directTouch = downOnDirectView && upOnDirectView;
        // 15：外部打开落地页
        if (jumpStrategy == 15) {
            String pageUrl = getPageUrl();
            if (!TextUtils.isEmpty(pageUrl)) {
                behaviorListener.openExternal(activity, pageUrl, getTitle());
                return;
            }
        }
        // 14：按下载地址与名称下载
        if (jumpStrategy == 14) {
            String downloadUrl = getDownloadUrl();
            String downloadName = getDownloadName();
            if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(downloadName)) {
                behaviorListener.startDownload2(activity, downloadUrl, downloadName, getDownloadMd5());
                return;
            }
        }

        // Huawei ads of app type never try the web URL; every other ad may.
        boolean tryWebUrl = this instanceof HuaweiAdapter && ((HuaweiAdapter) this).isAppType() ? false : true;
        String webUrl = getWebUrl();
        String deepLinkUrl = getDeepLinkUrl();
        // A deep link is tried only on a direct touch. Because of the else-if, a non-empty deep
        // link with a direct touch never reaches the web URL, even when the app can't be opened,
        // while the same link without a direct touch lets the web URL be tried.
        if (!TextUtils.isEmpty(deepLinkUrl) && downOnDirectView && upOnDirectView) {
            if (behaviorListener.canOpenApp(activity, deepLinkUrl)) {
                return;
            }
        } else if (!TextUtils.isEmpty(webUrl) && tryWebUrl) {
            // Without a bound apiSlot nothing is parked. With openBrowser set, the page URL is parked so
            // DeepLinkLifecycle opens it on the next activity resume.
            if (apiSlot != null && apiSlot.openBrowser) {
                AdSdk.getLifecycleCallbacks().setPendingUrl(getPageUrl(), getCp());
            }
            // Returning here keeps the parked page URL, so it opens on the next activity resume;
            // every path that doesn't return reaches clearPendingUrl below.
            if (behaviorListener.canOpenApp(activity, webUrl)) {
                return;
            }
        }
        // Clears any URL parked above when the app couldn't be opened, so no stale page opens on a
        // later resume.
        AdSdk.getLifecycleCallbacks().clearPendingUrl();

        // This stays true unless strategy 13 has an apk URL. For example, strategy 13 with an
        // empty apk URL, no deep link and no web URL ends up opening the page URL.
        boolean needJumpToPageUrl = true;
        // 13：下载安装包
        if (jumpStrategy == 13) {
            String apkUrl = getApkUrl();
            if (!TextUtils.isEmpty(apkUrl)) {
                // When needsPost() is true, the apk URL is first requested through loadAdFromUrl,
                // and the download uses the link in that reply instead of the URL itself.
                if (needsPost()) {
                    loadAdFromUrl(apkUrl);
                } else {
                    behaviorListener.downloadApp(apkUrl, "", getAppInfo());
                }
                needJumpToPageUrl = false;
            }
        }
        // Page fallback: with the browser option on, the page goes to openApp; otherwise the
        // "shidaiapi" channel sends it to openMiniApp as the id with an empty path, and every
        // other channel opens it in the internal browser.
        if (needJumpToPageUrl) {
            String pageUrl = getPageUrl();
            if (!TextUtils.isEmpty(pageUrl)) {
                if (isOpenBrowser()) {
                    behaviorListener.openApp(activity, pageUrl);
                } else {
                    if ("shidaiapi".equals(getCp())) {
                        behaviorListener.openMiniApp(activity, pageUrl, "");
                    } else {
                        behaviorListener.openInternal(activity, pageUrl, "");
                    }
                }
            }
        }
    }

    /**
     * Sends a GET with the ad's headers. The reply body is read as AdResponse JSON, and its data
     * gives the click id and the link to download; a missing data field or a failed request ends
     * the click with no download.
     */
    private void loadAdFromUrl(String apkUrl) {
        requestGet(apkUrl, getHeaders(), new AdHttpClient.ResponseCallback() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    // string() can throw IOException and a malformed body makes Gson throw a
                    // RuntimeException; both are caught and printed.
                    AdResponse.ClickData data = Util.Gson.fromJson(responseBody.string(), AdResponse.class).data;
                    if (data == null) {
                        return;
                    }

                    dataTag = data.clickId;
                    String dstLink = data.dstLink;
                    behaviorListener.downloadApp(dstLink, "", getAppInfo());
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the response is dropped; slot, headers, listeners and item stay referenced.
        nativeAd = null;
    }

    public String resolveUrl(String url) {
        return "";
    }

    public String resolveDownloadUrl(String url) {
        return "";
    }

    public String resolveShowUrl(String url, int sTye) {
        return "";
    }

    public String resolveClickUrl(String url) {
        return "";
    }

    /**
     * An exception thrown by AdHttpClient.get is printed and swallowed, so the caller gets no
     * error back from here.
     */
    public void requestGet(String url, Map<String, String> header, @BiddingMarker AdHttpClient.ResponseCallback callback) {
        try {
            AdHttpClient.get(AdSdk.getContext(), url, header, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * params become a form body; an exception from building it or from the post is printed and
     * swallowed.
     */
    public void requestPost(String url, Map<String, String> header, Map<String, String> params, @BiddingMarker AdHttpClient.ResponseCallback callback) {
        try {
            FormBody body = AdHttpClient.buildFormBody(params);
            AdHttpClient.post(AdSdk.getContext(), url, header, body, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True when there is no video URL and the image list is null or empty.
     */
    public boolean isEmptyMedia() {
        List<String> imageUrls = this.getImageUrls();
        return TextUtils.isEmpty(this.getVideoUrl()) && (imageUrls == null || imageUrls.size() <= 0);
    }

    /**
     * An empty URL sends nothing; the reply only builds a debug text when AdSdk.adConfig.debug is
     * set and changes no state.
     */
    public void sendGetTrack(String url, String eventTag, Map<String, String> header) {
        if (TextUtils.isEmpty(url)) return;

        try {
            AdHttpClient.get(AdSdk.getContext(), url, header, new AdHttpClient.ResponseCallback() {
                @Override
                public void onSuccess(ResponseBody responseBody) {
                    if (AdSdk.adConfig.debug) {
                        String message = "返回数据成功 事件Tag: " + eventTag + " Get方式";
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (AdSdk.adConfig.debug) {
                        String message = "Get 返回数据失败 事件Tag: " + eventTag + " Get方式 错误码: " + code + " 错误信息: " + msg;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * params are sent as a form body; replies, as with the GET variant, change no state.
     */
    public void sendPostTrack(String url, String eventTag, Map<String, String> header, Map<String, String> params) {
        try {
            FormBody body = AdHttpClient.buildFormBody(params);
            AdHttpClient.post(AdSdk.getContext(), url, header, body, new AdHttpClient.ResponseCallback() {
                @Override
                public void onSuccess(ResponseBody responseBody) {
                    if (AdSdk.adConfig.debug) {
                        String message = "返回数据成功 事件Tag: " + eventTag + " Post方式";
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (AdSdk.adConfig.debug) {
                        String message = "返回数据失败 事件Tag: " + eventTag + " Post方式 错误码: " + code + " 错误信息: " + msg;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * headers must not be null, since putAll would throw. user-agent is put last, so it replaces
     * any user-agent the caller passed.
     */
    public void bindAdData(B nativeData, T dataBean, AdRequest apiSlot, BidParams bridgeSlot, String requestId, Map<String, String> headers) {
        this.nativeAd = nativeData;
        this.dataBean = dataBean;
        this.apiSlot = apiSlot;
        this.bridgeSlot = bridgeSlot;
        this.requestId = requestId;
        this.headers.clear();
        this.headers.putAll(headers);
        this.headers.put("user-agent", DeviceInfoHelper.getUserAgent());
    }

    public String resolveRedirectUrl(String url) {
        return "";
    }

    /**
     * handleClick reads these URL getters; an empty return skips that branch.
     */
    public abstract String getDownloadUrl();

    public abstract String getWebUrl();

    public abstract String getImageUrl();

    public abstract String getPageUrl();

    /**
     * "" means no checksum; it is passed as is to startDownload2.
     */
    public String getDownloadMd5() {
        return "";
    }

    public abstract String getDownloadName();

    public abstract String getApkUrl();

    /**
     * "" means no deep link, so handleClick moves on to the web URL.
     */
    public String getDeepLinkUrl() {
        return "";
    }

    /**
     * The defaults below (null, 0 or "") mean the channel gives no such value; subclasses override
     * them where it does.
     */
    @Override
    public Marker getBridgeInfo() {
        return null;
    }

    @Override
    public AdRecord getCoupon() {
        return null;
    }

    @Override
    public int getClickCount() {
        return 0;
    }

    @Override
    public String getMarkup() {
        return "";
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public int getDuration2() {
        return 0;
    }

    /**
     * API ads are drawn by the app's own views, so there is no SDK view callback.
     */
    @Override
    public AdCallback getAdCallback() {
        return null;
    }

    @Override
    public StatusCallback getStatusCallback() {
        return null;
    }

    /**
     * Mini program an ad opens (its id and page path); "" for ads that open none.
     */
    public String getMiniProgramId() {
        return "";
    }

    public String getMiniProgramPath() {
        return "";
    }

    public String getMiniProgramExtData() {
        return "";
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
