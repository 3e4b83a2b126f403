/*
 * Adapts one bid response item to the shared native-ad interface. It maps the item's fields
 * (title, media, app details, price, landing data) onto the base-class getters and fires GET
 * tracking requests for bidding, exposure, click, video and app-launch events. Every tracking URL
 * passes through resolveDownloadUrl, which fills time, device-ID, touch and sensor macros using
 * the inherited interactionListener. The item and response come from bindAdData. The three
 * quartile flags are per-object state that the video listener sets through the static accessors,
 * so each milestone is sent at most once per ad object.
 */
package app.ad.kdxf;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.YYLog;
import com.evveza.common.cache.DeviceCache;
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
import app.ad.core.AppContext;

public class KdxfNativeAd extends BaseNativeAd<NativeAdResponse, NativeAdResponse.AdItem> {
    // 跟踪视频播放状态的标志位
    private boolean firstQuartileReported = false;
    /**
     * Once set, these flags are never cleared in this class, so replaying the video on the same
     * object does not report a milestone again.
     */
    private boolean midPointReported = false;
    private boolean thirdQuartileReported = false;
    /**
     * AES 密钥（需替换为实际发放的密钥）
     */
    private static final String AES_KEY = "YOUR_16_BYTE_KEY"; // 16字节密钥示例

    /**
     * Adds nothing to the base binding; the getters below read the inherited nativeAd, dataBean
     * and bridgeSlot fields.
     */
    @Override
    public void bindAdData(NativeAdResponse nativeAd, NativeAdResponse.AdItem dataBean, AdRequest apiSlot, BidParams bridgeSlot, String requestId, Map<String, String> headers) {
        super.bindAdData(nativeAd, dataBean, apiSlot, bridgeSlot, requestId, headers);
    }

    /**
     * Reports a win by sending the item's bidding URL with __TYPE__ set to 100, while reportEvent
     * sends the same URL with 101. The price only reaches the base class, and nothing is sent
     * without a monitor or a bidding URL.
     */
    @Override
    public void biddingSuccess(int price) {
        super.biddingSuccess(price);
        if (dataBean != null && dataBean.monitor != null && !TextUtils.isEmpty(dataBean.monitor.biddingUrl)) {
            String url = dataBean.monitor.biddingUrl
                    .replace("__TYPE__", "100");
            sendGetTrack(resolveDownloadUrl(url), "biddingSuccess", getHeaders());
        }
    }

    /**
     * Returns null; this source fills macros only through resolveDownloadUrl, and the other
     * resolve hooks below also return null.
     */
    @Override
    public String resolveUrl(String url) {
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

    /**
     * Fills tracking macros in a fixed order: OS, then a seconds timestamp for __TIMESTAMP__ and a
     * milliseconds one for __TS__, then each device ID only when it is non-empty, so a missing ID
     * leaves its macro in the URL. The token names do not overlap: __CLICK_DOWN_X__ has one
     * underscore before DOWN, so replacing __DOWN_X__ leaves it for the later CLICK_ pass.
     */
    @Override
    public String resolveDownloadUrl(String url) {
        long date = System.currentTimeMillis();
        // Integer division truncates, e.g. 12345678 ms gives 12345 s.
        long sec = date / 1000;
        String res = url
                .replace("__OS__", "0")
                .replace("__TIMESTAMP__", sec + "")
                .replace("__TS__", date + "");

        String deviceId = DeviceCache.getIMEI(AppContext.getContext());
        if (!TextUtils.isEmpty(deviceId)) {
            res = res.replace("__IMEI__", deviceId);
        }
        deviceId = AppContext.getOaid();
        if (!TextUtils.isEmpty(deviceId)) {
            res = res.replace("__OAID__", deviceId);
        }

        deviceId = Util.Device.getAndroidID();
        if (!TextUtils.isEmpty(deviceId)) {
            res = res.replace("__ANDROIDID__", deviceId);
        }
        // Returning here leaves every coordinate, sensor, __SLD__ and __CLICK_SLD__ macro
        // unreplaced in the URL.
        if (interactionListener == null) {
            return res;
        }
        float downX = interactionListener.getDownX();
        float downY = interactionListener.getDownY();
        float upX = interactionListener.getUpX();
        float upY = interactionListener.getUpY();
        // 这个监控值只要有一个是0，都上传-999
        // 如果点击是感应，也上传-999
        if (interactionListener.getClickType() == 2 || downX == 0 || downY == 0 || upX == 0 || upY == 0) {
            // A press at down (120.5, 300) and up (0, 310) sends -999 for all four, because a
            // single zero coordinate marks the whole set.
            res = res.replace("__DOWN_X__", String.valueOf(-999))
                    .replace("__DOWN_Y__", String.valueOf(-999))
                    .replace("__UP_X__", String.valueOf(-999))
                    .replace("__UP_Y__", String.valueOf(-999));
        } else {
            // String.valueOf on a float always keeps a decimal part, so 120f becomes "120.0".
            res = res.replace("__DOWN_X__", String.valueOf(downX))
                    .replace("__DOWN_Y__", String.valueOf(downY))
                    .replace("__UP_X__", String.valueOf(upX))
                    .replace("__UP_Y__", String.valueOf(upY));
        }
        // __SLD__ is 2 for click type 2 and 0 for every other type; __CLICK_SLD__ at the end uses
        // the same rule.
        res = res.replace("__SLD__",interactionListener.getClickType() == 2 ? String.valueOf(2) : String.valueOf(0));

        if(2 == interactionListener.getClickType()) {
            // 取浮点数算出的加速度值，并乘以100取整
            int accX = (int) (interactionListener.getAccelX() * 100);
            // The int cast truncates toward zero, e.g. -1.239 × 100 gives -123, and readings below
            // 0.01 in size become 0.
            int accY = (int) (interactionListener.getAccelY() * 100);
            int accZ = (int) (interactionListener.getAccelZ() * 100);
            // 三轴均为0时使用标记值
            if (accX == 0 && accY == 0 && accZ == 0) {
                // The marker also covers readings that truncate to zero, e.g. 0.004 on every axis
                // gives 0.4 and then 0.
                accX = -999;
                accY = -999;
                accZ = -999;
            }
            YYLog.logD("SensorTag", "替换前url:" + res);
            YYLog.logD("SensorTag", "x加速度:" + accX + " y加速度:" + accY + " z加速度:" + accZ);
            // For sensor clicks the CLICK_ coordinate macros are emptied rather than filled, so
            // only the acceleration values describe the action.
            res = res.replace("__ACC_X__", String.valueOf(accX))
                    .replace("__ACC_Y__", String.valueOf(accY))
                    .replace("__ACC_Z__", String.valueOf(accZ))
                    .replace("__CLICK_DOWN_X__", "")
                    .replace("__CLICK_DOWN_Y__", "")
                    .replace("__CLICK_UP_X__", "")
                    .replace("__CLICK_UP_Y__", "");
            YYLog.logD("SensorTag", "替换后url:" + res);
        }else {
            // Raw coordinates are used here even when one is zero, so a zero down X yields -999
            // for __DOWN_X__ but "0.0" for __CLICK_DOWN_X__.
            res = res.replace("__CLICK_DOWN_X__", String.valueOf(downX))
                    .replace("__CLICK_DOWN_Y__", String.valueOf(downY))
                    .replace("__CLICK_UP_X__", String.valueOf(upX))
                    .replace("__CLICK_UP_Y__", String.valueOf(upY));
        }
        res = res.replace("__CLICK_SLD__",interactionListener.getClickType() == 2 ? String.valueOf(2) : String.valueOf(0));
        return res;
    }

    @Override
    public String resolveRedirectUrl(String url) {
        return null;
    }

    @Override
    public String resolveVideoTrackUrl(String url, long progress, long duration) {
        return null;
    }

    /**
     * Uses the response's bidId rather than a field of the item; returns an empty string when no
     * response is bound.
     */
    @Override
    public String getId() {
        if(nativeAd == null){
            return "";
        }
        return nativeAd.bidId;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getAdName() {
        return "科大讯飞广告";
    }

    @Override
    public int getBookId() {
        return 0;
    }

    /**
     * Ages the ad from the inherited createTime. The default is 30 minutes (1,800,000 ms), or
     * 5,000,000 ms (about 83 minutes) when the slot place is 1 or 6. Without a slot the default
     * applies.
     */
    @Override
    public boolean isValid() {
        long timeValidSec = 1000L * 60 * 30;
        if (bridgeSlot != null) {
            timeValidSec = bridgeSlot.place == 1 || bridgeSlot.place == 6 ? 5000000L : 1000L * 60 * 30;
        }
        return System.currentTimeMillis() - createTime < timeValidSec;
    }

    @Override
    public String getCp() {
        return "kdxf";
    }

    /**
     * Converts the item price to an integer of hundredths by truncation, e.g. 12.345 gives 1234
     * and 0.009 gives 0.
     */
    @Override
    public int getEcpm() {
        if (dataBean == null) {
            return 0;
        }
        return (int) (dataBean.price * 100.0);
    }

    @Override
    public String getDownloadUrl() {
        if (dataBean != null) {
            return dataBean.mpId;
        }
        return null;
    }

    @Override
    public String getDownloadName() {
        if(dataBean != null){
            return dataBean.appName;
        }
        return null;
    }

    /**
     * Builds app details for a download prompt with an empty extra map. appSize is scaled by 1024
     * × 1024, so 1.5 becomes 1,572,864 after truncation to long.
     */
    @Override
    public ApiAppInfo getAppInfo() {
        if (this.dataBean == null) {
            return null;
        }
        ApiAppInfo info = new ApiAppInfo("kdxf", dataBean.appName, dataBean.developerName, dataBean.appVersion,
                dataBean.appPermission, dataBean.appPrivacyUrl, dataBean.packageName, new HashMap<>());
        info.setIntroduceUrl(dataBean.appIntroUrl);
        info.setApkSize((long) (dataBean.appSize * 1024.0 * 1024.0));
        return info;
    }

    /**
     * Holds at most one entry, the image URL, which may itself be null; an empty list means the
     * item has no image object.
     */
    @Override
    public List<String> getImageUrls() {
        List<String> imageUrls = new ArrayList<>();
        if (dataBean != null && dataBean.img != null) {
            imageUrls.add(dataBean.img.url);
        }
        return imageUrls;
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
    public int getMaterialType() {
        // 0：无素材，2：视频，1：图片
        if (isEmptyMedia()) {
            return 0;
        }
        // A video URL wins over the image, matching the preference in width() and height().
        if(!TextUtils.isEmpty(getVideoUrl())){
            return 2;
        }
        return 1;
    }

    @Override
    public String getTitle() {
        return dataBean != null ? dataBean.title : "";
    }

    @Override
    public String getDesc() {
        return dataBean != null ? dataBean.desc : "";
    }

    @Override
    public String getIconUrl() {
        if (dataBean != null && dataBean.icon != null) {
            return dataBean.icon.url;
        }
        return null;
    }

    @Override
    public int getBannerLogo() {
        return R.mipmap.ban_logo_kdxf;
    }

    @Override
    public int getFeedType() {
        return R.mipmap.yyad_logo_splash_kdxf;
    }

    @Override
    public int getTemplateType() {
        return R.mipmap.yyad_logo_com_kdxf;
    }

    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    /**
     * Sends the loss notice to the same bidding URL with __TYPE__ 101; price, reason and winAd are
     * not put into the URL.
     */
    @Override
    public void reportEvent(int price, int reason, String winAd) {
        if (dataBean != null && dataBean.monitor != null && !TextUtils.isEmpty(dataBean.monitor.biddingUrl)) {
            String url = dataBean.monitor.biddingUrl
                    .replace("__TYPE__", "101");
            sendGetTrack(resolveDownloadUrl(url), "biddingFail", getHeaders());
        }
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getVideoUrl() {
        if (dataBean != null && dataBean.video != null) {
            return dataBean.video.url;
        }
        return null;
    }

    /**
     * Returns the video's duration field, not a live playback position, or 0 when there is no
     * video.
     */
    @Override
    public long getPlayPosition() {
        if (dataBean != null && dataBean.video != null) {
            return dataBean.video.duration;
        }
        return 0;
    }

    @Override
    public String getAfterVideoUrl() {
        return null;
    }

    @Override
    public int getDuration2() {
        return 0;
    }

    @Override
    public String getBeforeUrl() {
        return null;
    }

    @Override
    public String getPageUrl() {
        if (dataBean != null) {
            return dataBean.landingUrl;
        }
        return null;
    }

    @Override
    public String getWebUrl() {
        if (dataBean != null) {
            return dataBean.deeplink;
        }
        return null;
    }

    @Override
    public String getPageTitle() {
        if (dataBean != null) {
            return dataBean.title;
        }
        return null;
    }

    /**
     * Passes mpExtData through, falling back to an empty string so callers never receive null.
     */
    @Override
    public String getDownloadMd5() {
        if (dataBean != null && dataBean.mpExtData != null) {
            return dataBean.mpExtData;
        }
        return "";
    }

    @Override
    public boolean needsPost() {
        return false;
    }

    /**
     * A non-empty deeplink takes precedence and returns 11 whatever actionType is. Otherwise
     * actionType 2, 3 and 9 map to 10, 13 and 14, and any other value maps to 0.
     */
    @Override
    public int getBehavior() {
        if (dataBean == null) {
            return 0;
        }
        if (!TextUtils.isEmpty(dataBean.deeplink)) {
            return 11;
        }
        // 按动作类型映射行为类型
        if (dataBean.actionType == 2) {
            return 10;
        } else if (dataBean.actionType == 3) {
            return 13;
        } else if (dataBean.actionType == 9) {
            return 14;
        }
        return 0;
    }

    @Override
    public String getSign() {
        return null;
    }

    @Override
    public String getApkUrl() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    /**
     * Each call returns a new listener with empty callbacks, so these events send no tracking for
     * this source.
     */
    @Override
    public AdBaseListener getSettlement() {
        return new AdBaseListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onShow() {

            }
        };
    }

    /**
     * Uses video dimensions only when the video has a URL, so a video object without one falls
     * back to the image; returns 0 when neither applies. width() follows the same rule.
     */
    @Override
    public int height() {
        if (dataBean == null) {
            return 0;
        }
        int value = 0;
        if (dataBean.video != null && !TextUtils.isEmpty(dataBean.video.url)) {
            value = dataBean.video.height;
        } else if (dataBean.img != null) {
            value = dataBean.img.height;
        }
        return value;
    }

    @Override
    public int width() {
        if (dataBean == null) {
            return 0;
        }
        int value = 0;
        if (dataBean.video != null && !TextUtils.isEmpty(dataBean.video.url)) {
            value = dataBean.video.width;
        } else if (dataBean.img != null) {
            value = dataBean.img.width;
        }
        return value;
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
    public int getSlotType() {
        return 0;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public void onAdClose() {

    }

    /**
     * Each call returns a new listener whose download callbacks do nothing.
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
            public void onError(int code, String message) {
            }

            @Override
            public void onCompleted() {

            }
        };
    }

    /**
     * Each call builds a new listener that maps callbacks onto monitor lists: onOpen to
     * installUrls, onClose to uninstallUrls, onVideoStart to invokeSuccessUrls, onReward to
     * invokeFailUrls, and onDownloadStart and onVideoEnd to appletUrls with MP_RESULT 1 or 0.
     */
    @Override
    public AdEventListener getBidInfo() {
        return new AdEventListener() {
            @Override
            public void onOpen() {
                if (dataBean != null && dataBean.monitor != null) {
                    if (dataBean.monitor.installUrls != null && !dataBean.monitor.installUrls.isEmpty()) {
                        for (String url : dataBean.monitor.installUrls) {
                            // __TIMESTAMP__ is filled here with milliseconds before
                            // resolveDownloadUrl runs, so its seconds value never applies to these
                            // URLs.
                            url = url.replace("__TIMESTAMP__", "" + System.currentTimeMillis());
                            url = resolveDownloadUrl(url);
                            sendGetTrack(url, "onAppInstallByScheme", getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onDownloadStart() {
                if (dataBean != null && dataBean.monitor != null) {
                    if (dataBean.monitor.appletUrls != null && !dataBean.monitor.appletUrls.isEmpty()) {
                        for (String url : dataBean.monitor.appletUrls) {
                            // The same appletUrls list serves success and failure, and only the
                            // MP_RESULT substitution differs. Here __TIMESTAMP__ is left for
                            // resolveDownloadUrl to fill in seconds.
                            url = url.replace("__MP_RESULT__", "MP_RESULT=1");
                            url = resolveDownloadUrl(url);
                            sendGetTrack(url, "onOpenWeChatAppletSuccess", getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onInstall() {
            }

            @Override
            public void onClose() {
                if (dataBean != null && dataBean.monitor != null) {
                    if (dataBean.monitor.uninstallUrls != null && !dataBean.monitor.uninstallUrls.isEmpty()) {
                        for (String url : dataBean.monitor.uninstallUrls) {
                            url = url.replace("__TIMESTAMP__", "" + System.currentTimeMillis());
                            url = resolveDownloadUrl(url);
                            sendGetTrack(url, "onAppUninstallByScheme", getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onVideoStart() {
                if (dataBean != null && dataBean.monitor != null) {
                    if (dataBean.monitor.invokeSuccessUrls != null && !dataBean.monitor.invokeSuccessUrls.isEmpty()) {
                        for (String url : dataBean.monitor.invokeSuccessUrls) {
                            url = url.replace("__TIMESTAMP__", "" + System.currentTimeMillis());
                            url = resolveDownloadUrl(url);
                            sendGetTrack(url, "onInvokeAppSuccessByScheme", getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onVideoEnd() {
                if (dataBean != null && dataBean.monitor != null) {
                    if (dataBean.monitor.appletUrls != null && !dataBean.monitor.appletUrls.isEmpty()) {
                        for (String url : dataBean.monitor.appletUrls) {
                            url = url.replace("__MP_RESULT__", "MP_RESULT=0");
                            url = resolveDownloadUrl(url);
                            sendGetTrack(url, "onOpenWeChatAppletFail", getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onSkip() {
            }

            @Override
            public void onReward() {
                if (dataBean != null && dataBean.monitor != null) {
                    if (dataBean.monitor.invokeFailUrls != null && !dataBean.monitor.invokeFailUrls.isEmpty()) {
                        for (String url : dataBean.monitor.invokeFailUrls) {
                            url = url.replace("__TIMESTAMP__", "" + System.currentTimeMillis());
                            url = resolveDownloadUrl(url);
                            sendGetTrack(url, "onInvokeAppFailByScheme", getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onDeepLink() {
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
            public void onBuffering() {

            }

            @Override
            public void onProgress(long second, long progress, long duration) {
                // The branches are exclusive, so one call reports at most one milestone. A jump
                // from progress 10 to 80 sends the first quartile now, then the midpoint and the
                // third quartile on the next two calls while progress stays at 50 or above and 75
                // or above.
                if (progress >= 25 && !isFirstQuartileReported(KdxfNativeAd.this)) {
                    // The flag is set before sending, so a missing monitor or URL list still marks
                    // the milestone as done.
                    setFirstQuartileReported(KdxfNativeAd.this, true);
                    if (dataBean != null && dataBean.monitor != null && dataBean.monitor.firstQuartileUrls != null) {
                        for (String url : dataBean.monitor.firstQuartileUrls) {
                            url = resolveDownloadUrl(url);
                            sendGetTrack(url, "firstQuartileUrlReport", getHeaders());
                        }
                    }
                } else if (progress >= 50 && !isMidPointReported(KdxfNativeAd.this)) {
                    setMidPointReported(KdxfNativeAd.this, true);
                    if (dataBean != null && dataBean.monitor != null && dataBean.monitor.midPointUrls != null) {
                        for (String url : dataBean.monitor.midPointUrls) {
                            url = resolveDownloadUrl(url);
                            sendGetTrack(url, "midPointUrlReport", getHeaders());
                        }
                    }
                } else if (progress >= 75 && !isThirdQuartileReported(KdxfNativeAd.this)) {
                    setThirdQuartileReported(KdxfNativeAd.this, true);
                    if (dataBean != null && dataBean.monitor != null && dataBean.monitor.thirdQuartileUrls != null) {
                        for (String url : dataBean.monitor.thirdQuartileUrls) {
                            url = resolveDownloadUrl(url);
                            sendGetTrack(url, "thirdQuartileUrlReport", getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onPause() {
                // Unlike the quartiles, pause, resume and finish keep no flags and send on every
                // callback.
                if (dataBean != null && dataBean.monitor != null && dataBean.monitor.pauseUrls != null) {
                    for (String url : dataBean.monitor.pauseUrls) {
                        url = resolveDownloadUrl(url);
                        sendGetTrack(url, "onPause", getHeaders());
                    }
                }
            }

            @Override
            public void onResume() {
                if (dataBean != null && dataBean.monitor != null && dataBean.monitor.resumeUrls != null) {
                    for (String url : dataBean.monitor.resumeUrls) {
                        url = resolveDownloadUrl(url);
                        sendGetTrack(url, "onResume", getHeaders());
                    }
                }
            }

            @Override
            public void onFinish() {
                // 如果视频播完，传递对应消息事件
                if (dataBean != null && dataBean.monitor != null && dataBean.monitor.finishUrls != null) {
                    for (String url : dataBean.monitor.finishUrls) {
                        url = resolveDownloadUrl(url);
                        sendGetTrack(url, "onFinish", getHeaders());
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onRetry() {

            }

            // Play URLs are sent from onMute on every call, whatever the auto argument is.
            @Override
            public void onMute(boolean auto) {
                // 上报播放监控
                if (dataBean != null && dataBean.monitor != null && dataBean.monitor.playUrls != null) {
                    for (String url : dataBean.monitor.playUrls) {
                        url = resolveDownloadUrl(url);
                        sendGetTrack(url, "onPlay", getHeaders());
                    }
                }
            }

            @Override
            public void onSeek() {

            }
        };
    }

    @Override
    public void registerView(View view) {
        if (dataBean != null && dataBean.monitor != null && dataBean.monitor.exposureUrls != null
                && !dataBean.monitor.exposureUrls.isEmpty()) {
            for (String url : dataBean.monitor.exposureUrls) {
                // Dividing by 100.0 restores the truncated price, so an item price of 12.345 is
                // reported as "12.34" in ${AUCTION_PRICE}.
                String json = getEcpm() / 100.0 + "";
                url = url.replace("${AUCTION_PRICE}", encryptPrice(json));
                url = resolveDownloadUrl(url);
                sendGetTrack(url, "ViewExposed", getHeaders());
            }
        }
    }

    @Override
    public void handleClick(Activity activity, int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        // The base handling runs first, then every click URL is resolved with the touch data the
        // listener holds at that moment.
        super.handleClick(activity, behavior, downOnDirectView, upOnDirectView);
        if (dataBean != null && dataBean.monitor != null && dataBean.monitor.clickUrls != null
                && !dataBean.monitor.clickUrls.isEmpty()) {
            for (String url : dataBean.monitor.clickUrls) {
                url = resolveDownloadUrl(url);
                sendGetTrack(url, "ViewClick", getHeaders());
            }
        }
    }

    /**
     * 使用 AES 加密价格字段
     */
    private String encryptPrice(String price) {
        // Uses AES in ECB mode with PKCS5 padding, then URL-safe Base64 without line breaks. The
        // key bytes come from the platform default charset and must number 16, 24 or 32, or init
        // throws and the price macro becomes "0". A short price such as "12.34" pads to one
        // 16-byte block, giving a 24-character Base64 value.
        try {
            // 1. 初始化 AES 加密器
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec secretKey = new SecretKeySpec(AES_KEY.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            // 2. 执行加密（原始字节流）
            byte[] encryptedBytes = cipher.doFinal(price.getBytes());

            // 3. Base64 编码（URL 安全字符集）
            return Base64.encodeToString(encryptedBytes, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "0"; // 加密失败返回默认值
        }
    }

    // 静态访问器方法
    public static boolean isFirstQuartileReported(KdxfNativeAd instance) {
        return instance.firstQuartileReported;
    }

    /**
     * The setters return the value they store, and every accessor throws a NullPointerException
     * for a null instance.
     */
    public static boolean setFirstQuartileReported(KdxfNativeAd instance, boolean value) {
        instance.firstQuartileReported = value;
        return value;
    }

    public static boolean isMidPointReported(KdxfNativeAd instance) {
        return instance.midPointReported;
    }

    public static boolean setMidPointReported(KdxfNativeAd instance, boolean value) {
        instance.midPointReported = value;
        return value;
    }

    /**
     * The video listener passes KdxfNativeAd.this, so the flags belong to the ad object rather
     * than to any listener instance.
     */
    public static boolean isThirdQuartileReported(KdxfNativeAd instance) {
        return instance.thirdQuartileReported;
    }

    public static boolean setThirdQuartileReported(KdxfNativeAd instance, boolean value) {
        instance.thirdQuartileReported = value;
        return value;
    }
}
