/*
 * Wraps a Baidu NativeResponse as the app's native ad and maps its fields onto the BaseNativeAd
 * and BaiduNativeAdData contract. These fields include images, title, icon, button text and app
 * info. Bidding results go back to Baidu through biddingSuccess and biddingFail, which build
 * parameter maps and hand them to the response. getNativeView builds one XNativeView on first use
 * and caches it, and destroy later stops it. registerViewForInteraction binds the SDK's click,
 * exposure and download callbacks to the base-class hooks. The inherited nativeAd may be null, so
 * most accessors guard against it and return an empty value or null.
 */
package app.ad.baidu;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.google.gson.Gson;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import adsdk.bidding.BiddingReport;
import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import ad.core.slot.AdRequest;
import ma.my.m0.vendor.baidu.BaiduUtils;
import app.ad.sdk.vendor.baidu.render.data.BaiduNativeAdData;

/**
 * 百度原生广告对象
 */
public class BaiduNativeAd extends BaseNativeAd<NativeResponse, XNativeView> implements BaiduNativeAdData {

    public BaiduNativeAd(NativeResponse nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    /**
     * Returns 0 instead of failing when no response is held; width() below follows the same rule.
     */
    @Override
    public int height() {
        if (nativeAd == null)
            return 0;
        return nativeAd.getMainPicHeight();
    }

    @Override
    public int width() {
        if (nativeAd == null)
            return 0;
        return nativeAd.getMainPicWidth();
    }

    /**
     * 本地竞价上报
     *
     * @param reason 竞败原因
     * @param winAdn 竞胜渠道
     */
    @Override
    public void biddingFail(int winBidPrice, int reason, String winAdn, BiddingReport fail) {
        if (nativeAd == null)
            return;

        // LinkedHashMap keeps insertion order, so the logged JSON lists keys in the order they are
        // put. The winner's price goes in as an int here, while biddingSuccess sends its price as
        // a String. The adn key is left out entirely when winAdn is null or empty.
        LinkedHashMap<String, Object> biddingFailMap = new LinkedHashMap<>();
        biddingFailMap.put("ecpm", winBidPrice);
        if (!TextUtils.isEmpty(winAdn)) {
            biddingFailMap.put("adn", BaiduUtils.getSourceCode(winAdn));
        }
        // 当前时间戳 秒
        biddingFailMap.put("ad_time", System.currentTimeMillis() / 1000);
        // 竞败原因
        biddingFailMap.put("reason", BaiduUtils.getFailReportCode(reason));
        biddingFailMap.put("is_s", "0");
        biddingFailMap.put("is_c", "0");
        // The callback ignores the report result, so the outcome shows only in the debug log
        // below. That log prints the map whatever happened.
        nativeAd.biddingFail(biddingFailMap, (success, message, data) -> {
        });
        YYLog.logD("BdReport", "百度竞败，上报数据：" + new Gson().toJson(biddingFailMap));
    }

    @Override
    public boolean isBidSucSecondPrice() {
        // Declares that the price given to biddingSuccess is the second-ranked price, which is how
        // that method labels its ecpm field.
        return true;
    }

    /**
     * 本地竞价上报
     * 调用后通知竞胜，当前广告胜过排名第二的广告
     */
    @Override
    public void biddingSuccess(int winBidPrice) {
        if (nativeAd == null)
            return;
        LinkedHashMap<String, Object> biddingSuccessMap = new LinkedHashMap<String, Object>();
        // 排名第二的价格
        biddingSuccessMap.put("ecpm", String.valueOf(winBidPrice));
        // 当前时间戳（秒为单位）
        biddingSuccessMap.put("ad_time", System.currentTimeMillis() / 1000);
        // As in biddingFail, the report result is discarded. For a price of 1500 the map sent
        // holds ecpm "1500" plus the current epoch second.
        nativeAd.biddingSuccess(biddingSuccessMap, (success, message, data) -> {
        });
        YYLog.logD("BdReport", "百度竞胜，排名第二的价格：" + winBidPrice + " 上报数据：" + new Gson().toJson(biddingSuccessMap));
    }

    @Override
    public boolean isExtraSupported() {
        return false;
    }

    /**
     * No logo URL, bitmap or view is offered, so all three logo accessors return null.
     */
    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public String buttonStr() {
        if (nativeAd == null)
            return "";
        return nativeAd.getActButtonString();
    }

    @Override
    public List<String> getImageUrls() {
        // The main image takes precedence, and the multi-picture list is read only when
        // getImageUrl is empty; blank entries are skipped. For an empty main URL and multi URLs
        // ["a", "", "b"], the result is ["a", "b"]. With no response, a new empty list is
        // returned.
        if (nativeAd == null) return new ArrayList<>();
        List<String> images = new ArrayList<>();
        String mainUrl = nativeAd.getImageUrl();
        if (!TextUtils.isEmpty(mainUrl)) {
            images.add(mainUrl);
        } else if (nativeAd.getMultiPicUrls() != null) {
            for (String url : nativeAd.getMultiPicUrls()) {
                if (!TextUtils.isEmpty(url))
                    images.add(url);
            }
        }
        return images;
    }

    @Override
    public String getIconUrl() {
        if (nativeAd == null)
            return "";
        return nativeAd.getIconUrl();
    }

    @Override
    public String getTitle() {
        if (nativeAd == null)
            return "";
        // Title and description are crossed over here. The title is the brand name, falling back
        // to the SDK description when the brand is empty, while getDesc below returns the SDK
        // title.
        String brandName = nativeAd.getBrandName(); //品牌名
        return TextUtils.isEmpty(brandName) ? nativeAd.getDesc() : brandName;
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public String getDesc() {
        if (nativeAd == null)
            return "";
        String desc = nativeAd.getTitle(); //获取原生广告title
        return desc;
    }

    @Override
    public void destroy() {
        // Stops the cached view, if one was built, before recyclerMeomory runs; the base-class
        // destroy runs last.
        if (nativeView != null) {
            nativeView.stop();
        }
        recyclerMeomory();
        super.destroy();
    }

    @Override
    public boolean isVerticalAd() {
        // A missing response counts as not vertical. Otherwise the ad is portrait only when the
        // main picture is strictly taller than wide: 720x1280 is vertical, 800x800 is not.
        if (nativeAd == null)
            return false;
        //竖版海报
        return nativeAd.getMainPicWidth() < nativeAd.getMainPicHeight();
    }

    @Override
    public XNativeView getNativeView(Context context) {
        // Later calls return the cached view, so the setup below runs once per ad. Building a new
        // view requires a response; without one the method returns null.
        if (nativeView != null) {
            return nativeView;
        }
        if (nativeAd == null)
            return null;
        nativeView = new XNativeView(context);
        nativeView.setNativeItem(nativeAd);
        nativeView.setBackgroundColor(0xffffff);
        nativeView.setVideoMute(true); // 设置静音
        nativeView.setClickable(false);

        // 设置下载类信息流的UI为自定义模式
        nativeView.setUseDownloadFrame(isDownload() && nativeAdSlot.notifyEnabled && nativeAdSlot.adContentItem.isDownloadAllowed());
        // Rendering happens after every setting above is applied. The Wi-Fi check that follows
        // runs only on first creation, so a cached view is not paused again later.
        nativeView.render();
        // 非wifi环境下不自动播放
        if (!Util.Network.isWifiConnected()) {
            nativeView.pause();
        }
        return nativeView;
    }

    @Override
    public boolean isValid() {
        // Valid while the time since loadAdTime is below BaiduUtils.getExpireTimeMs(). This check
        // does not look at whether a response is held.
        return System.currentTimeMillis() - loadAdTime < BaiduUtils.getExpireTimeMs();
    }

    @Override
    public void registerViewForInteraction(View rootView, View videoView, View buttonView, List<View> clickViews, List<View> creativeViewSet, List<View> directDownloadViewSet, AdListener2 adListener) {
        // The base registration runs before the null check, so base-class handling happens even
        // when no Baidu response exists.
        super.registerViewForInteraction(rootView, videoView, buttonView, clickViews, creativeViewSet, directDownloadViewSet, adListener);
        if (nativeAd == null)
            return;
        // A one-element array lets the anonymous listener clear the flag, so onStartDownload fires
        // at most once per registration, however many status changes arrive.
        final boolean[] isDownloadAd = {true};
        // 满足下载条件时作为点击视图注册，否则作为创意视图注册
        List<View> directClick = new ArrayList<>();
        List<View> downloadClick = new ArrayList<>();
        // Each click view goes into exactly one of the two lists, under the same condition used
        // for setUseDownloadFrame in getNativeView. clickViews must be non-null, since addAll
        // throws on null.
        if (isDownload() && nativeAdSlot.notifyEnabled && nativeAdSlot.adContentItem.isDownloadAllowed()) {
            downloadClick.addAll(clickViews);
        } else {
            directClick.addAll(clickViews);
        }
        nativeAd.registerViewForInteraction(rootView, downloadClick, directClick, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                BaiduNativeAd.this.onAdClick();
            }

            @Override
            public void onADExposed() {
                BaiduNativeAd.this.onAdExposed();
            }

            @Override
            public void onADExposureFailed(int i) {
            }

            @Override
            public void onADStatusChanged() {
                // Download start is reported only for action types 2 or 3, and only once the
                // download status becomes positive.
                if (nativeAd.getAdActionType() == 2 || nativeAd.getAdActionType() == 3) {
                    // 开始下载，只通知一次
                    if (nativeAd.getDownloadStatus() > 0 && isDownloadAd[0]) {
                        isDownloadAd[0] = false;
                        BaiduNativeAd.this.onStartDownload();
                    }
                }
            }

            @Override
            public void adActReward(int i) {
            }

            @Override
            public void adActRewardSuccess() {
            }

            @Override
            public void onAdUnionClick() {
            }
        });
        // 设置隐私相关的监听
        nativeAd.setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {
            @Override
            public void adDownloadWindowClose() {
            }

            @Override
            public void adDownloadWindowShow() {
            }

            @Override
            public void onADPermissionClose() {
            }

            @Override
            public void onADPermissionShow() {
            }

            @Override
            public void onADFunctionClick() {
            }

            @Override
            public void onADPrivacyClick() {
            }
        });
    }

    /**
     * resume and pause do nothing; visibility changes reach AdViewHelper through the view* methods
     * below.
     */
    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewWillAppear(View container) {
        // Local exposure is recorded before the null check, so it happens even without a response.
        // The impression report to Baidu needs the response.
        AdViewHelper.recordExposure(this, container);
        // 向百度上报曝光
        if (nativeAd == null) return;
        nativeAd.recordImpression(container);
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App details are built only for download ads that hold a response; every other case
        // yields null.
        if (isDownload() && nativeAd != null) {
            YYAdAppInfo appInfo = new YYAdAppInfo(getCp(),
                    nativeAd.getBrandName(),
                    nativeAd.getPublisher(),
                    nativeAd.getAppVersion(),
                    nativeAd.getAppPackage()
            );
            appInfo.setPermissionsUrl(nativeAd.getAppPermissionLink());
            appInfo.setPrivacyAgreement(nativeAd.getAppPrivacyLink());
            appInfo.setIntroduce(nativeAd.getAppFunctionLink());
            appInfo.setApkSizeBytes(nativeAd.getAppSize());

            return appInfo;
        }
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    /**************************************百度个性化渲染**************************************/

    @Override
    public View renderECommerceView(NativeResponse.AdShakeViewListener adShakeViewListener) {
        // Each render method below returns null without a response and otherwise passes the call
        // directly to the matching Baidu renderer.
        if (nativeAd == null)
            return null;
        return nativeAd.renderECommerceView(adShakeViewListener);
    }

    @Override
    public View renderShopCouponMagneticStickerView(int width, int height, NativeResponse.AdShakeViewListener adShakeViewListener) {
        if (nativeAd == null)
            return null;
        return nativeAd.renderShopCouponMagneticStickerView(width, height, adShakeViewListener);
    }

    @Override
    public View renderShakeView(int width, int height, NativeResponse.AdShakeViewListener adShakeViewListener) {
        if (nativeAd == null)
            return null;
        return nativeAd.renderShakeView(width, height, adShakeViewListener);
    }

    @Override
    public View renderFlipPageView() {
        if (nativeAd == null)
            return null;
        return nativeAd.renderFlipPageView();
    }

    @Override
    public View renderCouponFloatView(NativeResponse.AdShakeViewListener adShakeViewListener) {
        if (nativeAd == null)
            return null;
        return nativeAd.renderCouponFloatView(adShakeViewListener);
    }
}
