/*
 * Wraps one TTFeedAd as a YYNativeObj and also answers TTLiveNativeResponse queries about
 * live-room, product and coupon data. The constructor serializes the SDK's media extra map to JSON
 * and parses it with Gson into a TTLiveModel, which every live getter reads. Standard getters read
 * the SDK ad directly. registerViewForInteraction binds the download listener and registers the
 * container, so SDK clicks and exposure reach onAdClick and onAdExposed. Unlike the draw wrapper,
 * destroy does nothing and nativeAd stays set.
 */
package com.evveza.ad.newpartner.toutiao.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.Gson;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.toutiao.TTUtils;
import com.evveza.ad.newpartner.toutiao.response.TTLiveNativeResponse;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class TTFeedObj extends YYNativeObj<TTFeedAd, View> implements TTLiveNativeResponse {
    /**
     * Set once in the constructor and not null afterwards. A null extra map is parsed as "{}",
     * which gives a model whose nested beans are null, and the model's getters turn that into 0,
     * false or null.
     */
    TTLiveModel liveModel;

    public TTFeedObj(TTFeedAd nativeAd, YYAdSlot slot) {
        super(nativeAd, slot);
        Map<String, Object> extraInfo = nativeAd.getMediaExtraInfo();
        // JSONObject(Map) produces the JSON text, and Gson fills only the fields whose serialized
        // names match keys in it. A value whose JSON type doesn't fit its target field makes Gson
        // throw, which fails the constructor.
        liveModel = new Gson().fromJson(extraInfo == null ? "{}" : new JSONObject(extraInfo).toString(), TTLiveModel.class);
    }

    /**
     * 绑定下载监听，首次开始下载时上报
     */
    private void bindDownloadListener() {
        // The one-element array lets the listener flip the flag, so only the first
        // onDownloadActive reports onStartDownload. Each call to this method starts with a new
        // flag.
        final boolean[] isNeedReport = {true};
        nativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (isNeedReport[0]) {
                    isNeedReport[0] = false;
                    onStartDownload();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int code, int winSecondPrice, String extString) {

    }

    @Override
    public int width() {
        // Width and height are not taken from the SDK ad; both return 0.
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public String buttonStr() {
        return nativeAd.getButtonText();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Nothing is released here, so the SDK ad and the cached view stay referenced after destroy.
     */
    @Override
    public void destroy() {

    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // Returns null unless the ad is a download ad with SDK compliance data; otherwise builds
        // app info from the compliance name, developer, version, permissions and privacy URL.
        if (!isDownload()) {
            return null;
        }
        ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }
        YYAdAppInfo appInfo = new YYAdAppInfo(getCp(), complianceInfo.getAppName(),
                complianceInfo.getDeveloperName(), complianceInfo.getAppVersion());
        appInfo.setPermissionsMap(complianceInfo.getPermissionsMap());
        appInfo.setPrivacyAgreement(complianceInfo.getPrivacyUrl());
        return appInfo;
    }

    @Override
    public int getCouponAmount() {
        // The live getters delegate to liveModel, where a missing section yields 0, false or null
        // instead of throwing.
        return liveModel.getCouponAmount();
    }

    @Override
    public int getCouponThreshold() {
        return liveModel.getCouponThreshold();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDescription();
    }

    @Override
    public String getGoodsName() {
        return liveModel.getGoodsName();
    }

    @Override
    public String getIcon() {
        return TTUtils.iconUrl(nativeAd);
    }

    @Override
    public List<String> getImageUrls() {
        return TTUtils.imgUrls(nativeAd);
    }

    @Override
    public String getLiveName() {
        return liveModel.getAuthorNickName();
    }

    @Override
    public View getNativeView(Context context) {
        // The SDK view is fetched once and cached in nativeView; the context parameter is not
        // used.
        if (nativeView != null) {
            return nativeView;
        }
        nativeView = nativeAd.getAdView();
        return nativeView;
    }

    @Override
    public int getSellCount() {
        return liveModel.getSellNum();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public int getViewNumber() {
        return liveModel.getWatchCount();
    }

    @Override
    public boolean hasCoupon() {
        return liveModel.hasCoupon();
    }

    @Override
    public boolean hasCouponDirect() {
        // True only when the coupon type equals COUPON_TYPE_DIRECT (22); with no coupon section
        // the type is 0, so the result is false.
        return liveModel.hasCouponDirect();
    }

    @Override
    public boolean isValid() {
        // Because the comparison is >=, an ad reaches its expiry exactly when the elapsed time
        // equals TTUtils.nativeAdValidTime().
        if ((System.currentTimeMillis() - loadAdTime) >= TTUtils.nativeAdValidTime()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isVerticalAd() {
        // Live ads count as vertical before the image mode is checked, matching the fixed style
        // that TTFeed gives them.
        if (TTUtils.isLiveAd(nativeAd)) {
            return true;
        }
        // 16、15 为竖版图片/竖版视频
        return nativeAd.getImageMode() == 16 || nativeAd.getImageMode() == 15;
    }

    @Override
    public void willShow() {

    }

    @Override
    public void registerViewForInteraction(final View adContainer, final View downloadView,
                                           final View skipView,
                                           List<View> clickViews, final List<View> creativeViews,
                                           List<View> transliveViews,
                                           final YYInteractionListener listener) {
        // The base class receives the views first, then the download listener is bound.
        // adContainer must be a ViewGroup, or the cast below throws ClassCastException. clickViews
        // and creativeViews are passed as the click and creative lists.
        super.registerViewForInteraction(adContainer, downloadView, skipView, clickViews, creativeViews, transliveViews, listener);
        bindDownloadListener();
        //在获取到广告后，调用此方法完成绑定，可以触发广告展示事件
        nativeAd.registerViewForInteraction((ViewGroup) adContainer, clickViews, creativeViews, null,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        onAdClick();
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        onAdClick();
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        onAdExposed();
                    }
                });
    }
}
