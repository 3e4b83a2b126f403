/*
 * Turns one ad item from a JSON ad response into the app's native ad model. Its getters read
 * fields of the inherited dataBean and fall back to empty, zero or null values when it or a nested
 * part is missing. Tracking URLs for impressions, clicks, downloads, installs, app events and
 * video playback all pass through resolveDownloadUrl before sendGetTrack fires them. That method
 * runs resolveRedirectUrl to fill touch coordinates, timestamps, an AES-encrypted win price and
 * clickId into placeholders, then fills the video play-time placeholders. The loss URL in
 * reportEvent only goes through resolveRedirectUrl. Listener factories return anonymous objects
 * that read dataBean when an event fires, and the video milestone flags are shared by every
 * listener built from this instance.
 */
package app.ad.jixin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.ad.sdk.core.api.ClickResponse;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import ads.mediation.sdk.core.model.event.callback.listener.InstallListener;
import app.ad.listener.VideoListener;
import app.nativead.BaseNativeAd;
import app.ad.sdk.core.net.AdHttpClient;
import app.ad.sdk.core.util.HashUtil;

import okhttp3.ResponseBody;

/**
 * Typed on the response and its nested AdItem; dataBean, bridgeSlot, createTime, playPosition,
 * interactionListener and downloadHandler are inherited, since none is declared here.
 */
public class JixinAd extends BaseNativeAd<AdResponse, AdResponse.AdData.AdGroup.AdItem> {
    /**
     * Substituted for __clickid__ by resolveRedirectUrl; it starts empty, so that placeholder
     * resolves to an empty string until a click response stores an id.
     */
    public String clickId="";
    /**
     * Writes each byte as two hex digits, masking with 0xFF so negative bytes are not
     * sign-extended and padding single digits with a leading zero; e.g. bytes 0x0A and (byte)0xF3
     * give "0AF3".
     */
    private static String toHex(byte[] buf){
        StringBuilder strHex = new StringBuilder();
        for (byte b : buf) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1){
                strHex.append("0").append(hex);
            } else {
                strHex.append(hex);
            }
        }
        return strHex.toString().toUpperCase();
    }

    /**
     * Converts the text with the platform default charset before encrypting; a null key or text
     * yields null rather than an exception.
     */
    private String encryptString(String sSrc, String sKey) throws Exception {
        if (sKey == null || sSrc == null) {
            return null;
        }
        return encryptToHex(sSrc.getBytes(), sKey);
    }

    /**
     * Returns the ciphertext as lowercase hex, two characters per byte, so one 16-byte block
     * becomes 32 characters.
     */
    private String encryptToHex(byte[] sSrc, String sKey) throws Exception {
        if (sKey == null || sSrc == null) {
            return null;
        }
        byte[] bytes = aesEncrypt(sSrc, sKey);
        return toHex(bytes).toLowerCase();
    }

    /**
     * AES in CBC mode with PKCS5 padding, using the key's bytes as both the key and the IV; a null
     * input or a key that is not 16 characters long returns null. Padding rounds the output up to
     * the next multiple of 16 bytes, so a three-digit price string becomes one 16-byte block, and
     * a 16-byte input becomes 32 bytes.
     */
    private static byte[] aesEncrypt(byte[] sSrc, String sKey) throws Exception {
        if (sKey == null || sSrc == null) {
            return null;
        }

        if (sKey.length() != 16) {
            return null;
        }

        byte[] raw = sKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(sKey.getBytes()));
        return cipher.doFinal(sSrc);

    }
    /**
     * Encrypts the decimal price text used for __win_price__.
     */
    private String encryptPrice(String src) {
        String ecodestring = "";
        String encryKey = "REPLACE_WITH_KEY";
        try {
            ecodestring = encryptString(src, encryKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ecodestring;
    }

    /**
     * Click trackers in handleClick use this path, which leads to the same placeholder filling as
     * every other tracker.
     */
    @Override
    public String resolveUrl(String url) {
        return resolveDownloadUrl(url);
    }

    @Override
    public void biddingSuccess(int price) {
        super.biddingSuccess(price);
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    /**
     * Null or empty URLs become "" so the callers' isEmpty checks skip them. Otherwise this passes
     * the inherited playPosition as the position and the ad video's playPosition as the duration.
     */
    @Override
    public String resolveDownloadUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        return resolveVideoTrackUrl(url, playPosition, getPlayPosition()) ;
    }

    @Override
    public String resolveClickUrl(String url) {
        return resolveDownloadUrl(url);
    }

    @Override
    public String resolveShowUrl(String url, int progress) {
        return null;
    }

    private void loadAdFromUrl(String url){

        requestGet(url, getRequestHeaders(), new AdHttpClient.ResponseCallback() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    ClickResponse.ResponseData data = Util.Gson.fromJson(body.string(), ClickResponse.class).data;
                    if (data == null) return;
                    clickId = data.clickId;
                    downloadHandler.startDownload(data.dstLink,"",getAppInfo());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Returns null unless app info, developer and privacy URL are all present, so callers must
     * handle a null result for ads without full app details.
     */
    @Override
    public ApiAppInfo getAppInfo() {
        if (dataBean == null || dataBean.appInfo == null
                || TextUtils.isEmpty(dataBean.appInfo.developer)
                || TextUtils.isEmpty(dataBean.appInfo.privacyUrl)) {
            return null;
        }
        AdResponse.AdData.AdGroup.AdItem.AppInfo appInfo = dataBean.appInfo;
        Map<String, String> privacies = new HashMap<>();
        // Permission names from permContent are mapped to HashUtil descriptions. The title/desc
        // pairs in permissions are read only when permContent is null or empty. Entries with an
        // empty name, title or description are dropped, and a repeated key keeps the last value;
        // e.g. permContent ["CAMERA", ""] gives a one-entry map.
        if (appInfo.permContent != null && appInfo.permContent.size() > 0) {
            for (String s : appInfo.permContent) {
                if (!TextUtils.isEmpty(s)) {
                    privacies.put(s, HashUtil.getPermissionDesc(s));
                }
            }
        } else if (appInfo.permissions != null && appInfo.permissions.size() > 0) {
            for (AdResponse.AdData.AdGroup.AdItem.AdPermission permission : appInfo.permissions) {
                String title = permission.title;
                String desc = permission.desc;
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
                    privacies.put(title, desc);
                }
            }
        }
        ApiAppInfo apiAppInfo = new ApiAppInfo("jixin", "", appInfo.developer, appInfo.version,
                null, appInfo.privacyUrl, appInfo.pkgName, privacies);
        apiAppInfo.setIntroduceUrl(appInfo.descUrl);
        apiAppInfo.setApkSize(appInfo.size);
        return apiAppInfo;
    }

    @Override
    public int getBannerLogo() {
        return R.mipmap.ban_logo_jx;
    }

    /**
     * Returns 0 without data, 10 when downloadAd is 0, and 13 for any other downloadAd value,
     * including the 2 that needsPost checks for.
     */
    @Override
    public int getBehavior() {
        if (dataBean == null) {
            return 0;
        }
        if(dataBean.downloadAd==0){
            return 10;
        }
        return 13;
    }

    /**
     * The description arrives URL-encoded and is decoded as UTF-8, so "a%20b" and "a+b" both
     * become "a b". A malformed escape is printed and leaves the result empty.
     */
    @Override
    public String getDesc() {
        String des = "";
        if (dataBean != null && !TextUtils.isEmpty(dataBean.desc)) {
            try {
                des = URLDecoder.decode(dataBean.desc, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return des;
    }

    @Override
    public int getDuration2() {
        return 0;
    }

    /**
     * The price is narrowed to int by a cast. This value is also what encryptPrice writes into
     * __win_price__.
     */
    @Override
    public int getEcpm() {
        if (dataBean == null) {
            return 0;
        }
        return (int) dataBean.price;
    }

    @Override
    public String getAdName() {
        return "吉欣广告";
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        if (dataBean == null) {
            return "";
        }
        return dataBean.adIcon;
    }

    @Override
    public String getId() {
        if (dataBean == null) {
            return "";
        }
        return dataBean.creativeId;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    /**
     * Never returns null: a missing image list gives an empty list. An image entry whose url is
     * null still adds a null element.
     */
    @Override
    public List<String> getImageUrls() {
        if (dataBean == null || dataBean.imgs == null) {
            return new ArrayList<>();
        }
        List<String> imgs = new ArrayList<>();
        for (AdResponse.AdData.AdGroup.AdItem.ImageInfo img : dataBean.imgs) {
            imgs.add(img.url);
        }
        return imgs;
    }

    /**
     * Images take precedence: 1 when at least one image is listed, else 2 when a video URL is
     * present, else 0. The isEmptyMedia check is inherited.
     */
    @Override
    public int getMaterialType() {
        if (dataBean != null && !isEmptyMedia()) {
            // getImageUrls returns an empty list rather than null, so calling size() here cannot
            // fail on missing images.
            if (getImageUrls().size() > 0) {
                return 1;
            } else if (!TextUtils.isEmpty(getVideoUrl())) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getFeedType() {
        return R.mipmap.yyad_logo_splash_jixin;
    }

    @Override
    public int getTemplateType() {
        return R.mipmap.yyad_logo_com_jixin;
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
    public String getSign() {
        return null;
    }

    @Override
    public int getShowCount() {
        return 0;
    }

    /**
     * Decoded the same way as getDesc: UTF-8 URL decoding, with an empty title on a missing or
     * malformed value.
     */
    @Override
    public String getTitle() {
        String title = "";
        if (dataBean != null && !TextUtils.isEmpty(dataBean.title)) {
            try {
                title = URLDecoder.decode(dataBean.title, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return title;
    }

    /**
     * Takes the size from the first image for image material or from the video for video material,
     * so an ad carrying both reports the image size. width applies the same rules.
     */
    @Override
    public int height() {
        if (dataBean == null) {
            return 0;
        }
        int materialType = getMaterialType();
        if (materialType == 1) {
            if (dataBean.imgs == null || dataBean.imgs.size() <= 0) {
                return 0;
            }
            // The image height is narrowed to int by the cast.
            return (int) dataBean.imgs.get(0).height;
        } else if (materialType == 2) {
            if (dataBean.video == null) {
                return 0;
            }
            return dataBean.video.height;
        }
        return 0;
    }

    @Override
    public boolean isValid() {
        // Default lifetime is 1,800,000 ms (30 minutes); places 1 and 6 use 1,200,000 ms (20
        // minutes), so at place 6 an ad created 25 minutes ago is no longer valid.
        long effectiveDuration = 1800000L;
        if (bridgeSlot != null) {
            int place = bridgeSlot.place;
            // slot places 1 and 6 expire sooner
            if(place == 1 || place == 6){
                effectiveDuration = 1200000L;
            }
        }

        // The comparison is strict, so an ad exactly at its limit already counts as expired.
        return System.currentTimeMillis() - createTime < effectiveDuration;
    }

    /**
     * True only when downloadAd is 2; a missing dataBean gives false.
     */
    @Override
    public boolean needsPost() {
        if (dataBean == null) {
            return false;
        }
        return dataBean.downloadAd == 2;
    }

    /**
     * Prefers the app info download URL and falls back to the landing link when that is missing or
     * empty.
     */
    @Override
    public String getApkUrl() {
        if (dataBean == null) {
            return "";
        }
        String apkUrl = dataBean.link;
        if (dataBean.appInfo != null && !TextUtils.isEmpty(dataBean.appInfo.downloadUrl)) {
            apkUrl = dataBean.appInfo.downloadUrl;
        }
        return apkUrl;
    }

    /**
     * Builds a fresh listener on each call. Only the install start sends tracking, one GET per
     * non-empty resolved URL in installStartUrls; the other callbacks do nothing.
     */
    @Override
    public InstallListener getInstallListener() {
        return new InstallListener() {
            @Override
            public void onInstallStart() {
                if (dataBean != null && dataBean.appInfo != null && dataBean.appInfo.installStartUrls != null) {
                    for (String url : dataBean.appInfo.installStartUrls) {
                        String trackUrl = resolveDownloadUrl(url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            sendGetTrack(trackUrl, "onStartInstall", getRequestHeaders());
                        }
                    }
                }
            }

            @Override
            public void onInstallCompleted() {

            }

            @Override
            public void onInstallFailed() {

            }

            @Override
            public void onAppOpened() {

            }
        };
    }

    /**
     * Returns a download listener in which onStartDownload sends the dsUrls trackers and
     * onCompleted sends the dfUrls trackers; the other callbacks do nothing.
     */
    @Override
    public DownloadListener2 getAuction() {
        return new DownloadListener2() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onStartDownload() {
                if (dataBean != null && dataBean.appInfo != null && dataBean.appInfo.dsUrls != null) {
                    for (String url : dataBean.appInfo.dsUrls) {
                        String trackUrl = resolveDownloadUrl(url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            sendGetTrack(trackUrl, "onStartDownload", getRequestHeaders());
                        }
                    }
                }
            }

            @Override
            public void onProgress(int percent, long contentLength) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onError(int provider, String msg) {

            }

            @Override
            public void onCompleted() {
                if (dataBean != null && dataBean.appInfo != null && dataBean.appInfo.dfUrls != null) {
                    for (String url : dataBean.appInfo.dfUrls) {
                        String trackUrl = resolveDownloadUrl(url);
                        if (!TextUtils.isEmpty(trackUrl)) {
                            sendGetTrack(trackUrl, "onDownloadCompleted", getRequestHeaders());
                        }
                    }
                }
            }
        };
    }
    /**
     * Maps event callbacks to app-info event track types: onOpen uses 12, onInstall 11, onReward
     * 13 and onVideoStart 14. Each handler sends only the first track of its type that has a URL
     * list, because it returns right after that track; a matching track with a null list is
     * skipped so a later one can be used.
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
            public void onOpen() {
                if (dataBean != null && dataBean.appInfo != null && dataBean.appInfo.eventTracks != null) {
                    for (AdResponse.AdData.AdGroup.AdItem.EventTrack track : dataBean.appInfo.eventTracks) {
                        if (track.eventType == 12) {
                            if (track.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : track.eventTrackUrls) {
                                String trackUrl = resolveDownloadUrl(url);
                                if (!TextUtils.isEmpty(trackUrl)) {
                                    sendGetTrack(trackUrl, "onAppInstallByScheme", getRequestHeaders());
                                }
                            }
                            return;
                        }
                    }

                }

            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onInstall() {
                if (dataBean != null && dataBean.appInfo != null && dataBean.appInfo.eventTracks != null) {
                    for (AdResponse.AdData.AdGroup.AdItem.EventTrack track : dataBean.appInfo.eventTracks) {
                        if (track.eventType == 11) {
                            if (track.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : track.eventTrackUrls) {
                                String trackUrl = resolveDownloadUrl(url);
                                if (!TextUtils.isEmpty(trackUrl)) {

                                    sendGetTrack(trackUrl, "onAppUninstallByScheme", getRequestHeaders());
                                }
                            }
                            return;
                        }
                    }
                }

            }

            @Override
            public void onDeepLink() {

            }

            @Override
            public void onReward() {
                if (dataBean != null && dataBean.appInfo != null && dataBean.appInfo.eventTracks != null) {
                    for (AdResponse.AdData.AdGroup.AdItem.EventTrack track : dataBean.appInfo.eventTracks) {
                        if (track.eventType == 13) {
                            if (track.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : track.eventTrackUrls) {
                                String trackUrl = resolveDownloadUrl(url);
                                if (!TextUtils.isEmpty(trackUrl)) {

                                    sendGetTrack(trackUrl, "OpenAppByScheme onPause", getRequestHeaders());
                                }
                            }
                            return;
                        }
                    }

                }

            }


            @Override
            public void onClose() {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onVideoStart() {
                if (dataBean != null && dataBean.appInfo != null && dataBean.appInfo.eventTracks != null) {
                    for (AdResponse.AdData.AdGroup.AdItem.EventTrack track : dataBean.appInfo.eventTracks) {
                        if (track.eventType == 14) {
                            if (track.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : track.eventTrackUrls) {
                                String trackUrl = resolveDownloadUrl(url);
                                if (!TextUtils.isEmpty(trackUrl)) {

                                    sendGetTrack(trackUrl, "OpenAppByScheme onPause", getRequestHeaders());
                                }
                            }
                            return;
                        }
                    }

                }

            }

            @Override
            public void onVideoEnd() {

            }
        };
    }
    /**
     * Returns the video listener. Resume, pause and finish use video event types 18, 17 and 5, and
     * each sends only the first matching track that has a URL list, stopping by break.
     */
    @Override
    public VideoListener getUiConfig() {
        return new VideoListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onMute(boolean muted) {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onSeek() {

            }

            // currentPos is compared with 25, 50 and 75, and the else-if chain reports at most one
            // milestone per call, lowest unreported first. E.g. a first call with currentPos 80
            // sends only the 25 trackers, the next such call sends 50, and the one after sends 75.
            @Override
            public void onProgress(long position, long currentPos, long duration) {
                if (dataBean == null || dataBean.video == null || dataBean.video.eventTracks == null) return;
                if (currentPos >= 25 && !reported25) {
                    // The flag is set before the tracks are searched, so the milestone counts as
                    // reported even when no type 2 track exists or it lacks URLs.
                    reported25 = true;
                    for (AdResponse.AdData.AdGroup.AdItem.EventTrack track : dataBean.video.eventTracks) {
                        if (track.eventType == 2) {
                            if (track.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : track.eventTrackUrls) {
                                String trackUrl = resolveDownloadUrl(url);
                                if (!TextUtils.isEmpty(trackUrl)) {
                                    sendGetTrack(trackUrl, "onProgress 25%", getRequestHeaders());
                                }
                            }
                            // This return leaves onProgress entirely, which only stops the search
                            // over further tracks since the other milestones sit in else-if
                            // branches anyway.
                            return;
                        }
                    }
                } else if (currentPos >= 50 && !reported50) {
                    reported50 = true;
                    for (AdResponse.AdData.AdGroup.AdItem.EventTrack track : dataBean.video.eventTracks) {
                        if (track.eventType == 3) {
                            if (track.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : track.eventTrackUrls) {
                                String trackUrl = resolveDownloadUrl(url);
                                if (!TextUtils.isEmpty(trackUrl)) {
                                    sendGetTrack(trackUrl, "onProgress 50%", getRequestHeaders());
                                }
                            }
                            return;
                        }
                    }
                } else if (currentPos >= 75 && !reported75) {
                    reported75 = true;
                    for (AdResponse.AdData.AdGroup.AdItem.EventTrack track : dataBean.video.eventTracks) {
                        if (track.eventType == 4) {
                            if (track.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : track.eventTrackUrls) {
                                String trackUrl = resolveDownloadUrl(url);
                                if (!TextUtils.isEmpty(trackUrl)) {

                                    sendGetTrack(trackUrl, "onProgress 75%", getRequestHeaders());
                                }
                            }
                            return;
                        }
                    }
                }
            }

            @Override
            public void onResume() {
                if (dataBean != null && dataBean.video != null && dataBean.video.eventTracks != null) {
                    for (AdResponse.AdData.AdGroup.AdItem.EventTrack track : dataBean.video.eventTracks) {
                        if (track.eventType == 18) {
                            if (track.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : track.eventTrackUrls) {
                                String trackUrl = resolveDownloadUrl(url);
                                if (!TextUtils.isEmpty(trackUrl)) {
                                    sendGetTrack(trackUrl, "onVideoResume", getRequestHeaders());
                                }
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPause() {
                if (dataBean != null && dataBean.video != null && dataBean.video.eventTracks != null) {
                    for (AdResponse.AdData.AdGroup.AdItem.EventTrack track : dataBean.video.eventTracks) {
                        if (track.eventType == 17) {
                            if (track.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : track.eventTrackUrls) {
                                String trackUrl = resolveDownloadUrl(url);
                                if (!TextUtils.isEmpty(trackUrl)) {
                                    sendGetTrack(trackUrl, "onVideoPause", getRequestHeaders());
                                }
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                if (dataBean != null && dataBean.video != null && dataBean.video.eventTracks != null) {
                    for (AdResponse.AdData.AdGroup.AdItem.EventTrack track : dataBean.video.eventTracks) {
                        if (track.eventType == 5) {
                            if (track.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : track.eventTrackUrls) {
                                String trackUrl = resolveDownloadUrl(url);
                                if (!TextUtils.isEmpty(trackUrl)) {
                                    sendGetTrack(trackUrl, "onVideoFinish", getRequestHeaders());
                                }
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onRestart() {

            }
        };
    }

    /**
     * Shared by every VideoListener that getUiConfig returns and never cleared in this class, so a
     * replay or a second listener does not report a milestone again.
     */
    private boolean reported25;
    private boolean reported50;
    private boolean reported75;

    public JixinAd() {

    }
    /**
     * Builds the loss notice URL. errCode 1 gives fail code 0 with message "low_price"; any other
     * code gives fail code 4 with "tiem_out". A null or empty URL returns "". E.g.
     * "?c=__fail_code__&m=__fail_msg__" with errCode 2 becomes "?c=4&m=tiem_out", since
     * URL-encoding leaves letters and underscores unchanged.
     */
    public String replaceFailParams(String lurl, int errCode) {
        if (TextUtils.isEmpty(lurl)) return "";

        String failCode = "0";
        String failMsg = "";
        try {
            if (errCode == 1) {//1-低价
                failMsg = URLEncoder.encode("low_price", "UTF-8");
            } else {
                failCode = "4";
                failMsg = URLEncoder.encode("tiem_out", "UTF-8");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Redirect placeholders are filled before the two fail placeholders. All replacements are
        // plain text, so a URL containing none of them passes through unchanged.
        lurl = resolveRedirectUrl(lurl);
        return lurl.replace("__fail_code__", failCode)
                .replace("__fail_msg__", failMsg);
    }


    /**
     * biddingType is passed as the error code, so only biddingType 1 reports a low price and every
     * other value reports code 4.
     */
    @Override
    public void reportEvent(int loseLower, int biddingType, String winnerCreativeId) {
        if(dataBean==null)return;
        String adLose = replaceFailParams(dataBean.lurl,biddingType);
        sendGetTrack(adLose, "biddingFail", getRequestHeaders());
    }
    /**
     * Read from the ad data's video; resolveDownloadUrl passes this value as the duration argument
     * of resolveVideoTrackUrl.
     */
    @Override
    public long getPlayPosition() {
        if (dataBean == null || dataBean.video == null) {
            return 0;
        }
        return dataBean.video.playPosition;
    }
    @Override
    public String getBeforeUrl() {
        if (dataBean == null || dataBean.video == null) {
            return "";
        }
        return dataBean.video.beforeUrl;
    }

    @Override
    public String getAfterVideoUrl() {
        if (dataBean == null || dataBean.video == null) {
            return "";
        }
        return dataBean.video.afterVideoUrl;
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
    public String getExtra() {
        return "";
    }

    /**
     * Sends one GET per non-empty resolved impression URL each time it is called; the view is not
     * inspected.
     */
    @Override
    public void registerView(View container) {
        if (dataBean == null || dataBean.impTrackUrls == null) {
            return;
        }
        for (String url : dataBean.impTrackUrls) {
            String trackUrl = resolveClickUrl(url);
            if (!TextUtils.isEmpty(trackUrl)) {
                sendGetTrack(trackUrl, "ViewExposed", getRequestHeaders());
            }
        }
    }

    @Override
    public void handleClick(Activity activity, int clickPos, boolean clickOnDirectView, boolean clickOnUpdateView) {
        // The base class handling runs first, and the click trackers are sent after it, each
        // resolved through resolveUrl.
        super.handleClick(activity, clickPos, clickOnDirectView, clickOnUpdateView);
        if (dataBean == null || dataBean.clickTrackUrls == null) {
            return;
        }
        for (String url : dataBean.clickTrackUrls) {
            String trackUrl = resolveUrl(url);
            if (!TextUtils.isEmpty(trackUrl)) {
                sendGetTrack(trackUrl, "ViewClick", getRequestHeaders());
            }
        }
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getCp() {
        return "jixin";
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        if (dataBean == null || dataBean.video == null) {
            return "";
        }
        return dataBean.video.videoUrl;
    }

    /**
     * Whenever app info exists, its deepLink is returned in place of the landing link, whatever
     * its value; getPageUrl returns the plain link.
     */
    @Override
    public String getWebUrl() {
        if (dataBean == null) {
            return "";
        }
        String url = dataBean.link;
        if (dataBean.appInfo != null) {
            url = dataBean.appInfo.deepLink;
        }
        return url;
    }

    @Override
    public String getPageUrl() {
        if (dataBean == null) {
            return "";
        }
        return dataBean.link;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * Fills the redirect placeholders first, then the play time. E.g. position 12,345 gives
     * __play_msec__ 12345 and __play_sec__ 12, and __video_duration__ is also set to position /
     * 1000, here 12.
     */
    @Override
    public String resolveVideoTrackUrl(String url, long position, long duration) {
        String newUrl = resolveRedirectUrl(url);
        return newUrl.replace("__play_msec__", position + "")
                .replace("__play_sec__", (position / 1000) + "")
                .replace("__video_duration__", (position / 1000) + "");
    }

    /**
     * interactionListener must be set before any URL is resolved, because every call reads touch
     * points and times from it. The __re_ coordinate placeholders are fixed to -999. The _ts
     * variants take whole seconds of the millisecond times, e.g. 5,250 ms gives 5. encryptPrice
     * runs on every call, so each resolved URL re-encrypts the current ecpm.
     */
    @Override
    public String resolveRedirectUrl(String url) {
        return url.replace("__down_x__", interactionListener.getDownX() + "")
                .replace("__down_y__", interactionListener.getDownY() + "")
                .replace("__up_x__", interactionListener.getUpX() + "")
                .replace("__up_y__", interactionListener.getUpY() + "")
                .replace("__re_down_x__", "-999")
                .replace("__re_down_y__", "-999")
                .replace("__re_up_x__", "-999")
                .replace("__re_up_y__", "-999")
                .replace("__win_price__",encryptPrice(getEcpm()+""))
                .replace("__clickid__",clickId)
                .replace("__utc_end_tms__", interactionListener.getEndTimeMillis()+ "")
                .replace("__utc_tms__", interactionListener.getStartTimeMillis() + "")
                .replace("__utc_end_ts__", interactionListener.getEndTimeMillis()/1000 + "")
                .replace("__utc_ts__", interactionListener.getStartTimeMillis()/1000 + "");
    }

    @Override
    public int getPlayDuration() {
        return 0;
    }

    /**
     * Mirrors height: first image size for image material, video size for video material, 0
     * otherwise or when that media is missing.
     */
    @Override
    public int width() {
        if (dataBean == null) {
            return 0;
        }
        int materialType = getMaterialType();
        if (materialType == 1) {
            if (dataBean.imgs == null || dataBean.imgs.size() <= 0) {
                return 0;
            }
            return (int) dataBean.imgs.get(0).width;
        } else if (materialType == 2) {
            if (dataBean.video == null) {
                return 0;
            }
            return dataBean.video.width;
        }
        return 0;
    }
}
