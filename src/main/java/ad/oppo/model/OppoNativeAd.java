/*
 * Turns one ad entry from an ad reply into the native-ad model used by the mediation layer.
 * bindAdData must run first: it copies the texts and links, sorts the creative into video or image
 * with a size, picks a behavior code, and indexes the tracking URL lists by event code in
 * trackingEvents. Later callbacks look up their own event code and replace the $...$ placeholders
 * in each URL: exposure in registerView, clicks in handleClick, close, bid win or loss, and video
 * progress. Each URL is then sent as a GET track through reportUrl. Prices written into URLs are
 * AES-encrypted with a key taken from the slot's "secret_key" extra.
 */
package ad.oppo.model;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import ads.mediation.sdk.core.util.DeviceInfo;
import app.api.model.BidParams;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import app.nativead.BaseNativeAd;
import ads.sdk.callback.AdRequest;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class OppoNativeAd extends BaseNativeAd<AdResponse, AdResponse.AdData> {
    /**
     * The defaults are empty strings, but bindAdData copies deepLink, targetUrl and the app fields
     * straight from the reply, so these become null when the JSON omits them; where they are
     * tested, TextUtils.isEmpty treats null and empty alike.
     */
    public String downloadUrl = "", deepLink = "", appPackage = "",
            targetUrl = "", actionText = "", extraText = "";
    /**
     * Set from the reply's price by a narrowing cast; getEcpm returns it, and registerView and
     * biddingSuccess encrypt it into $swp$.
     */
    public int ecpm = 0;
    public String responseId = "";
    /**
     * 1 for image creatives and 2 for video creatives, chosen from creativeType in bindAdData; 0
     * before binding.
     */
    public int materialType = 0;
    public List<String> imageUrls = new ArrayList<>();
    /**
     * A ratio such as 9x16 or a pixel size chosen from creativeType; when no case matches, both
     * stay 0 until the verticalFlag fallback in bindAdData.
     */
    public int width = 0, height = 0;
    public String videoUrl = "", extraData = "";
    public long videoDuration = 0;
    public String title = "", description = "", sourceTag = "";
    /**
     * 11 when a deep link exists, otherwise 13 when an app download URL exists, otherwise 10.
     */
    public int behavior = 0;
    public ApiAppInfo appInfo = null;
    public String iconUrl = "";
    public String logoUrl = "";
    /**
     * Read by handleClick (code 1), registerView (2), onAdClose (3), biddingSuccess and
     * reportEvent (5), and the video callbacks (10010 to 10014); a missing code means nothing is
     * sent for that event.
     */
    public Map<Integer, AdResponse.TrackingInfo> trackingEvents = new HashMap<>();
    /**
     * Make each video progress threshold report at most once; once set, they stay true for the
     * life of this object.
     */
    private boolean reported25;
    private boolean reported50;
    private boolean reported75;
    /**
     * Placeholders swapped by String.replace, which replaces every occurrence; a placeholder that
     * a method does not handle stays in the URL as written.
     */
    public final String tokenNowTime = "$nt$";
    public final String tokenAdCategory = "$ca$";

    //竞价
    public final String tokenBidResult = "$br$";
    /**
     * $br$ becomes "0" on exposure and bid success, and "1" or "4" on loss; $swp$ becomes the
     * Base64 AES-encrypted price.
     */
    public final String tokenWinPrice = "$swp$";

    //事件采集
    //点击
    public final String tokenDownX = "$dx$";
    /**
     * Filled only in handleClick: the down and up coordinates for ordinary clicks, the
     * getAccelX/Y/Z values for click type 2, and the container size in dp in both cases.
     */
    public final String tokenDownY = "$dy$";
    public final String tokenUpX = "$ux$";
    public final String tokenUpY = "$uy$";
    public final String tokenContainerWidth = "$acw$";
    public final String tokenContainerHeight = "$ach$";
    public final String tokenItemType = "$itm$";
    public final String tokenClickX = "$xma$";
    public final String tokenClickY = "$yma$";
    public final String tokenClickZ = "$zma$";
    //视频
    public final String tokenProgress = "$progress$";

    //竞败上报
    public final String tokenBidFailReason = "$bcl$";

    public OppoNativeAd() {
        super();
    }

    /**
     * Skips null or empty URLs, then sends a GET track that carries the inherited getHeaders().
     */
    private void reportUrl(String url, String tag) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        sendGetTrack(url, tag, getHeaders());
    }

    /**
     * Looks up the URL list for a video event code and sends each URL after filling $nt$ with the
     * network type name and $progress$ with the given position. Example: reportVideoEvent(ad,
     * 10012, 7) sends every URL stored under 10012 with $progress$ set to 7.
     */
    private void reportProgressEvents(int status, long progress) {
        AdResponse.TrackingInfo trackingEvent = trackingEvents.get(status);
        if (trackingEvent == null || trackingEvent.trackUrls == null || trackingEvent.trackUrls.isEmpty()) {
            return;
        }
        for (String url : trackingEvent.trackUrls) {
            url = url.replace(tokenNowTime, DeviceInfo.getNetworkTypeName())
                    .replace(tokenProgress, String.valueOf(progress));
            reportUrl(url, "playVideoReport");
        }
    }

    @Override
    public void bindAdData(AdResponse nativeAd, AdResponse.AdData dataBean, AdRequest apiSlot,
                         BidParams bridgeSlot, String requestId, Map<String, String> headers) {
        super.bindAdData(nativeAd, dataBean, apiSlot, bridgeSlot, requestId, headers);
        deepLink = dataBean.deepLink;
        targetUrl = dataBean.targetUrl;
        try {
            // Narrowing a long to int keeps the low 32 bits, so a price of 2147483648 becomes
            // -2147483648.
            ecpm = (int) dataBean.price;
        } catch (Exception e) {
            e.printStackTrace();
        }
        responseId = nativeAd.respId;

        // A local copy, so that a null fileList gives empty loops and no NullPointerException.
        List<AdResponse.MaterialFile> fileList = new ArrayList<>();
        if (dataBean.fileList != null) {
            fileList.addAll(dataBean.fileList);
        }
        int creativeType = dataBean.creativeType;//视频类创意，其余为图片
        // Only these five values are treated as video; every other value, unknown ones included,
        // takes the image branch.
        if (creativeType == 10
                || creativeType == 11
                || creativeType == 15
                || creativeType == 16
                || creativeType == 19) {
            materialType = 2;
            // Only 11, 16 and 19 set a ratio here; 10 and 15 leave width and height at 0 for the
            // fallback below.
            if (creativeType == 11) {
                width = 9;
                height = 16;
            } else if (creativeType == 16) {
                width = 16;
                height = 9;
            } else if (creativeType == 19) {
                width = 9;
                height = 16;
            }
            videoDuration = dataBean.videoDuration;
            // The first type-2 file becomes the video URL, and any later ones are ignored; if
            // there is none, videoUrl keeps its previous value.
            for (AdResponse.MaterialFile mediaFile : fileList) {
                if (mediaFile.fileType == 2) {
                    videoUrl = mediaFile.url;
                    break;
                }
            }
        } else {
            materialType = 1;
            // Pixel sizes for known image types; other types leave 0x0 for the fallback.
            if (creativeType == 2) {
                width = 1080;
                height = 1920;
            } else if (creativeType == 3) {
                width = 512;
                height = 512;
            } else if (creativeType == 6) {
                width = 1280;
                height = 720;
            } else if (creativeType == 7) {
                width = 320;
                height = 320;
            } else if (creativeType == 8) {
                width = 320;
                height = 210;
            } else if (creativeType == 18) {
                width = 1080;
                height = 1920;
            }

            // Each type-1 file is appended in reply order.
            for (AdResponse.MaterialFile mediaFile : fileList) {
                if (mediaFile.fileType == 1) {
                    imageUrls.add(mediaFile.url);
                }
            }
        }
        // Used only when both are still 0: creativeType 10 with verticalFlag true gives 1080x1920,
        // and with false gives 1280x720.
        if (width == 0 && height == 0) {
            if (dataBean.verticalFlag) {
                width = 1080;
                height = 1920;
            } else {
                width = 1280;
                height = 720;
            }
        }
        title = dataBean.title;
        description = dataBean.desc;

        if (dataBean.app != null) {
            downloadUrl = dataBean.app.downloadUrl;
            iconUrl = dataBean.app.appIconUrl;
            // The appPackage argument is an assignment expression, so building ApiAppInfo also
            // stores the package name in the appPackage field; getCp() supplies "oppoapi".
            appInfo = new ApiAppInfo(getCp(), dataBean.app.appName, dataBean.app.developerName,
                    dataBean.app.versionName, dataBean.app.permissionUrl, dataBean.app.privacyUrl,
                    appPackage = dataBean.app.appPackage, new HashMap<>());
            appInfo.setIntroduceUrl(dataBean.app.appDescUrl);
            appInfo.setApkSize(dataBean.app.apkSize);
        }
        // The order sets precedence: a deep link wins even when a download URL is also present.
        if (!TextUtils.isEmpty(deepLink)) {
            behavior = 11;
        } else if (!TextUtils.isEmpty(downloadUrl)) {
            behavior = 13;
        } else {
            behavior = 10;
        }

        // The logo is used only when its fileType is 1; otherwise logoUrl stays "" and
        // getSourceType returns the bundled resource.
        if (dataBean.logoFile != null && dataBean.logoFile.fileType == 1) {
            logoUrl = dataBean.logoFile.url;
        }

        if (dataBean.trackingList != null) {
            // HashMap.put keeps the last item when two entries share an event code.
            for (AdResponse.TrackingInfo trackingInfo : dataBean.trackingList) {
                trackingEvents.put(trackingInfo.trackingEvent, trackingInfo);
            }
        }
    }

    @Override
    public void biddingSuccess(int price) {
        super.biddingSuccess(price);
        // Shares event code 5 with reportEvent; on a win, $br$ is "0" and $swp$ holds this ad's
        // own encrypted ecpm.
        AdResponse.TrackingInfo trackingEvent = trackingEvents.get(5);
        if (trackingEvent == null || trackingEvent.trackUrls == null || trackingEvent.trackUrls.isEmpty()) {
            return;
        }
        for (String url : trackingEvent.trackUrls) {
            url = url.replace(tokenNowTime, DeviceInfo.getNetworkTypeName())
                    .replace(tokenBidResult, "0")

                    .replace(tokenWinPrice, encryptContent(String.valueOf(getEcpm())));
            reportUrl(url, "biddingSuccess");
        }
    }

    @Override
    public String getImageUrl() {
        return appPackage;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public int getBannerLogo() {
        return R.mipmap.ban_logo_oppo;
    }

    @Override
    public int getBehavior() {
        return behavior;
    }

    @Override
    public String getDesc() {
        return description;
    }

    @Override
    public int getEcpm() {
        return this.ecpm;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getId() {
        return responseId;
    }

    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public String getLogoUrl() {
        return logoUrl;
    }

    @Override
    public int getMaterialType() {
        return materialType;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int height() {
        return height;
    }

    @Override
    public String getDownloadUrl() {
        return actionText;
    }

    /**
     * An ad stays valid for 20 * 60 * 1000 = 1,200,000 ms, which is 20 minutes after the inherited
     * createTime.
     */
    @Override
    public boolean isValid() {
        return (System.currentTimeMillis() - createTime < 20 * 60 * 1000);
    }

    @Override
    public String getDownloadName() {
        return extraText;
    }

    @Override
    public String getApkUrl() {
        return downloadUrl;
    }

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
            public void onOpen() {

            }

            @Override
            public void onClose() {

            }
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

    @Override
    public int getFeedType() {
        return R.mipmap.yyad_logo_splash_oppo;
    }

    /**
     * Returns 0 when the ad came with a logo URL, and otherwise the id of a bundled source logo.
     */
    @Override
    public int getSourceType() {
        if (!TextUtils.isEmpty(getLogoUrl())) {
            return 0;
        }
        return R.mipmap.yyad_logo_com_oppo;
    }

    @Override
    public int getTemplateType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public String getSign() {
        return sourceTag;
    }

    /**
     * Loss report on the same event-5 URLs: $br$ is "1" when reason is 1 and "4" for any other
     * reason, and $swp$ encrypts the price the caller passes, not this ad's ecpm. A null winAd
     * gives "2" for $bcl$, because equals is called on the literal.
     */
    @Override
    public void reportEvent(int price, int reason, String winAd) {
        AdResponse.TrackingInfo trackingEvent = trackingEvents.get(5);
        if (trackingEvent == null || trackingEvent.trackUrls == null || trackingEvent.trackUrls.isEmpty()) {
            return;
        }
        for (String url : trackingEvent.trackUrls) {
            url = url.replace(tokenNowTime, DeviceInfo.getNetworkTypeName())
                    .replace(tokenBidResult, reason == 1 ? "1" : "4")

                    .replace(tokenWinPrice, encryptContent(String.valueOf(price)))

                    .replace(tokenBidFailReason, "oppoapi".equals(winAd) ? "1" : "2");
            reportUrl(url, "biddingFail");
        }
    }

    @Override
    public long getPlayPosition() {
        return videoDuration;
    }

    @Override
    public String getBeforeUrl() {
        return extraData;
    }

    @Override
    public void registerView(View view) {

        // Exposure sends the event-2 URLs with the network type, the carrier code, bid result "0"
        // and the encrypted ecpm.
        AdResponse.TrackingInfo trackingEvent = trackingEvents.get(2);
        if (trackingEvent == null || trackingEvent.trackUrls == null || trackingEvent.trackUrls.isEmpty()) {
            return;
        }
        for (String url : trackingEvent.trackUrls) {
            url = url.replace(tokenNowTime, DeviceInfo.getNetworkTypeName())
                    .replace(tokenAdCategory, String.valueOf(DeviceInfo.getCarrierCode()))
                    .replace(tokenBidResult, "0")
                    .replace(tokenWinPrice, encryptContent(String.valueOf(getEcpm())));
            reportUrl(url, "onAdViewExposed");
        }
    }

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
            public void onDeepLink() {

            }

            @Override
            public void onOpen() {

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
            public void onDownloadStart() {
            }

            @Override
            public void onInstall() {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onReward() {

            }
        };
    }

    @Override
    public VideoListener getUiConfig() {
        return new VideoListener() {
            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onBuffering() {

            }

            // Mute and finish report the fixed codes 10010 and 10011 with position 0.
            @Override
            public void onMute(boolean auto) {
                reportVideoEvent(OppoNativeAd.this, 10010, 0);
            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFinish() {
                reportVideoEvent(OppoNativeAd.this, 10011, 0);
            }

            // The checks form an else-if chain, so one call reports at most one threshold. A first
            // call with progress 80 sends only 10012; the next two calls at 80 send 10013 and then
            // 10014, each with that call's second value.
            @Override
            public void onProgress(long second, long progress, long duration) {
                // 播放进度到达 25/50/75 时各上报一次
                if (progress >= 25 && !reported25) {
                    reported25 = true;
                    reportVideoEvent(OppoNativeAd.this, 10012, second);
                } else if (progress >= 50 && !reported50) {
                    reported50 = true;
                    reportVideoEvent(OppoNativeAd.this, 10013, second);
                } else if (progress >= 75 && !reported75) {
                    reported75 = true;
                    reportVideoEvent(OppoNativeAd.this, 10014, second);
                }
            }
        };
    }

    /**
     * Static entry point through which the VideoListener above reaches the private
     * reportProgressEvents of the given ad.
     */
    public static void reportVideoEvent(OppoNativeAd ad, int state, long positionMs) {
        ad.reportProgressEvents(state, positionMs);
    }

    @Override
    public void handleClick(Activity activity, int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        super.handleClick(activity, behavior, downOnDirectView, upOnDirectView);
        // Clicks read event 1 through the inherited interactionListener; the container width and
        // height are converted from px to dp before they are substituted.
        AdResponse.TrackingInfo trackingEvent = trackingEvents.get(1);
        if (trackingEvent == null || trackingEvent.trackUrls == null || trackingEvent.trackUrls.isEmpty()) {
            return;
        }
        for (String url : trackingEvent.trackUrls) {
            url = url.replace(tokenNowTime, DeviceInfo.getNetworkTypeName())
                    .replace(tokenAdCategory, String.valueOf(DeviceInfo.getCarrierCode()))
                    .replace(tokenContainerWidth, String.valueOf(YYUtils.px2dp(interactionListener.getWidth())))
                    .replace(tokenContainerHeight, String.valueOf(YYUtils.px2dp(interactionListener.getHeight())));

            // Click type 2 fills the acceleration placeholders and sets item type "2". Any other
            // type fills the down and up coordinates, cut to int, and sets item type "1". The
            // placeholders of the branch not taken remain in the URL.
            if (interactionListener.getClickType() == 2) {
                url = url.replace(tokenClickX, String.valueOf(interactionListener.getAccelX()))
                        .replace(tokenClickY, String.valueOf(interactionListener.getAccelY()))
                        .replace(tokenClickZ, String.valueOf(interactionListener.getAccelZ()))
                        .replace(tokenItemType, "2");
            } else {
                url = url.replace(tokenDownX, String.valueOf((int) interactionListener.getDownX()))
                        .replace(tokenDownY, String.valueOf((int) interactionListener.getDownY()))
                        .replace(tokenUpX, String.valueOf((int) interactionListener.getUpX()))
                        .replace(tokenUpY, String.valueOf((int) interactionListener.getUpY()))
                        .replace(tokenItemType, "1");
            }
            reportUrl(url, "onAdViewClick");
        }
    }

    /**
     * Encrypts content with AES in ECB mode with PKCS5 padding, using the Base64-decoded
     * "secret_key" extra of the slot as the key, and returns the result as single-line Base64. Any
     * exception is logged and yields "", for example a key that does not decode to 16, 24 or 32
     * bytes; the placeholder is then replaced by an empty string.
     */
    private String encryptContent(String content) {
        final String secret = apiSlot.getExtraValue("secret_key");
        try{
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            SecretKeySpec secretKeySpec = new SecretKeySpec(Base64.decode(secret, Base64.DEFAULT), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // getBytes uses the platform default charset; the strings passed here are decimal
            // integers, so they hold only ASCII digits and perhaps a minus sign.
            byte[] bytes = cipher.doFinal(content.getBytes());
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }catch (Exception e){
            Log.e("OppoNativeAd", "secretContent exp: " + Log.getStackTraceString(e));
        }
        return "";
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getWebUrl() {
        return deepLink;
    }

    @Override
    public String getPageUrl() {
        return targetUrl;
    }

    @Override
    public void onAdClose() {
        // Close URLs under event 3 are sent as stored, with no placeholder substitution.
        AdResponse.TrackingInfo trackingEvent = trackingEvents.get(3);
        if (trackingEvent == null || trackingEvent.trackUrls == null || trackingEvent.trackUrls.isEmpty()) {
            return;
        }
        for (String url : trackingEvent.trackUrls) {
            reportUrl(url, "onAdClose");
        }
    }

    @Override
    public int width() {
        return width;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String resolveUrl(String url) {
        return "";
    }

    @Override
    public String resolveDownloadUrl(String url) {
        return "";
    }

    @Override
    public String resolveShowUrl(String url, int progress) {
        return "";
    }

    @Override
    public String resolveClickUrl(String url) {
        return "";
    }

    @Override
    public String getAdName() {
        return "OPPO广告";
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
        return "oppoapi";
    }

    @Override
    public String getExtra() {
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
    public String getAfterVideoUrl() {
        return "";
    }

    @Override
    public String resolveVideoTrackUrl(String url, long progress, long duration) {
        return "";
    }
}
