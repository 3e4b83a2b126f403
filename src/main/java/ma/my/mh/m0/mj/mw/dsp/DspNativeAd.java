/*
 * Adapts one DSP response item (dataBean, of type ResponseData.Data.Item) to the BaseNativeAd
 * contract. Getters read its fields and return null-safe defaults. Tracker URLs for exposure,
 * click, download, install, video progress and bid results are sent through sendGetTrack with
 * getHeaders. Before sending, each URL goes through resolveDownloadUrl → resolveRedirectUrl, which
 * fills time, size, device-id, price and coordinate macros and then finishes in
 * AdUrlHelper.buildUrl. Click URLs go through resolveUrl instead, which adds the interaction-type
 * and acceleration macros. State shared across calls is the inherited dataBean and
 * interactionListener, plus videoSecond and the quartile flags written by the video listener; many
 * steps branch on the string returned by getCp.
 */
package ma.my.mh.m0.mj.mw.dsp;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.evveza.ad.R;
import com.evveza.common.YYLog;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ads.sdk.AdSdk;
import app.nativead.BaseNativeAd;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import ad.loader.impl.ClickTrackInfo;
import app.ad.price.crypto.AdxPriceUtils;
import app.ad.mediation.sdk.util.AesUtils;
import ads.mediation.sdk.core.util.DeviceInfo;
import app.ad.sdk.core.util.HashUtil;
import ad.view.util.DeviceInfoHelper;
import app.ad.manager.AdManager;

/**
 * The two type arguments are the whole response and the single item this ad wraps. dataBean,
 * nativeAd, interactionListener, createTime and apiSlot are inherited from BaseNativeAd and must
 * be populated before the tracker methods can send anything.
 */
public class DspNativeAd extends BaseNativeAd<ResponseData, ResponseData.Data.Item> {
    /**
     * Log tag for tracker logs; positionTag below is used for the coordinate and interaction macro
     * logs in replaceCoordMacros and resolveUrl.
     */
    private static final String nativeAdTag = "YYDspNativeAdObj";
    private static final String positionTag = "YYDspPosition";
    /**
     * Last playback second reported by onProgress or setVideoSecond. It is passed to
     * AdUrlHelper.buildUrl on every resolveRedirectUrl call, so URLs resolved after playback
     * starts carry the latest value.
     */
    private long videoSecond;
    /**
     * The three flags make each video quartile tracker list fire at most once per instance. Once
     * true, they stay true unless reset through the static setters at the end of the class.
     */
    private boolean progress25Sent;
    private boolean progress50Sent;
    private boolean progress75Sent;
    /**
     * The raw bytes of this string form the AES key in encryptPrice. AES accepts only 16-, 24- or
     * 32-byte keys; any other length makes cipher.init throw, and encryptPrice then returns "0".
     */
    private static final String aesKey = "<PDD_PRICE_AES_KEY>";

    /**
     * Public and empty by default. externalIdMacro is replaced only when this is non-empty;
     * otherwise the macro text stays in the URL. The value is also handed to AdUrlHelper.buildUrl.
     */
    public String externalId = "";

    /**
     * Entry point for almost every tracker URL. An empty or null input yields "", and every
     * tracker loop treats "" as a signal to skip sending.
     */
    @Override
    public String resolveDownloadUrl(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        return resolveRedirectUrl(url);
    }

    /**
     * The progress argument is ignored, so show URLs get exactly the same macro filling as
     * download and click URLs.
     */
    @Override
    public String resolveShowUrl(String url, int progress) {
        return resolveDownloadUrl(url);
    }

    @Override
    public String resolveClickUrl(String url) {
        return resolveDownloadUrl(url);
    }

    /**
     * Only the first appInfos entry is consulted here and in getAppInfo, getIconUrl and getApkUrl.
     */
    @Override
    public String getImageUrl() {
        if (dataBean == null || dataBean.appInfos == null || dataBean.appInfos.isEmpty())
            return null;
        ResponseData.Data.Item.AppInfo appInfo = dataBean.appInfos.get(0);
        if (appInfo != null)
            return appInfo.imageUrl;
        return null;
    }

    /**
     * A null adName still yields the bare suffix "广告", so the result is never null.
     */
    @Override
    public String getAdName() {
        if (dataBean != null && dataBean.adName != null)
            return dataBean.adName + "广告";
        return "广告";
    }

    @Override
    public int getAdType() {
        if (dataBean == null)
            return 0;
        return dataBean.adType;
    }

    /**
     * Returns null unless the first app entry has at least one of packageName, downloadUrl or
     * deepLinkUrl. An app entry carrying only an image or a name is therefore not treated as an
     * app.
     */
    @Override
    public ApiAppInfo getAppInfo() {
        if (dataBean == null || dataBean.appInfos == null || dataBean.appInfos.isEmpty())
            return null;
        ResponseData.Data.Item.AppInfo appInfo = dataBean.appInfos.get(0);
        if (appInfo == null)
            return null;
        if (TextUtils.isEmpty(appInfo.packageName) && TextUtils.isEmpty(appInfo.downloadUrl) && TextUtils.isEmpty(appInfo.deepLinkUrl))
            return null;
        // Params with an empty name or value are dropped. On a duplicate name, the later param
        // overwrites the earlier one in the HashMap.
        Map<String, String> params = new HashMap<>();
        if (appInfo.params != null && !appInfo.params.isEmpty()) {
            for (ResponseData.Data.Item.AppInfo.Param param : appInfo.params) {
                if (TextUtils.isEmpty(param.name) || TextUtils.isEmpty(param.value))
                    continue;
                params.put(param.name, param.value);
            }
        }
        ApiAppInfo apiAppInfo = new ApiAppInfo(getCp(), appInfo.imageUrl, appInfo.packageName, appInfo.downloadUrl, appInfo.versionName, appInfo.deepLinkUrl, appInfo.appName, params);
        apiAppInfo.setIntroduceUrl(appInfo.introduceUrl);
        apiAppInfo.setIntroduceText(appInfo.introduceText);
        return apiAppInfo;
    }

    /**
     * A response header code takes precedence over the base class status whenever the response and
     * its header are present.
     */
    @Override
    public int getAppStatus() {
        if (nativeAd != null && nativeAd.header != null)
            return nativeAd.header.code;
        return super.getAppStatus();
    }

    @Override
    public int getBannerLogo() {
        return R.mipmap.ban_logo_dsp;
    }

    /**
     * Maps server behaviorType to internal behavior codes: 1→10, 2→13, 3→11, 4→14, 7→15. Every
     * other value falls back to 10, including 6, which needsPost handles separately. Only a
     * missing dataBean gives 0.
     */
    @Override
    public int getBehavior() {
        if (dataBean == null)
            return 0;
        if (dataBean.behaviorType == 1) {
            return 10;
        } else if (dataBean.behaviorType == 2) {
            return 13;
        } else if (dataBean.behaviorType == 3) {
            return 11;
        } else if (dataBean.behaviorType == 4) {
            return 14;
        } else if (dataBean.behaviorType == 7) {
            return 15;
        }
        return 10;
    }

    /**
     * Only the "yytsapi" cp carries a book id, which is parsed out of getPageUrl. Every other cp
     * yields 0.
     */
    @Override
    public int getBookId() {
        if (!"yytsapi".equals(getCp()))
            return 0;
        return AdUrlHelper.parseBookId(getPageUrl());
    }

    @Override
    public String getCp() {
        if (dataBean == null)
            return "";
        return dataBean.cp;
    }

    /**
     * Both descriptions must be non-null, or the result is "". For "yytsapi" they are joined, e.g.
     * "A" and "B" give "A|B". Other cps take descPrimary unless it is empty, then descSecondary.
     */
    @Override
    public String getDesc() {
        if (dataBean == null || dataBean.descPrimary == null || dataBean.descSecondary == null)
            return "";
        if ("yytsapi".equals(getCp()))
            return dataBean.descPrimary + "|" + dataBean.descSecondary;
        else
            return !TextUtils.isEmpty(dataBean.descPrimary) ? dataBean.descPrimary : dataBean.descSecondary;
    }

    /**
     * The raw server price is returned unchanged. resolveRedirectUrl and fillBidMacros use it, or
     * ecpmString, depending on priceMode and cp.
     */
    @Override
    public int getEcpm() {
        if (dataBean == null)
            return 0;
        YYLog.logD(nativeAdTag, "yydsp cp:" + getCp() + " 返回的原始价格: " + dataBean.ecpm);
        return dataBean.ecpm;
    }

    @Override
    public String getExtra() {
        if (dataBean == null)
            return "";
        return dataBean.extra;
    }

    @Override
    public String getIconUrl() {
        if (dataBean == null || dataBean.appInfos == null || dataBean.appInfos.size() == 0 || dataBean.appInfos.get(0) == null)
            return null;
        return dataBean.appInfos.get(0).iconUrl;
    }

    @Override
    public String getId() {
        if (dataBean == null)
            return "";
        YYLog.logD("crequestid", "getId: " + dataBean.id);
        return dataBean.id;
    }

    /**
     * Never returns null. Null images and images with an empty url are skipped, so the list can be
     * shorter than dataBean.images.
     */
    @Override
    public List<String> getImageUrls() {
        List<String> imgUrls = new ArrayList<>();
        if (dataBean == null || dataBean.images == null)
            return imgUrls;
        for (ResponseData.Data.Item.Image image : dataBean.images) {
            if (image != null && !TextUtils.isEmpty(image.url))
                imgUrls.add(image.url);
        }
        return imgUrls;
    }

    @Override
    public String getLogoUrl() {
        if (dataBean == null)
            return "";
        return dataBean.logoUrl;
    }

    /**
     * Returns 0 when there is no item or the base class reports empty media. Returns 2 (video)
     * only when mediaType is 2 and at least one video exists. Any other case gives 1, including
     * mediaType 2 with an empty video list.
     */
    @Override
    public int getMaterialType() {
        if (dataBean == null || isEmptyMedia())
            return 0;
        if (dataBean.mediaType == 2 && dataBean.videos != null && dataBean.videos.size() > 0)
            return 2;
        return 1;
    }

    @Override
    public String getTitle() {
        if (dataBean == null || dataBean.title == null)
            return "";
        return dataBean.title;
    }

    @Override
    public String getDownloadMd5() {
        if (dataBean == null || dataBean.downloadMd5 == null)
            return "";
        return dataBean.downloadMd5;
    }

    /**
     * The video branch relies on getMaterialType returning 2 only when videos has at least one
     * entry, so get(0) has an element to read. Otherwise the size comes from the first image, or
     * 0.
     */
    @Override
    public int height() {
        if (dataBean == null)
            return 0;
        if (getMaterialType() == 2) {
            ResponseData.Data.Item.Video video = dataBean.videos.get(0);
            if (video == null)
                return 0;
            YYLog.logD(nativeAdTag, "cp:" + getCp() + " video height: " + video.height);
            return video.height;
        } else if (dataBean.images != null && dataBean.images.size() != 0 && dataBean.images.get(0) != null) {
            YYLog.logD(nativeAdTag, "cp:" + getCp() + " pic height: " + dataBean.images.get(0).height);
            return dataBean.images.get(0).height;
        } else {
            return 0;
        }
    }

    @Override
    public String getDownloadUrl() {
        if (dataBean == null)
            return null;
        return dataBean.downloadUrl;
    }

    /**
     * Bidding is signalled by bidType 2. It decides between bidRefreshTime and refreshTime in
     * getDuration2.
     */
    private boolean isBiddingAd() {
        if (dataBean == null)
            return false;
        return dataBean.bidType == 2;
    }

    @Override
    public boolean isBidding() {
        return isBiddingAd();
    }

    /**
     * The ad is valid while its age since createTime is below validMinutes × 60000 ms. For
     * example, validMinutes 30 allows 1,800,000 ms. A validMinutes of 0 makes the ad invalid at
     * once. The long literal keeps the product from overflowing int for large minute counts.
     */
    @Override
    public boolean isValid() {
        if (dataBean == null)
            return false;
        return (System.currentTimeMillis() - createTime) < (dataBean.validMinutes * 60000L);
    }

    @Override
    public String getDownloadName() {
        if (dataBean == null)
            return null;
        return dataBean.downloadName;
    }

    @Override
    public String getDeepLinkUrl() {
        if (dataBean == null || dataBean.deepLinkUrl == null)
            return "";
        return dataBean.deepLinkUrl;
    }

    /**
     * Unlike getAppInfo, this does not check whether the first entry is null before reading
     * apkUrl.
     */
    @Override
    public String getApkUrl() {
        if (dataBean == null || dataBean.appInfos == null || dataBean.appInfos.size() == 0)
            return "";
        return dataBean.appInfos.get(0).apkUrl;
    }

    private String getUserAgentRaw() {
        if (dataBean == null)
            return "";
        return dataBean.userAgent;
    }

    /**
     * Builds a fresh map on each call. The server-supplied user agent wins; the device user agent
     * is used only when the server sent none. For "shidaiapi", X-Requested-With is also sent with
     * an empty value.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String userAgent = getUserAgentRaw();
        headers.put("user-agent", TextUtils.isEmpty(userAgent) ? DeviceInfoHelper.getUserAgent() : userAgent);
        if ("shidaiapi".equals(getCp())) {
            headers.put("X-Requested-With", "");
        }
        return headers;
    }

    /**
     * Sensitivity is only meaningful for renderType 1; every other render type reports 0.
     */
    @Override
    public int getSlotType() {
        if (dataBean != null && dataBean.renderType == 1) {
            YYLog.logD(nativeAdTag, "yydsp cp" + getCp() + " 灵敏度：" + dataBean.sensitivity);
            return dataBean.sensitivity;
        }
        return 0;
    }

    /**
     * Only onShow does work here: it sends the startInstall trackers, each resolved through
     * resolveDownloadUrl. The other callbacks are no-ops.
     */
    @Override
    public AdBaseListener getSettlement() {
        return new AdBaseListener() {
            @Override
            public void onShow() {
                //安装开始上报
                if (dataBean != null && dataBean.trackers != null && dataBean.trackers.startInstall != null) {
                    for (String url : dataBean.trackers.startInstall) {
                        YYLog.logD(nativeAdTag, "onStartInstall before: " + url);
                        String reallyDownloadUrl = resolveDownloadUrl(url);
                        if (TextUtils.isEmpty(reallyDownloadUrl))
                            continue;

                        YYLog.logD(nativeAdTag, "onStartInstall after: " + reallyDownloadUrl);
                        sendGetTrack(reallyDownloadUrl, "onStartInstall", getHeaders());
                    }
                }
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onOpen() {

            }

            @Override
            public void onClick() {

            }
        };
    }

    /**
     * onStartDownload sends the downloadStart trackers and onCompleted sends the downloadCompleted
     * trackers. Pause, error, progress and prepare send nothing.
     */
    @Override
    public DownloadListener2 getAuction() {
        return new DownloadListener2() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onStartDownload() {
                //下载开始上报
                if (dataBean != null && dataBean.trackers != null && dataBean.trackers.downloadStart != null) {
                    for (String url : dataBean.trackers.downloadStart) {
                        YYLog.logD(nativeAdTag, "onStartDownload before: " + url);
                        String reallyDownloadUrl = resolveDownloadUrl(url);
                        if (TextUtils.isEmpty(reallyDownloadUrl))
                            continue;

                        YYLog.logD(nativeAdTag, "onStartDownload after: " + reallyDownloadUrl);
                        sendGetTrack(reallyDownloadUrl, "onStartDownload", getHeaders());
                    }
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, long millis) {
            }

            @Override
            public void onCompleted() {
                //下载完成上报
                if (dataBean != null && dataBean.trackers != null && dataBean.trackers.downloadCompleted != null) {
                    for (String url : dataBean.trackers.downloadCompleted) {
                        YYLog.logD(nativeAdTag, "onCompleted before: " + url);
                        String reallyDownloadUrl = resolveDownloadUrl(url);
                        if (TextUtils.isEmpty(reallyDownloadUrl))
                            continue;
                        YYLog.logD(nativeAdTag, "onCompleted after: " + reallyDownloadUrl);
                        sendGetTrack(reallyDownloadUrl, "onCompleted", getHeaders());
                    }
                }
            }
        };
    }

    /**
     * Defaults to 100 when no item is loaded.
     */
    @Override
    public int getPriority() {
        if (dataBean == null) {
            return 100;
        }
        return dataBean.priority;
    }

    @Override
    public int getRenderType() {
        if (dataBean == null)
            return 0;
        return dataBean.renderType;
    }

    /**
     * Fills macros in a fixed order using String.replace, which swaps every literal occurrence of
     * the macro name. A macro with an empty name is skipped and left untouched. Without an item or
     * a macro table, the URL is returned as is and does not pass through buildUrl.
     */
    @Override
    public String resolveRedirectUrl(String redirectUrl) {
        if (dataBean == null || dataBean.macro == null)
            return redirectUrl;
        ResponseData.Data.Item.Macro macro = dataBean.macro;
        // One timestamp is read up front, so the three millisecond macros and both seconds macros
        // agree within a single call. For example, currentTime 1,234,567,890,123 gives second
        // 1,234,567,890.
        long currentTime = System.currentTimeMillis();
        int second = (int) (currentTime / 1000);
        if (!TextUtils.isEmpty(macro.timestampMacro))
            redirectUrl = redirectUrl.replace(macro.timestampMacro, currentTime + "");

        // interactionListener is dereferenced without a null check. It must therefore be set
        // before resolving a URL whose item defines a width or height macro.
        if (!TextUtils.isEmpty(macro.widthMacro))
            redirectUrl = redirectUrl.replace(macro.widthMacro, interactionListener.getWidth() + "");

        if (!TextUtils.isEmpty(macro.heightMacro))
            redirectUrl = redirectUrl.replace(macro.heightMacro, interactionListener.getHeight() + "");

        if (!TextUtils.isEmpty(macro.timestampMacro2))
            redirectUrl = redirectUrl.replace(macro.timestampMacro2, currentTime + "");

        if (!TextUtils.isEmpty(macro.secondsMacro))
            redirectUrl = redirectUrl.replace(macro.secondsMacro, second + "");

        if (!TextUtils.isEmpty(macro.timestampMacro3))
            redirectUrl = redirectUrl.replace(macro.timestampMacro3, currentTime + "");

        if (!TextUtils.isEmpty(macro.secondsMacro2))
            redirectUrl = redirectUrl.replace(macro.secondsMacro2, second + "");

        if (!TextUtils.isEmpty(macro.deviceIdMacro))
            redirectUrl = redirectUrl.replace(macro.deviceIdMacro, DeviceInfo.getDeviceId() + "");

        if (!TextUtils.isEmpty(macro.userAgentMacro))
            redirectUrl = redirectUrl.replace(macro.userAgentMacro, DeviceInfoHelper.getUserAgent() + "");

        // The plain price is skipped for "pdd" and "qhapi". "qhapi" gets an encrypted
        // ${AUCTION_PRICE} further down, and "pdd" gets an encrypted %%PRICE%% in fillBidMacros.
        // priceMode 0 writes the integer ecpm, e.g. "150". Any other mode writes ecpmString
        // verbatim.
        if (!TextUtils.isEmpty(macro.priceMacro)) {
            if (!"pdd".equals(getCp()) && !"qhapi".equals(getCp())) {
                String priceMacroValue;
                if (dataBean.priceMode == 0) {
                    priceMacroValue = (dataBean.ecpm + "");
                } else {
                    priceMacroValue = (dataBean.ecpmString);
                }
                redirectUrl = redirectUrl.replace(macro.priceMacro, priceMacroValue);
            }
        }

        // Each device-id macro is replaced only when the device value is non-empty. If the device
        // value is empty, the macro text stays in the URL as it was.
        String imei = DeviceInfo.getImei();
        if (!TextUtils.isEmpty(macro.imeiMacro) && !TextUtils.isEmpty(imei))
            redirectUrl = redirectUrl.replace(macro.imeiMacro, imei + "");

        if (!TextUtils.isEmpty(macro.imeiMd5Macro) && !TextUtils.isEmpty(imei))
            redirectUrl = redirectUrl.replace(macro.imeiMd5Macro, HashUtil.md5(imei) + "");

        String androidId = DeviceInfo.getAndroidId();
        if (!TextUtils.isEmpty(macro.androidIdMacro) && !TextUtils.isEmpty(androidId))
            redirectUrl = redirectUrl.replace(macro.androidIdMacro, androidId);

        String oaid = DeviceInfo.getOaid();
        if (!TextUtils.isEmpty(macro.oaidMacro) && !TextUtils.isEmpty(oaid))
            redirectUrl = redirectUrl.replace(macro.oaidMacro, oaid);

        if (!TextUtils.isEmpty(macro.oaidMd5Macro) && !TextUtils.isEmpty(oaid))
            redirectUrl = redirectUrl.replace(macro.oaidMd5Macro, HashUtil.md5(oaid));

        if (!TextUtils.isEmpty(macro.externalIdMacro) && !TextUtils.isEmpty(externalId))
            redirectUrl = redirectUrl.replace(macro.externalIdMacro, externalId);

        // These two macros read the clock again and are replaced only if present. Their value can
        // therefore differ by a few milliseconds from the timestamp captured at the top.
        if (!TextUtils.isEmpty(macro.timestampMacro4) && redirectUrl.contains(macro.timestampMacro4))
            redirectUrl = redirectUrl.replace(macro.timestampMacro4, String.valueOf(System.currentTimeMillis()));

        if (!TextUtils.isEmpty(macro.timestampMacro5) && redirectUrl.contains(macro.timestampMacro5))
            redirectUrl = redirectUrl.replace(macro.timestampMacro5, String.valueOf(System.currentTimeMillis()));

        // Coordinates are filled after all other macros, using the touch or shake data from
        // interactionListener.
        redirectUrl = replaceCoordMacros(redirectUrl);
        // For "qhapi", the price comes from the base class getWindEcpm and is encrypted with
        // AdxPriceUtils. If encryption returns null, ${AUCTION_PRICE} is left in place.
        if ("qhapi".equals(getCp())) {
            int price = getWindEcpm();
            String encryptPrice = AdxPriceUtils.encryptPrice(price, "<QHAPI_PRICE_KEY>");
            if (encryptPrice != null) {
                redirectUrl = redirectUrl.replace("${AUCTION_PRICE}", encryptPrice);
            }
        }
        // Final pass. dataBean is non-null here because of the guard at the top. buildUrl receives
        // cp, the latest videoSecond, externalId, the slot, the price in both forms and the
        // request id.
        return AdUrlHelper.buildUrl(redirectUrl, getCp(), videoSecond, externalId, apiSlot, getEcpm(), dataBean.ecpmString, getRequestId(), interactionListener);
    }

    /**
     * Returns "" for empty input, and the URL unchanged when there is no macro table or listener.
     * Click type 2 is a shake. For a shake, the four coordinate macros are filled only when
     * shakeMode is non-zero and the cp is not "oppo". For a tap, zeroClickMode applies only when
     * all four recorded coordinates are exactly 0; otherwise the real coordinates are written.
     */
    private String replaceCoordMacros(String url) {
        if (TextUtils.isEmpty(url))
            return "";

        if (dataBean != null && dataBean.macro != null && interactionListener != null) {
            YYLog.logD(positionTag, "@3坐标替换前url:" + url + " ClickType:" + interactionListener.getClickType());
            ResponseData.Data.Item.Macro macro = dataBean.macro;
            if (2 == interactionListener.getClickType()) {// 摇一摇
                // 摇一摇类型
                YYLog.logD(positionTag, "@4摇一摇类型  replaceShakeMacro" + dataBean.shakeMode);
                if (dataBean.shakeMode != 0 && !"oppo".equals(getCp())) {
                    YYLog.logD(positionTag, "@5 摇一摇类型，需要宏替换");
                    // All four macros get the same placeholder. Mode 1 gives "-999", mode 2 gives
                    // "0", mode 3 gives "", and any other non-zero mode keeps the initial "0".
                    // "kdxf" overrides the placeholder to "" whatever the mode. With shakeMode 0,
                    // the coordinate macros remain in the URL.
                    String coordinate = "0";
                    if (dataBean.shakeMode == 1) {
                        coordinate = "-999";
                    } else if (dataBean.shakeMode == 2) {
                        coordinate = "0";
                    } else if (dataBean.shakeMode == 3) {
                        coordinate = "";
                    }
                    if ("kdxf".equals(getCp())) {
                        coordinate = "";
                    }

                    if (!TextUtils.isEmpty(macro.downXMacro)) {
                        url = url.replace(macro.downXMacro, coordinate);
                    }

                    if (!TextUtils.isEmpty(macro.downYMacro)) {
                        url = url.replace(macro.downYMacro, coordinate);
                    }

                    if (!TextUtils.isEmpty(macro.upXMacro)) {
                        url = url.replace(macro.upXMacro, coordinate);
                    }

                    if (!TextUtils.isEmpty(macro.upYMacro)) {
                        url = url.replace(macro.upYMacro, coordinate);
                    }
                    YYLog.logD(positionTag, "@6摇一摇替换坐标后url：" + url);
                }

            } else {//点击
                if (interactionListener.getDownX() == 0 && interactionListener.getDownY() == 0 && interactionListener.getUpX() == 0 && interactionListener.getUpY() == 0) {
                    YYLog.logD(positionTag, "@7点击类型未取到坐标");
                    if (dataBean.zeroClickMode != 0) {
                        YYLog.logD(positionTag, "@8");

                        // Uses the same placeholder table as the shake branch, driven by
                        // zeroClickMode instead. A zeroClickMode of 0 leaves the macros in the
                        // URL.
                        String coordinate = "0";
                        if (dataBean.zeroClickMode == 1) {
                            coordinate = "-999";
                        } else if (dataBean.zeroClickMode == 2) {
                            coordinate = "0";
                        } else if (dataBean.zeroClickMode == 3) {
                            coordinate = "";
                        }

                        if (!TextUtils.isEmpty(macro.downXMacro)) {
                            YYLog.logD(positionTag, "点击替换坐标前url：" + url);
                            url = url.replace(macro.downXMacro, coordinate);
                        }

                        if (!TextUtils.isEmpty(macro.downYMacro)) {
                            url = url.replace(macro.downYMacro, coordinate);
                        }

                        if (!TextUtils.isEmpty(macro.upXMacro)) {
                            url = url.replace(macro.upXMacro, coordinate);
                        }

                        if (!TextUtils.isEmpty(macro.upYMacro)) {
                            url = url.replace(macro.upYMacro, coordinate);
                            YYLog.logD(positionTag, "点击替换坐标后url：" + url);
                        }
                    }
                } else {// 点击有数据
                    YYLog.logD(positionTag, "@9正常点击类型");
                    if (!TextUtils.isEmpty(macro.downXMacro)) {
                        // Integer mode truncates toward zero, e.g. 123.7 becomes "123". Otherwise
                        // the float's own string is written, e.g. "123.7".
                        url = url.replace(macro.downXMacro, needsIntegerCoords(getCp()) ? String.valueOf((int) (interactionListener.getDownX())) : String.valueOf(interactionListener.getDownX()));
                    }

                    if (!TextUtils.isEmpty(macro.downYMacro)) {
                        url = url.replace(macro.downYMacro, needsIntegerCoords(getCp()) ? String.valueOf((int) (interactionListener.getDownY())) : String.valueOf(interactionListener.getDownY()));
                    }

                    if (!TextUtils.isEmpty(macro.upXMacro)) {
                        url = url.replace(macro.upXMacro, needsIntegerCoords(getCp()) ? String.valueOf((int) (interactionListener.getUpX())) : String.valueOf(interactionListener.getUpX()));
                    }

                    if (!TextUtils.isEmpty(macro.upYMacro)) {
                        url = url.replace(macro.upYMacro, needsIntegerCoords(getCp()) ? String.valueOf((int) (interactionListener.getUpY())) : String.valueOf(interactionListener.getUpY()));
                    }
                }
            }

            YYLog.logD(positionTag, "@10 替换坐标后url:" + url);
        }
        return url;
    }

    /**
     * 这些平台或下发要求整数坐标时，坐标宏按整数替换
     */
    private boolean needsIntegerCoords(String cp) {
        // Besides the listed cp strings, an item-level intCoordinateMode of 1 turns on integer
        // coordinates for any cp.
        return "yj".equals(cp) || "bx".equals(cp) || "oppo".equals(cp) || (dataBean != null && dataBean.intCoordinateMode == 1);
    }

    /**
     * Closing the ad sends no tracker.
     */
    @Override
    public void onAdClose() {

    }

    /**
     * 竞价成功数据上报
     *
     * @param winPrice 竞胜价格
     */
    @Override
    public void biddingSuccess(int winPrice) {
        // The base class is notified first. Each biddingSuccess tracker is then fully resolved and
        // passed through fillBidMacros with isSuccess true and reason 0, so the loss-only branches
        // there are never taken.
        super.biddingSuccess(winPrice);
        YYLog.logD(nativeAdTag, "biddingSuccess price:" + winPrice);
        if (dataBean != null && dataBean.trackers != null && dataBean.trackers.biddingSuccess != null && dataBean.trackers.biddingSuccess.size() != 0) {
            for (String trackUrl : dataBean.trackers.biddingSuccess) {
                YYLog.logD(nativeAdTag, "biddingSuccess before: " + trackUrl);
                String reallyDownloadUrl = resolveDownloadUrl(trackUrl);
                if (TextUtils.isEmpty(reallyDownloadUrl)) {
                    continue;
                }
                reallyDownloadUrl = fillBidMacros(reallyDownloadUrl, winPrice, true, 0);
                YYLog.logD(nativeAdTag, "biddingSuccess after: " + reallyDownloadUrl);
                sendGetTrack(reallyDownloadUrl, "biddingSuccess", getHeaders());
            }
        }
    }

    /**
     * Loss reporting: price and reason go to fillBidMacros with isSuccess false. Depending on the
     * cp, reason selects the reported loss type or message. For example, 2 inserts lossReason into
     * the fail macro, and for "bx" any non-zero reason becomes type "106".
     */
    @Override
    public void reportEvent(int price, int reason, String winAd) {
        if (dataBean != null && dataBean.trackers != null && dataBean.trackers.biddingFail != null && dataBean.trackers.biddingFail.size() != 0) {
            YYLog.logD(nativeAdTag, "biddingFail cp:" + getCp());
            for (String trackUrl : dataBean.trackers.biddingFail) {
                YYLog.logD(nativeAdTag, "biddingFail before: " + trackUrl);
                String reallyDownloadUrl = resolveDownloadUrl(trackUrl);
                if (TextUtils.isEmpty(reallyDownloadUrl)) {
                    continue;
                }
                //竞胜方及价格
                reallyDownloadUrl = fillBidMacros(reallyDownloadUrl, price, false, reason);
                YYLog.logD(nativeAdTag, "biddingFail after: " + reallyDownloadUrl);
                sendGetTrack(reallyDownloadUrl, "biddingFail", getHeaders());
            }
        } else {
            YYLog.logD(nativeAdTag, "biddingFail cp:" + getCp() + " 连接为空: ");
        }
    }

    /**
     * Returns "" for empty input and the URL unchanged without an item. resultMacro becomes "1" on
     * a win and "2" on a loss. After that, at most one cp-specific branch runs, and the shared
     * fail macro is handled last.
     */
    private String fillBidMacros(String url, int price, boolean isSuccess, int reason) {
        if (TextUtils.isEmpty(url))
            return "";
        if (dataBean == null)
            return url;

        ResponseData.Data.Item.Macro macro = dataBean.macro;
        if (macro != null) {
            if (!TextUtils.isEmpty(macro.resultMacro)) {
                url = url.replace(macro.resultMacro, String.valueOf(isSuccess ? 1 : 2));
            }
        }

        if ("qhapi".equals(getCp())) {
            if (isSuccess) {
                // "qhapi" fills an encrypted price only on a win. On a loss its price appears only
                // inside the fail macro value below.
                String encryptPrice = AdxPriceUtils.encryptPrice(price, "<QHAPI_PRICE_KEY>");
                if (encryptPrice != null) {
                    url = url.replace("${AUCTION_PRICE}", encryptPrice);
                }
            }
        } else if ("kdxf".equals(getCp())) {
            // "kdxf" type codes: "100" for a win, "101" for a loss.
            url = url.replace("__TYPE__", isSuccess ? "100" : "101");
        } else if ("pdd".equals(getCp())) {
            // "pdd" receives the price AES-encrypted on both win and loss. For example, price 150
            // is encrypted from the string "150". If encryption fails, %%PRICE%% becomes "0".
            if (AdSdk.adConfig.debug) {
                YYLog.logD("pddBidding", "拼多多竞价成功，拼多多上报价格: " + price);
            }
            url = url.replace("%%PRICE%%", encryptPrice(price + ""));
        } else if ("zyghapi".equals(getCp())) {
            url = url.replace("__TYPE__", isSuccess ? "1" : "2");
        } else if ("bx".equals(getCp())) {
            // "bx" gets the plain price, the item's ecpmString and its id. The id and ecpmString
            // must be non-null here, or replace throws. Only a loss sets __TYPE__: "106" when
            // reason is non-zero and "101" when reason is 0.
            url = url.replace("__bid_price_plain__", String.valueOf(price)).replace("__bid_price__", dataBean.ecpmString).replace("__bid_id__", dataBean.id);
            if (!isSuccess) {
                url = url.replace("__TYPE__", reason != 0 ? "106" : "101");
            }
        }else if ("jixin".equals(getCp())){
            // For "jixin", reason 1 reports code 0 with the first message. Every other reason
            // reports code 4 with the second message. Both messages are plain ASCII, so
            // URL-encoding leaves them unchanged. If an exception were thrown, the message would
            // stay "".
            int failCode = 0;
            String failMsg = "";
            try {
                if (reason == 1) {
                    failMsg = URLEncoder.encode("low_price","UTF-8");
                } else {
                    failCode = 4;
                    failMsg = URLEncoder.encode("tiem_out","UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            url=url.replace("__fail_code__", String.valueOf(failCode)).replace("__fail_msg__", failMsg);
        }

        // The fail macro is filled only on a loss. reason 2 takes precedence and writes
        // lossReason, or "". Otherwise "qhapi" writes auctionId and price joined by "_", e.g.
        // "a1_150", and other cps write auctionId, or "".
        if (!isSuccess && macro != null && !TextUtils.isEmpty(macro.failMacro)) {
            if (reason == 2) {
                //竞胜特殊处理
                url = url.replace(macro.failMacro, dataBean.lossReason != null ? dataBean.lossReason : "");
            } else if ("qhapi".equals(getCp())) {
                url = url.replace(macro.failMacro, dataBean.auctionId + "_" + price);
            } else {
                url = url.replace(macro.failMacro, dataBean.auctionId != null ? dataBean.auctionId : "");
            }
        }

        return url;
    }

    @Override
    public String getWebUrl() {
        if (dataBean == null || dataBean.webUrl == null)
            return "";
        return dataBean.webUrl;
    }

    @Override
    public String getPageUrl() {
        if (dataBean == null || dataBean.pageUrl == null)
            return "";
        return dataBean.pageUrl;
    }

    /**
     * This getter and the three video getters after it read only the first video entry and return
     * null, or 0, when there is none.
     */
    @Override
    public String getBeforeUrl() {
        if (dataBean != null && dataBean.videos != null && dataBean.videos.size() != 0 && dataBean.videos.get(0) != null) {
            return dataBean.videos.get(0).beforeUrl;
        }
        return null;
    }

    @Override
    public String getAfterVideoUrl() {
        if (dataBean != null && dataBean.videos != null && dataBean.videos.size() != 0 && dataBean.videos.get(0) != null) {
            return dataBean.videos.get(0).afterUrl;
        }
        return null;
    }

    /**
     * Returns the first video's duration field, not a live playback position.
     */
    @Override
    public long getPlayPosition() {
        if (dataBean != null && dataBean.videos != null && dataBean.videos.size() != 0 && dataBean.videos.get(0) != null) {
            return dataBean.videos.get(0).duration;
        } else {
            return 0;
        }
    }

    @Override
    public String getVideoUrl() {
        if (dataBean != null && dataBean.videos != null && dataBean.videos.size() != 0 && dataBean.videos.get(0) != null) {
            return dataBean.videos.get(0).url;
        }
        return null;
    }

    /**
     * A bidding ad with a positive bidRefreshTime uses that value. All other cases use
     * refreshTime, including a bidding ad whose bidRefreshTime is 0.
     */
    @Override
    public int getDuration2() {
        if (dataBean == null)
            return 0;
        YYLog.logD(nativeAdTag, "isBiddingAd(): " + isBiddingAd());
        YYLog.logD(nativeAdTag, "yydsp cp" + getCp() + " banner bidding刷新时间: " + dataBean.bidRefreshTime);
        if (isBiddingAd() && dataBean.bidRefreshTime > 0) {
            YYLog.logD(nativeAdTag, "yydsp cp" + getCp() + " banner bidding刷新时间: " + dataBean.bidRefreshTime);
            return dataBean.bidRefreshTime;
        } else {
            YYLog.logD(nativeAdTag, "yydsp cp" + getCp() + " banner 刷新时间: " + dataBean.refreshTime);
            return dataBean.refreshTime;
        }
    }

    @Override
    public String getMarkup() {
        if (dataBean == null)
            return "";
        return dataBean.markup;
    }

    /**
     * Returns a fixed drawable resource id, as getBannerLogo does.
     */
    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public String getSign() {
        if (dataBean == null)
            return "";
        return dataBean.sign;
    }

    /**
     * Runs the common macro fill first. For non-video materials it stops there. For video,
     * progress is converted from milliseconds to whole seconds, e.g. 12,345 becomes "12", while
     * duration is written as given. Without a macro table, the raw URL is returned and does not
     * pass through buildUrl.
     */
    @Override
    public String resolveVideoTrackUrl(String url, long progress, long duration) {
        if (dataBean != null && dataBean.macro != null) {
            String newUrl = resolveRedirectUrl(url);
            if (getMaterialType() != 2) {
                return newUrl;
            }
            // 播放进度以秒为单位
            String progressSecond = (progress != 0 ? progress / 1000 : 0) + "";
            ResponseData.Data.Item.Macro macro = dataBean.macro;
            if (!TextUtils.isEmpty(macro.videoProgressMacro)) {
                newUrl = newUrl.replace(macro.videoProgressMacro, progressSecond);
            }
            if (!TextUtils.isEmpty(macro.videoDurationMacro)) {
                newUrl = newUrl.replace(macro.videoDurationMacro, duration + "");
            }
            if (!TextUtils.isEmpty(macro.videoProgressMacro2)) {
                newUrl = newUrl.replace(macro.videoProgressMacro2, progressSecond);
            }
            if (!TextUtils.isEmpty(macro.videoDurationMacro2)) {
                newUrl = newUrl.replace(macro.videoDurationMacro2, duration + "");
            }
            YYLog.logD("positionTest", "替换后url:" + url);
            return newUrl;
        }
        return url;
    }

    @Override
    public int width() {
        if (dataBean == null)
            return 0;
        if (getMaterialType() == 2) {
            ResponseData.Data.Item.Video video = dataBean.videos.get(0);
            if (video == null)
                return 0;
            YYLog.logD(nativeAdTag, "cp:" + getCp() + " video width: " + video.width);
            return video.width;
        } else if (dataBean.images != null && dataBean.images.size() != 0 && dataBean.images.get(0) != null) {
            YYLog.logD(nativeAdTag, "cp:" + getCp() + " pic width: " + dataBean.images.get(0).width);
            return dataBean.images.get(0).width;
        } else {
            return 0;
        }
    }

    @Override
    public int getFeedType() {
        return 0;
    }

    @Override
    public int getTemplateType() {
        return 0;
    }

    /**
     * Reads the click count stored on the first video entry and falls back to the base class when
     * there is no video.
     */
    @Override
    public int getClickCount() {
        if (dataBean != null && dataBean.videos != null && dataBean.videos.size() > 0) {
            return dataBean.videos.get(0).clickCount;
        }
        return super.getClickCount();
    }

    @Override
    public int getShowCount() {
        return 0;
    }


    @Override
    public String getPageTitle() {
        if (dataBean == null)
            return null;
        return dataBean.pageTitle;
    }

    /**
     * behaviorType 6 is the only value that asks for a POST request.
     */
    @Override
    public boolean needsPost() {
        return dataBean != null && dataBean.behaviorType == 6;
    }

    /**
     * Each call sends every exposure tracker once, resolved through resolveClickUrl, which is the
     * same as resolveDownloadUrl. This class keeps no flag to limit exposure reporting.
     */
    @Override
    public void registerView(View view) {
        //曝光
        YYLog.logD(nativeAdTag, "onAdViewExposed");
        if (dataBean != null && dataBean.trackers != null && dataBean.trackers.exposure != null) {
            for (String trackUrl : dataBean.trackers.exposure) {
                YYLog.logD(nativeAdTag, "onAdViewExposed cp:" + getCp() + " before: " + trackUrl);
                String reallyDownloadUrl = resolveClickUrl(trackUrl);
                if (TextUtils.isEmpty(reallyDownloadUrl))
                    continue;
                YYLog.logD(nativeAdTag, "onAdViewExposed after: " + reallyDownloadUrl);
                sendGetTrack(reallyDownloadUrl, "ViewExposed", getHeaders());
            }
        }
    }

    /**
     * The base class handles the click first. Click trackers then go through resolveUrl, so they
     * also get the interaction-type and acceleration macros. reportClickCoords runs only when the
     * click tracker list is non-null.
     */
    @Override
    public void handleClick(Activity activity, int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        super.handleClick(activity, behavior, downOnDirectView, upOnDirectView);
        //点击上报
        if (dataBean != null && dataBean.trackers != null && dataBean.trackers.click != null) {
            for (String trackUrl : dataBean.trackers.click) {
                YYLog.logD(nativeAdTag, "onAdViewClick before: " + trackUrl);
                String reallyDownloadUrl = resolveUrl(trackUrl);
                if (TextUtils.isEmpty(reallyDownloadUrl))
                    continue;
                YYLog.logD(nativeAdTag, "onAdViewClick after: " + reallyDownloadUrl);
                sendGetTrack(reallyDownloadUrl, "ViewClick", getHeaders());
            }
            reportClickCoords();

        }
    }

    /**
     * The settings flag picks the single cp that qualifies: "xhlyapi" when enabled and "xxlyapi"
     * otherwise. Every other cp returns at once. dataBean is known to be non-null here because the
     * only caller checks it first.
     */
    private void reportClickCoords() {
        if (AdManager.getInstance().getSettings().isEnabled()) {
            if (!"xhlyapi".equals(getCp())) {
                return;
            }
        } else {
            if (!"xxlyapi".equals(getCp())) {
                return;
            }
        }

        if (interactionListener == null || TextUtils.isEmpty(dataBean.clickTrackUrl)) {
            return;
        }
        String clickTrackUrl = dataBean.clickTrackUrl;
        // Coordinates are truncated to integers before becoming strings, e.g. 45.9 becomes "45".
        // The clicked element is reported as the ad title.
        ClickTrackInfo trackInfo = new ClickTrackInfo();
        trackInfo.width = String.valueOf(interactionListener.getWidth());
        trackInfo.height = String.valueOf(interactionListener.getHeight());
        trackInfo.downX = String.valueOf((int) interactionListener.getDownX());
        trackInfo.downY = String.valueOf((int) interactionListener.getDownY());
        trackInfo.upX = String.valueOf((int) interactionListener.getUpX());
        trackInfo.upY = String.valueOf((int) interactionListener.getUpY());
        trackInfo.clickElement = getTitle();

        // sid and creative_id are copied only when present with a non-empty value. Otherwise those
        // fields of trackInfo keep whatever ClickTrackInfo defaults to.
        Map<String, String> queryParams = parseQueryParams(clickTrackUrl);
        if (queryParams.containsKey("sid") && !TextUtils.isEmpty(queryParams.get("sid"))) {
            trackInfo.sessionId = queryParams.get("sid");
        }
        if (queryParams.containsKey("creative_id") && !TextUtils.isEmpty(queryParams.get("creative_id"))) {
            trackInfo.creativeId = queryParams.get("creative_id");
        }
        // 上报点击坐标信息
        AdUrlHelper.reportClickTrack(clickTrackUrl, getHeaders(), trackInfo);
    }

    /**
     * Reads key/value pairs after the first "?" and turns "+" into a space. Values are not
     * percent-decoded. A key without "=" or with nothing after it maps to null. A null URL throws
     * inside the try and returns an empty map.
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        try {
            // Without "?", indexOf returns -1, so the substring starts at 0 and the whole URL is
            // parsed as the query. Example: "p?sid=7&x" gives {sid: "7", x: null}. A pair such as
            // "=v" has "=" at index 0, so its key is "=v" and its value null. Duplicate keys keep
            // the last value, and LinkedHashMap preserves first-insertion order.
            String query = url.substring(url.indexOf("?") + 1);
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                String key = idx > 0 ? pair.substring(0, idx) : pair;
                if (key.contains("+")) {
                    key = key.replace("+", " ");
                }
                String value = idx > 0 && pair.length() > idx + 1 ? pair.substring(idx + 1) : null;
                if (value != null && value.contains("+")) {
                    value = value.replace("+", " ");
                }
                params.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Maps each event callback to one tracker list. onVideoStart → startAppByPackageSuccess.
     * onVideoEnd → wechatApplet, with "kdxf" result 0. onReward → startAppByPackageFail. onInstall
     * → startAppByPackageSuccessAlt. onDownloadStart → wechatApplet, with "kdxf" result 1. The
     * other callbacks send nothing.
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
            public void onClose() {

            }

            @Override
            public void onOpen() {

            }

            @Override
            public void onVideoStart() {
                //通过包名拉起应用成功上报
                if (dataBean != null && dataBean.trackers != null && dataBean.trackers.startAppByPackageSuccess != null) {
                    for (String url : dataBean.trackers.startAppByPackageSuccess) {
                        YYLog.logD(nativeAdTag, "onStartAppByPackageNameSuccess before: " + url);
                        String reallyDownloadUrl = resolveDownloadUrl(url);
                        if (TextUtils.isEmpty(reallyDownloadUrl))
                            continue;
                        YYLog.logD(nativeAdTag, "onStartAppByPackageNameSuccess after: " + reallyDownloadUrl);
                        sendGetTrack(reallyDownloadUrl, "onStartAppByPackageNameSuccess", getHeaders());
                    }
                }
            }

            @Override
            public void onVideoEnd() {
                //打开小程序
                if (dataBean != null && dataBean.trackers != null && dataBean.trackers.wechatApplet != null) {
                    for (String url : dataBean.trackers.wechatApplet) {
                        String reallyDownloadUrl = resolveDownloadUrl(url);
                        if (TextUtils.isEmpty(reallyDownloadUrl))
                            continue;
                        // For "kdxf", the result placeholder is filled with "MP_RESULT=0" in this
                        // callback and with "MP_RESULT=1" in onDownloadStart.
                        if ("kdxf".equals(getCp())) {
                            reallyDownloadUrl = reallyDownloadUrl.replace("__MP_RESULT__", "MP_RESULT=0");
                        }
                        sendGetTrack(reallyDownloadUrl, "onOpenWeChatAppletSuccess", getHeaders());
                    }
                }
            }

            @Override
            public void onReward() {
                //通过包名拉起应用失败上报
                if (dataBean != null && dataBean.trackers != null && dataBean.trackers.startAppByPackageFail != null) {
                    for (String url : dataBean.trackers.startAppByPackageFail) {
                        YYLog.logD(nativeAdTag, "onStartAppByPackageNameFail before: " + url);
                        String reallyDownloadUrl = resolveDownloadUrl(url);
                        if (TextUtils.isEmpty(reallyDownloadUrl))
                            continue;
                        YYLog.logD(nativeAdTag, "onStartAppByPackageNameFail after: " + reallyDownloadUrl);
                        sendGetTrack(reallyDownloadUrl, "onStartAppByPackageNameFail", getHeaders());
                    }
                }
            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onInstall() {
                //通过包名拉起应用成功上报
                if (dataBean != null && dataBean.trackers != null && dataBean.trackers.startAppByPackageSuccessAlt != null) {
                    for (String url : dataBean.trackers.startAppByPackageSuccessAlt) {
                        String reallyDownloadUrl = resolveDownloadUrl(url);
                        if (TextUtils.isEmpty(reallyDownloadUrl))
                            continue;
                        sendGetTrack(reallyDownloadUrl, "onStartAppByPackageNameSuccess", getHeaders());
                    }
                }
            }

            @Override
            public void onDownloadStart() {
                //打开小程序
                if (dataBean != null && dataBean.trackers != null && dataBean.trackers.wechatApplet != null) {
                    for (String url : dataBean.trackers.wechatApplet) {
                        String reallyDownloadUrl = resolveDownloadUrl(url);
                        if (TextUtils.isEmpty(reallyDownloadUrl))
                            continue;
                        if ("kdxf".equals(getCp())) {
                            reallyDownloadUrl = reallyDownloadUrl.replace("__MP_RESULT__", "MP_RESULT=1");
                        }
                        sendGetTrack(reallyDownloadUrl, "onOpenWeChatAppletSuccess", getHeaders());
                    }
                }
            }

            @Override
            public void onDeepLink() {

            }

        };
    }

    /**
     * Maps player callbacks to trackers. onPause → videoPause. onResume → videoResume. onMute →
     * videoPlay. onFinish → videoFinish. onProgress → the quartile lists. Each URL is resolved
     * through resolveDownloadUrl before sending.
     */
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
            public void onPause() {
                //视频暂停
                if (dataBean != null && dataBean.trackers != null && dataBean.trackers.videoPause != null) {
                    for (String url : dataBean.trackers.videoPause) {
                        YYLog.logD(nativeAdTag, "onPause before: " + url);
                        String reallyDownloadUrl = resolveDownloadUrl(url);
                        if (TextUtils.isEmpty(reallyDownloadUrl))
                            continue;
                        YYLog.logD(nativeAdTag, "onPause after: " + reallyDownloadUrl);
                        sendGetTrack(reallyDownloadUrl, "onVideoPause", getHeaders());
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onResume() {
                //视频继续播放
                if (dataBean != null && dataBean.trackers != null && dataBean.trackers.videoResume != null) {
                    for (String url : dataBean.trackers.videoResume) {
                        YYLog.logD(nativeAdTag, "onResume before: " + url);
                        String reallyDownloadUrl = resolveDownloadUrl(url);
                        if (TextUtils.isEmpty(reallyDownloadUrl))
                            continue;
                        YYLog.logD(nativeAdTag, "onResume after: " + reallyDownloadUrl);
                        sendGetTrack(reallyDownloadUrl, "onResume", getHeaders());
                    }
                }
            }

            @Override
            public void onMute(boolean auto) {
                //视频播放上报
                if (dataBean != null && dataBean.trackers != null && dataBean.trackers.videoPlay != null) {
                    for (String url : dataBean.trackers.videoPlay) {
                        YYLog.logD(nativeAdTag, "onPlay before: " + url);
                        String reallyDownloadUrl = resolveDownloadUrl(url);
                        if (TextUtils.isEmpty(reallyDownloadUrl))
                            continue;
                        YYLog.logD(nativeAdTag, "onPlay after: " + url);
                        sendGetTrack(reallyDownloadUrl, "onVideoPlay", getHeaders());
                    }
                }
            }

            @Override
            public void onFinish() {
                //视频播放完成上报
                if (dataBean != null && dataBean.trackers != null && dataBean.trackers.videoFinish != null) {
                    for (String url : dataBean.trackers.videoFinish) {
                        YYLog.logD(nativeAdTag, "onFinish before: " + url);
                        String reallyDownloadUrl = resolveDownloadUrl(url);
                        if (TextUtils.isEmpty(reallyDownloadUrl))
                            continue;
                        YYLog.logD(nativeAdTag, "onFinish after: " + reallyDownloadUrl);
                        sendGetTrack(reallyDownloadUrl, "onVideoFinish", getHeaders());
                    }
                }
            }

            @Override
            public void onProgress(long second, long progress, long duration) {
                // The second is stored before any checks, so even a call that sends nothing
                // updates the value that buildUrl will use next.
                videoSecond = second;
                if (dataBean != null && dataBean.trackers != null) {
                    // The else-if chain sends at most one quartile per call, and progress is
                    // compared against 25, 50 and 75. If progress jumps to 80, the first call
                    // sends 25%, the next call with progress ≥ 50 sends 50%, and a third sends
                    // 75%.
                    if (progress >= 25 && !progress25Sent) {
                        // The flag is set before the null check. A missing list still marks the
                        // quartile as done, and the return then ends this onProgress call.
                        progress25Sent = true;
                        if (dataBean.trackers.progress25 == null)
                            return;

                        for (String url : dataBean.trackers.progress25) {
                            YYLog.logD(nativeAdTag, "onProgress before: " + url);
                            String reallyDownloadUrl = resolveDownloadUrl(url);
                            if (TextUtils.isEmpty(reallyDownloadUrl))
                                continue;
                            YYLog.logD(nativeAdTag, "onProgress after: " + reallyDownloadUrl);
                            sendGetTrack(reallyDownloadUrl, "onVideoProgress 25%", getHeaders());
                        }
                    } else if (progress >= 50 && !progress50Sent) {
                        progress50Sent = true;
                        if (dataBean.trackers.progress50 == null)
                            return;

                        for (String url : dataBean.trackers.progress50) {
                            YYLog.logD(nativeAdTag, "onProgress before: " + url);
                            String reallyDownloadUrl = resolveDownloadUrl(url);
                            if (TextUtils.isEmpty(reallyDownloadUrl))
                                continue;
                            YYLog.logD(nativeAdTag, "onProgress after: " + reallyDownloadUrl);
                            sendGetTrack(reallyDownloadUrl, "onVideoProgress 50%", getHeaders());
                        }
                    } else if (progress >= 75 && !progress75Sent) {
                        progress75Sent = true;
                        if (dataBean.trackers.progress75 == null)
                            return;

                        for (String url : dataBean.trackers.progress75) {
                            YYLog.logD(nativeAdTag, "onProgress before: " + url);
                            String reallyDownloadUrl = resolveDownloadUrl(url);
                            if (TextUtils.isEmpty(reallyDownloadUrl))
                                continue;
                            YYLog.logD(nativeAdTag, "onProgress after: " + reallyDownloadUrl);
                            sendGetTrack(reallyDownloadUrl, "onVideoProgress 75%", getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onRestart() {

            }
        };
    }

    /**
     * Each static accessor reads or writes the field on the given instance. The setters return the
     * value they stored. Clearing the flags lets the quartile trackers fire again.
     */
    public static long setVideoSecond(DspNativeAd dspAd, long second) {
        dspAd.videoSecond = second;
        return second;
    }

    public static boolean isProgress25Sent(DspNativeAd dspAd) {
        return dspAd.progress25Sent;
    }

    public static boolean setProgress25Sent(DspNativeAd dspAd, boolean second) {
        dspAd.progress25Sent = second;
        return second;
    }

    public static boolean isProgress50Sent(DspNativeAd dspAd) {
        return dspAd.progress50Sent;
    }

    public static boolean setProgress50Sent(DspNativeAd dspAd, boolean second) {
        dspAd.progress50Sent = second;
        return second;
    }

    public static boolean isProgress75Sent(DspNativeAd dspAd) {
        return dspAd.progress75Sent;
    }

    public static boolean setProgress75Sent(DspNativeAd dspAd, boolean second) {
        dspAd.progress75Sent = second;
        return second;
    }

    /**
     * 拼多多接收的是一个AES加密后的字符串
     */
    private String encryptPrice(String price) {
        // AES in ECB mode with PKCS5 padding, using the key string's bytes in the platform default
        // charset. The price string's bytes are encrypted and the ciphertext is encoded by
        // AesUtils.encode. For example, "150" (3 bytes) pads to one 16-byte block. Any exception
        // yields the literal "0".
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encryptBytes = cipher.doFinal(price.getBytes());
            return AesUtils.encode(encryptBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Used for click trackers. Empty input gives "". Without a macro table, the URL is returned
     * unchanged and does not pass through buildUrl. Otherwise: full macro fill, then the
     * interaction macro, then a second coordinate pass, then the acceleration macros for a shake.
     * interactionListener is dereferenced without a null check in this branch.
     */
    @Override
    public String resolveUrl(String url) {
        YYLog.logD(positionTag, "=============================替换开始=================================");
        YYLog.logD(positionTag, "替换前url:" + url + " interactionListener:" + interactionListener);

        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (dataBean != null && dataBean.macro != null) {
            YYLog.logD(positionTag, "dataBean.macro:" + new Gson().toJson(dataBean.macro));
            YYLog.logD(positionTag, "@1 clickMacro:" + dataBean.clickMacro + " shakeMacro:" + dataBean.shakeMacro + " interactiveMode:" + dataBean.macro.interactiveMacro);
            String newUrl = resolveDownloadUrl(url);
            ResponseData.Data.Item.Macro macro = dataBean.macro;

            // The interaction macro is replaced only when it and both replacement values are
            // non-empty. A shake (click type 2) inserts shakeMacro and anything else inserts
            // clickMacro. The second replaceCoordMacros pass then fills any coordinate macros
            // still present, including ones carried in by the inserted text.
            if (!TextUtils.isEmpty(macro.interactiveMacro) && !TextUtils.isEmpty(dataBean.clickMacro) && !TextUtils.isEmpty(dataBean.shakeMacro)) {
                YYLog.logD(positionTag, "@2开始点击类型替换，点击类型宏:" + interactionListener.getClickType());
                if (2 == interactionListener.getClickType()) {
                    newUrl = newUrl.replace(macro.interactiveMacro, dataBean.shakeMacro);
                } else {
                    newUrl = newUrl.replace(macro.interactiveMacro, dataBean.clickMacro);
                }
            }
            newUrl = replaceCoordMacros(newUrl);
            if (2 == interactionListener.getClickType()) {
                if (!TextUtils.isEmpty(macro.accelXMacro) && !TextUtils.isEmpty(macro.accelYMacro) && !TextUtils.isEmpty(macro.accelZMacro)) {
                    // Acceleration is scaled by 100 and truncated, e.g. 1.234 becomes 123. If all
                    // three scaled values are 0, each is reported as -999. Nothing is replaced
                    // unless all three acceleration macro names are non-empty.
                    int accelX = (int) (interactionListener.getAccelX() * 100);
                    int accelY = (int) (interactionListener.getAccelY() * 100);
                    int accelZ = (int) (interactionListener.getAccelZ() * 100);
                    if (accelX == 0 && accelY == 0 && accelZ == 0) {

                        accelZ = -999;
                        accelY = accelZ;
                        accelX = accelY;
                    }
                    YYLog.logD(positionTag, "@11 x加速度:" + accelX + " y加速度:" + accelY + " z加速度:" + accelZ);
                    newUrl = newUrl.replace(macro.accelXMacro, accelX + "").replace(macro.accelYMacro, accelY + "").replace(macro.accelZMacro, accelZ + "");
                }
            }

            if (2 != interactionListener.getClickType()) {
                // For "oppo" on a non-shake click, the acceleration macros are blanked and the
                // interaction macro is set to clickMacro. This branch does not check that those
                // macro fields are non-empty, and a null field would make replace throw.
                if ("oppo".equals(getCp())) {
                    newUrl = newUrl.replace(macro.accelXMacro, "").replace(macro.accelYMacro, "").replace(macro.accelZMacro, "").replace(macro.interactiveMacro, dataBean.clickMacro);
                }
            }
            url = newUrl;
            YYLog.logD(positionTag, "@12 替换后url:" + url);
        }
        return url;
    }

    /**
     * This ad reports no source name.
     */
    @Override
    public String getSource() {
        return null;
    }
}
