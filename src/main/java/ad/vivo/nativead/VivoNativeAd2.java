/*
 * Turns one parsed ad item into the fields a native ad view reads, and sends tracking requests for
 * that ad's events. bindAdData copies the item into public fields, sorts it into a video (material
 * type 2) or image (1) ad, picks a behavior code, builds app info when a download URL is present,
 * and indexes the item's trackers by event code in eventTrackers. Most getters just return those
 * fields. The listener objects from getSettlement, getAuction, getBidInfo and getUiConfig, plus
 * registerView, handleClick and reportEvent, fill the placeholders in tracker URLs and send each
 * through sendTrackingUrl, so no tracker fires until bindAdData has filled eventTrackers.
 */
package ad.vivo.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.net.YYNet;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.view.util.AdButtonText;
import ads.sdk.AdSdk;
import app.api.model.BidParams;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import app.nativead.BaseNativeAd;
import ads.sdk.callback.AdRequest;

public class VivoNativeAd2 extends BaseNativeAd<AdResponse, AdResponse.AdItem> {
    /**
     * Set the first time playback passes 25, 50 or 75; the code here never clears them, so each
     * mark is reported at most once per instance.
     */
    private boolean progress25Reported;
    private boolean progress50Reported;
    private boolean progress75Reported;
    public String deepLinkUrl = "";
    public String appName = "";
    public String packageName = "";
    public String appVersionName = "";
    public String appSource = "";
    public String apiSource = "";
    public String apiSignature = "";
    public int ecpm = 0;
    public String adId = "";
    public int materialType = 0;
    public List<String> imageUrls = new ArrayList<>();
    public int width = 0;
    public int height = 0;
    public String videoUrl = "";
    public String videoCoverUrl = "";
    public long videoDuration = 0;
    public String title = "";
    public String desc = "";
    public String clickUrl = "";
    public int behavior = 0;
    public ApiAppInfo appInfo = null;
    public String iconUrl = "";
    public String logoUrl = "";
    /**
     * Trackers keyed by their trackingEvent code; a later tracker with the same code replaces an
     * earlier one. Codes read here are 2 (registerView), 3 (handleClick), 10 (download phases), 21
     * (deeplink), 24 (applet) and 5 to 9 (video status).
     */
    public Map<Integer, AdResponse.TrackingInfo> eventTrackers = new HashMap<>();

    @Override
    public void bindAdData(AdResponse adAdapter, AdResponse.AdItem dataBean, AdRequest adSlot, BidParams bidInfo, String bidId, Map<String, String> params) {
        // The base class receives the same arguments first; everything after only copies from
        // dataBean into this object's fields.
        super.bindAdData(adAdapter, dataBean, adSlot, bidInfo, bidId, params);
        // Item fields land in fields with other names: downloadUrl in deepLinkUrl, deeplink in
        // appName, deeplinkButton in packageName, appPackage in appVersionName and targetUrl in
        // appSource; the getters below return them under yet other names.
        this.deepLinkUrl = dataBean.downloadUrl;
        this.appName = dataBean.deeplink;
        this.packageName = dataBean.deeplinkButton;
        this.appVersionName = dataBean.appPackage;
        this.appSource = dataBean.targetUrl;
        // Mini-program originId and path fill apiSource and apiSignature, which getDownloadUrl and
        // getDownloadName return; both stay empty when miniProgram is null.
        AdResponse.SourceInfo mini = dataBean.miniProgram;
        if (mini != null) {
            this.apiSource = mini.originId;
            this.apiSignature = mini.path;
        }
        // The price is narrowed with an int cast; if that throws, the trace is printed and ecpm
        // keeps its previous value, 0 on a fresh instance.
        try {
            this.ecpm = (int) dataBean.price;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.adId = dataBean.adId;
        final int materialType2 = dataBean.materialType;
        // Item material types 5, 7 and 10 become video (materialType 2) and take size, URLs and
        // duration from the video block; any other value becomes image (1). A video item without a
        // video block keeps every video field at its default.
        if (materialType2 == 5 || materialType2 == 7 || materialType2 == 10) {
            this.materialType = 2;
            AdResponse.VideoInfo video = dataBean.video;
            if (video != null) {
                this.width = video.width;
                this.height = video.height;
                this.videoUrl = video.videoUrl;
                this.videoCoverUrl = video.previewImgUrl;
                this.videoDuration = video.duration;
            }
        } else {
            this.materialType = 1;
            // The single image goes in first and the image list after it, so the single image's
            // URL leads imageUrls.
            List<AdResponse.ImageInfo> materialList = new ArrayList<>();
            AdResponse.ImageInfo imageInfo = dataBean.image;
            if (imageInfo != null) {
                materialList.add(imageInfo);
            }
            List<AdResponse.ImageInfo> list = dataBean.imageList;
            if (list != null) {
                materialList.addAll(list);
            }
            for (AdResponse.ImageInfo material : materialList) {
                // Size is overwritten while either dimension is 0 or no URL has been kept yet.
                // Example: the first image has an empty url and 640x360, the second a url and
                // 300x200; the second still overwrites because imageUrls is empty, giving 300x200
                // with one URL.
                if (this.width == 0 || this.height == 0 || this.imageUrls.isEmpty()) {
                    this.width = material.width;
                    this.height = material.height;
                }
                if (!TextUtils.isEmpty(material.url)) {
                    this.imageUrls.add(material.url);
                }
            }
        }
        this.title = dataBean.title;
        this.desc = dataBean.description;
        // Behavior is 14 when miniProgram exists with both originId and path non-empty; otherwise
        // 11 when deeplink or deeplinkButton is set; otherwise 13 when downloadUrl is set, else
        // 10. Example: no mini program, empty deeplink fields and a downloadUrl give 13.
        if (dataBean.miniProgram == null || TextUtils.isEmpty(this.apiSource) || TextUtils.isEmpty(this.apiSignature)) {
            if (TextUtils.isEmpty(this.appName) && TextUtils.isEmpty(this.packageName)) {
                if (!TextUtils.isEmpty(this.deepLinkUrl)) {
                    this.behavior = 13;
                } else {
                    this.behavior = 10;
                }
            } else {
                this.behavior = 11;
            }
        } else {
            this.behavior = 14;
        }
        // App info is built only when a download URL is present; otherwise appInfo stays null and
        // getAppInfo returns null. Its cp is "vivoapi" from getCp, the fifth argument is empty and
        // the seventh is the item's appPackage.
        if (!TextUtils.isEmpty(this.deepLinkUrl)) {
            String cp = getCp();
            String appName = dataBean.appName;
            String developer = dataBean.appDeveloper;
            String versionName = dataBean.appVersionName;
            String privacyPolicyUrl = dataBean.appPrivacyPolicyUrl;
            Map permissionsMap = new HashMap();
            List<AdResponse.PermissionInfo> permissions = dataBean.appPermissions;
            if (permissions != null) {
                // Permission titles become map keys, so a repeated title keeps the last
                // description.
                for (AdResponse.PermissionInfo permissionInfo : permissions) {
                    permissionsMap.put(permissionInfo.title, permissionInfo.describe);
                }
            }
            this.appInfo = new ApiAppInfo(cp, appName, developer, versionName, "", privacyPolicyUrl, this.appVersionName, permissionsMap);
            this.appInfo.setIntroduceText(dataBean.appDescription);
            this.appInfo.setApkSize(dataBean.appSize);
        }
        // The icon prefers appIconUrl, then sourceAvatar; when both are empty iconUrl keeps its
        // previous value.
        if (!TextUtils.isEmpty(dataBean.appIconUrl)) {
            this.iconUrl = dataBean.appIconUrl;
        } else if (!TextUtils.isEmpty(dataBean.sourceAvatar)) {
            this.iconUrl = dataBean.sourceAvatar;
        }
        if (!TextUtils.isEmpty(dataBean.adLogo)) {
            this.logoUrl = dataBean.adLogo;
        }
        List<AdResponse.TrackingInfo> events = dataBean.trackingList;
        if (events != null) {
            for (AdResponse.TrackingInfo trackingInfo : events) {
                this.eventTrackers.put(Integer.valueOf(trackingInfo.trackingEvent), trackingInfo);
            }
        }
    }

    @Override
    public String getImageUrl() {
        // Returns the item's appPackage (kept in appVersionName), which reportDeeplinkResult
        // passes to the installed-app check.
        return this.appVersionName;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return this.appInfo;
    }

    @Override
    public int getBannerLogo() {
        return R.mipmap.ban_logo_vivo;
    }

    @Override
    public int getBehavior() {
        return this.behavior;
    }

    @Override
    public String getDesc() {
        return this.desc;
    }

    @Override
    public int getEcpm() {
        return this.ecpm;
    }

    @Override
    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public String getId() {
        return this.adId;
    }

    @Override
    public List<String> getImageUrls() {
        return this.imageUrls;
    }

    @Override
    public String getLogoUrl() {
        return this.logoUrl;
    }

    @Override
    public int getMaterialType() {
        return this.materialType;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public int height() {
        return this.height;
    }

    @Override
    public String getDownloadUrl() {
        // Returns the mini-program originId.
        return this.apiSource;
    }

    @Override
    public boolean isValid() {
        // Age is measured from the inherited createTime; 5,000,000 ms is about 83 minutes.
        return System.currentTimeMillis() - this.createTime < 5000000;
    }

    @Override
    public String getDownloadName() {
        // Returns the mini-program path.
        return this.apiSignature;
    }

    @Override
    public String getDeepLinkUrl() {
        // Returns the item's deeplinkButton value.
        return this.packageName;
    }

    @Override
    public String getApkUrl() {
        // Returns the item's downloadUrl.
        return this.deepLinkUrl;
    }

    @Override
    public AdBaseListener getSettlement() {
        // onShow sends download phase 3 and onClick phase 4 through the event-10 tracker; onOpen
        // and onClose send nothing.
        return new AdBaseListener() {
            @Override
            public void onShow() {
                VivoNativeAd2.dispatchDownloadStatus(VivoNativeAd2.this, 3);
            }

            @Override
            public void onOpen() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onClick() {
                VivoNativeAd2.dispatchDownloadStatus(VivoNativeAd2.this, 4);
            }
        };
    }

    @Override
    public DownloadListener2 getAuction() {
        // onStartDownload sends download phase 1 and onCompleted phase 2; prepare, progress, pause
        // and error send nothing.
        return new DownloadListener2() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onStartDownload() {
                VivoNativeAd2.dispatchDownloadStatus(VivoNativeAd2.this, 1);
            }

            @Override
            public void onProgress(int percent, long fileSize) {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onCompleted() {
                VivoNativeAd2.dispatchDownloadStatus(VivoNativeAd2.this, 2);
            }

            @Override
            public void onError(int error, String msg) {
            }
        };
    }

    @Override
    public int getFeedType() {
        return R.mipmap.yyad_logo_splash_vv;
    }

    @Override
    public int getTemplateType() {
        // Returns 0 when a logo URL was bound, otherwise a bundled drawable resource id.
        if (!TextUtils.isEmpty(getLogoUrl())) {
            return 0;
        }
        return R.mipmap.yyad_logo_com_vv;
    }

    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public String getSign() {
        return this.clickUrl;
    }

    @Override
    public void reportEvent(int money, int reason, String cpFrom) {
        String buyerSource;
        // Sends nothing unless the bound item has a noticeUrl. Loss reason is 1 when reason is 2
        // and 4 for any other value, and an unlisted cpFrom maps to "others". Example: money 350,
        // reason 2, cpFrom "baidu" fill __WIN_PRICE__ with 350, __AUCTION_LOSS__ with 1 and
        // __EXT_DATA__ with bqt.
        if (this.dataBean != null && !TextUtils.isEmpty(this.dataBean.noticeUrl)) {
            int lossReason = 4;
            if (reason == 2) {
                lossReason = 1;
            }
            if ("vivoapi".equals(cpFrom)) {
                buyerSource = "self";
            } else if ("vivo".equals(cpFrom)) {
                buyerSource = "vivo";
            } else if ("oppoapi".equals(cpFrom)) {
                buyerSource = "oppo";
            } else if ("huaweiapi".equals(cpFrom)) {
                buyerSource = "huawei";
            } else if ("baidu".equals(cpFrom)) {
                buyerSource = "bqt";
            } else if ("kuaishou".equals(cpFrom)) {
                buyerSource = "ks";
            } else if ("guangdiantong".equals(cpFrom)) {
                buyerSource = "ylh";
            } else if ("toutiao".equals(cpFrom)) {
                buyerSource = "csj";
            } else {
                buyerSource = "others";
            }
            sendTrackingUrl(this.dataBean.noticeUrl.replace("__WIN_PRICE__", String.valueOf(money)).replace("__AUCTION_LOSS__", String.valueOf(lossReason)).replace("__EXT_DATA__", buyerSource), "biddingFail");
        }
    }

    @Override
    public long getPlayPosition() {
        // Returns the bound video duration; no playback position is tracked here.
        return this.videoDuration;
    }

    /**
     * Returns the video cover image bound from previewImgUrl.
     */
    @Override
    public String getBeforeUrl() {
        return this.videoCoverUrl;
    }

    @Override
    public void registerView(View view) {
        // Uses the tracker under event code 2 and returns quietly when it is missing or has no
        // URLs. The win price is the bound ecpm, and corners come from interactionListener, which
        // is read for every URL: left 10, top 20, width 300, height 200 give __AD_RB_X__ 310 and
        // __AD_RB_Y__ 220.
        AdResponse.TrackingInfo exposeTracking = this.eventTrackers.get(2);
        if (exposeTracking != null) {
            List<String> urls = exposeTracking.trackUrls;
            if (urls == null || urls.isEmpty()) {
                return;
            }
            for (String url : exposeTracking.trackUrls) {
                sendTrackingUrl(url.replace("__TS__", String.valueOf(System.currentTimeMillis())).replace("__IP__", YYNet.getIp()).replace("__WIN_PRICE__", String.valueOf(getEcpm())).replace("__AD_LT_X__", String.valueOf(this.interactionListener.getViewLeft())).replace("__AD_LT_Y__", String.valueOf(this.interactionListener.getViewTop())).replace("__AD_RB_X__", String.valueOf(this.interactionListener.getViewLeft() + this.interactionListener.getWidth())).replace("__AD_RB_Y__", String.valueOf(this.interactionListener.getViewTop() + this.interactionListener.getHeight())), "onAdViewExposed");
            }
        }
    }

    private void sendTrackingUrl(String url, String tag) {
        // Empty URLs are dropped; others go to sendGetTrack with the headers from getHeaders and
        // the caller's tag.
        if (!TextUtils.isEmpty(url)) {
            sendGetTrack(url, tag, getHeaders());
        }
    }

    private void reportVideoStatus(int status) {
        // The status doubles as the tracker key: 5 for mute, 6 to 8 for the progress marks and 9
        // for finish, as dispatched from getUiConfig. __DURATION__ gets the bound duration, not
        // elapsed time.
        AdResponse.TrackingInfo video = this.eventTrackers.get(Integer.valueOf(status));
        if (video != null) {
            List<String> urls = video.trackUrls;
            if (urls != null && !urls.isEmpty()) {
                for (String url : video.trackUrls) {
                    sendTrackingUrl(url.replace("__TS__", String.valueOf(System.currentTimeMillis())).replace("__IP__", YYNet.getIp()).replace("__DURATION__", String.valueOf(this.videoDuration)), "playVideoReport");
                }
            }
        }
    }

    private void reportAppletResult(boolean success) {
        // The applet result fills __CALL_UP_RESULT__ with 1 or 0 on each event-24 URL; getBidInfo
        // sends success from onDownloadStart and failure from onVideoEnd.
        AdResponse.TrackingInfo info = this.eventTrackers.get(24);
        if (info != null) {
            List<String> trackingUrls = info.trackUrls;
            if (trackingUrls != null && !trackingUrls.isEmpty()) {
                for (String url : info.trackUrls) {
                    sendTrackingUrl(url.replace("__CALL_UP_RESULT__", success ? "1" : "0"), success ? "startAppletSuccess" : "startAppletFail");
                }
            }
        }
    }

    private void reportDeeplinkResult(boolean success) {
        AdResponse.TrackingInfo info = this.eventTrackers.get(21);
        if (info != null) {
            List<String> trackingUrls = info.trackUrls;
            if (trackingUrls != null && !trackingUrls.isEmpty()) {
                // The failure reason starts at 3 and becomes 2 only when the appPackage from
                // getImageUrl is non-empty and that app is not installed. Example: a failed launch
                // with a package set but absent gives 2; an empty package keeps 3.
                int failReason = 3;
                if (!success) {
                    String imageUrl = getImageUrl();
                    if (!TextUtils.isEmpty(imageUrl) && !AdButtonText.isAppInstalled(AdSdk.getContext(), imageUrl)) {
                        failReason = 2;
                    }
                }
                for (String url : info.trackUrls) {
                    String trackUrl = url.replace("__DP_RESULT__", success ? "1" : "0");
                    // __DP_REASON__ is filled only on failure; on success any such placeholder
                    // stays in the URL.
                    if (!success) {
                        trackUrl = trackUrl.replace("__DP_REASON__", String.valueOf(failReason));
                    }
                    sendTrackingUrl(trackUrl, success ? "startDeeplinkSuccess" : "startDeeplinkFail");
                }
            }
        }
    }

    private void reportDownloadStatus(int status) {
        // Every download phase shares the event-10 tracker; the phase number only fills
        // __DLD_PHASE__.
        AdResponse.TrackingInfo info = this.eventTrackers.get(10);
        if (info != null) {
            List<String> trackingUrls = info.trackUrls;
            if (trackingUrls != null && !trackingUrls.isEmpty()) {
                for (String url : info.trackUrls) {
                    sendTrackingUrl(url.replace("__DLD_PHASE__", String.valueOf(status)), "downloadStatusReport");
                }
            }
        }
    }

    @Override
    public AdEventListener getBidInfo() {
        // onVideoStart reports a deeplink success and onClose a deeplink failure; onDownloadStart
        // and onVideoEnd report applet success and failure. The other callbacks send nothing.
        return new AdEventListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onInstall() {
            }

            @Override
            public void onOpen() {
            }

            @Override
            public void onDeepLink() {
            }

            @Override
            public void onClose() {
                VivoNativeAd2.dispatchDeeplinkResult(VivoNativeAd2.this, false);
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onSkip() {
            }

            @Override
            public void onVideoStart() {
                VivoNativeAd2.dispatchDeeplinkResult(VivoNativeAd2.this, true);
            }

            @Override
            public void onVideoEnd() {
                VivoNativeAd2.dispatchAppletResult(VivoNativeAd2.this, false);
            }

            @Override
            public void onDownloadStart() {
                VivoNativeAd2.dispatchAppletResult(VivoNativeAd2.this, true);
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

            @Override
            public void onError(int errorCode, String msg) {
            }

            @Override
            public void onMute(boolean mute) {
                VivoNativeAd2.dispatchVideoStatus(VivoNativeAd2.this, 5);
            }

            @Override
            public void onProgress(long total, long step, long buffer) {
                // step is compared directly with 25, 50 and 75 and total is ignored. The else-if
                // chain reports at most one mark per call, so a jump catches up over later calls:
                // step going from 10 straight to 80 sends 6, then 7 and 8 on the next two calls.
                if (step >= 25 && !VivoNativeAd2.isProgress25Reported(VivoNativeAd2.this)) {
                    VivoNativeAd2.setProgress25Reported(VivoNativeAd2.this, true);
                    VivoNativeAd2.dispatchVideoStatus(VivoNativeAd2.this, 6);
                } else if (step >= 50 && !VivoNativeAd2.isProgress50Reported(VivoNativeAd2.this)) {
                    VivoNativeAd2.setProgress50Reported(VivoNativeAd2.this, true);
                    VivoNativeAd2.dispatchVideoStatus(VivoNativeAd2.this, 7);
                } else if (step >= 75 && !VivoNativeAd2.isProgress75Reported(VivoNativeAd2.this)) {
                    VivoNativeAd2.setProgress75Reported(VivoNativeAd2.this, true);
                    VivoNativeAd2.dispatchVideoStatus(VivoNativeAd2.this, 8);
                }
            }

            @Override
            public void onFinish() {
                // No flag guards finish, so status 9 is sent on every call, as is status 5 on
                // every mute change.
                VivoNativeAd2.dispatchVideoStatus(VivoNativeAd2.this, 9);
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
    public void handleClick(Activity act, int viewId, boolean handleClickByApp, boolean handleClickToWeb) {
        // The base click handling runs before the event-3 tracker is read; a missing tracker or
        // empty list sends nothing.
        super.handleClick(act, viewId, handleClickByApp, handleClickToWeb);
        AdResponse.TrackingInfo clickTracking = this.eventTrackers.get(3);
        if (clickTracking != null) {
            List<String> urls = clickTracking.trackUrls;
            if (urls == null || urls.isEmpty()) {
                return;
            }
            for (String url : clickTracking.trackUrls) {
                String realUrl = url.replace("__TS__", String.valueOf(System.currentTimeMillis())).replace("__IP__", YYNet.getIp());
                // __CLICKAREA__ is 2 only when both handleClickByApp and handleClickToWeb are
                // true, else 1; __SLD__ is 2 when the listener's click type is 2, else 0; __X__
                // and __Y__ are the touch-down point.
                sendTrackingUrl(realUrl.replace("__CLICKAREA__", (handleClickByApp && handleClickToWeb) ? "2" : "1").replace("__X__", String.valueOf(this.interactionListener.getDownX())).replace("__Y__", String.valueOf(this.interactionListener.getDownY())).replace("__SLD__", this.interactionListener.getClickType() == 2 ? "2" : "0"), "onAdViewClick");
            }
        }
    }

    @Override
    public String resolveVideoTrackUrl(String url, long total, long step) {
        // Returns an empty string for any input; video tracking here goes through
        // reportVideoStatus.
        return "";
    }

    @Override
    public String getVideoUrl() {
        return this.videoUrl;
    }

    @Override
    public String getWebUrl() {
        // Returns the item's deeplink value.
        return this.appName;
    }

    @Override
    public String getPageUrl() {
        // Returns the item's targetUrl.
        return this.appSource;
    }

    @Override
    public int width() {
        return this.width;
    }

    @Override
    public String getAdName() {
        return "VIVO广告";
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
    public String getCp() {
        // Also the cp passed into appInfo; reportEvent maps this same string to the buyer tag
        // "self".
        return "vivoapi";
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getSource() {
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

    /**
     * This and the resolvers below return an empty string for any URL.
     */
    @Override
    public String resolveUrl(String url) {
        return "";
    }

    @Override
    public String resolveDownloadUrl(String url) {
        return "";
    }

    @Override
    public String resolveShowUrl(String url, int second) {
        return "";
    }

    @Override
    public String resolveClickUrl(String url) {
        return "";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String resolveRedirectUrl(String url) {
        return "";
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
    public String getPageTitle() {
        return "";
    }

    @Override
    public int getDuration2() {
        return 0;
    }

    @Override
    public boolean needsPost() {
        return false;
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public String getAfterVideoUrl() {
        return "";
    }

    /**
     * These static methods let the listener objects above call this instance's private report
     * methods and read or set its progress flags; each setter returns the value it stored.
     */
    public static void dispatchVideoStatus(VivoNativeAd2 vivoNativeAd2, int status) {
        vivoNativeAd2.reportVideoStatus(status);
    }

    public static boolean isProgress25Reported(VivoNativeAd2 vivoNativeAd2) {
        return vivoNativeAd2.progress25Reported;
    }

    public static boolean setProgress25Reported(VivoNativeAd2 vivoNativeAd2, boolean reported) {
        vivoNativeAd2.progress25Reported = reported;
        return reported;
    }

    public static boolean isProgress50Reported(VivoNativeAd2 vivoNativeAd2) {
        return vivoNativeAd2.progress50Reported;
    }

    public static boolean setProgress50Reported(VivoNativeAd2 vivoNativeAd2, boolean reported) {
        vivoNativeAd2.progress50Reported = reported;
        return reported;
    }

    public static boolean isProgress75Reported(VivoNativeAd2 vivoNativeAd2) {
        return vivoNativeAd2.progress75Reported;
    }

    public static boolean setProgress75Reported(VivoNativeAd2 vivoNativeAd2, boolean reported) {
        vivoNativeAd2.progress75Reported = reported;
        return reported;
    }

    public static void dispatchDeeplinkResult(VivoNativeAd2 vivoNativeAd2, boolean success) {
        vivoNativeAd2.reportDeeplinkResult(success);
    }

    public static void dispatchAppletResult(VivoNativeAd2 vivoNativeAd2, boolean success) {
        vivoNativeAd2.reportAppletResult(success);
    }

    public static void dispatchDownloadStatus(VivoNativeAd2 vivoNativeAd2, int status) {
        vivoNativeAd2.reportDownloadStatus(status);
    }
}
