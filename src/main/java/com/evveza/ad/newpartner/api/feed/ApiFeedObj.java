/*
 * Adapts a NativeResponse to the YYNativeObj contract. Title, icon, size, app info and image
 * getters read the response directly, and buttonStr and isVerticalAd derive values from it. A
 * video player is built lazily from the response's video info and cached. Interaction registration
 * forwards exposure and click to the NativeAdManager and then to the base class callbacks. Bidding
 * success for cp "pdd" writes the winning price into the response before reporting it.
 */
package com.evveza.ad.newpartner.api.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.api.ApiUtils;
import com.evveza.ad.newpartner.api.base.NativeAdManager;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.ApiVideoInfo;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.NativeResponse;
import com.evveza.ad.newpartner.baidu.BDUtils;
import com.evveza.common.videoPlayer.YYVideoPlayer;

import java.util.List;

public class ApiFeedObj extends YYNativeObj<NativeResponse, YYVideoPlayer> {

    /**
     * Set by ApiFeed before loading. getNativeView and the exposure and click callbacks use it
     * without a null check.
     */
    public NativeAdManager nativeAdManager;

    public ApiFeedObj(NativeResponse nativeResponse, YYAdSlot adSlot) {
        super(nativeResponse, adSlot);
    }

    @Override
    public void willShow() {

    }

    @Override
    public void biddingSuccess(int price) {
        // Creates a manager if none was attached, so a win can still be reported.
        if (nativeAdManager == null) {
            nativeAdManager = new NativeAdManager();
        }
        // For cp "pdd" the winning price overwrites the response's ecpm before the manager reports
        // it.
        if ("pdd".equals(getCp())) {
            nativeAd.setEcpm(price);
        }
        nativeAdManager.biddingSuccess(nativeAd);
    }

    @Override
    public void biddingFail(int adnCode, int winPrice, String adnId) {

    }

    @Override
    public boolean isValid() {
        // Valid while the time elapsed since loadAdTime, measured against currentTimeMillis, is
        // strictly below the limit, so an ad exactly at the limit is invalid.
        return System.currentTimeMillis() - loadAdTime < BDUtils.nativeAdValidTime();
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return ApiUtils.getDesc(nativeAd);
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public String buttonStr() {
        String btn = nativeAd.getButtonStr();
        // An empty button text falls back by content type: type 2 gets "立即下载" (download now), and
        // any other type gets "查看详情" (view details).
        if (TextUtils.isEmpty(btn)) {
            if (nativeAd.getContentType() == 2) {
                btn = "立即下载";
            } else {
                btn = "查看详情";
            }
        }
        return btn;
    }

    @Override
    public int width() {
        return nativeAd.getWidth();
    }

    @Override
    public int height() {
        return nativeAd.getHeight();
    }

    @Override
    public boolean isVerticalAd() {
        // Vertical only when strictly taller than wide: 720x1280 is vertical, and a square ad is
        // not.
        return nativeAd.getWidth() < nativeAd.getHeight();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return nativeAd.getAppInfo();
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd.getImageList();
    }

    @Override
    public YYVideoPlayer getNativeView(Context context) {
        // The first player built is cached and returned on every later call, so one view is
        // reused.
        if (nativeView != null) {
            return nativeView;
        }
        ApiVideoInfo video = nativeAd.getVideoInfo();
        // Returns null when the response has no video info, leaving image rendering to the caller.
        if (video == null) {
            return null;
        }
        nativeView = new YYVideoPlayer(context)
                .setAutoPlay(NetworkUtils.isWifiConnected())
                .setLoadingImgStyle(0)
                .setDataSource(video.videoUrl)
                .setVideoSize(nativeAd.getWidth(), nativeAd.getHeight());
        if (!TextUtils.isEmpty(ApiUtils.getVideoCover(nativeAd))) {
            nativeView.setBeforeUrl(video.preImg);
        }
        // The end page URL is set only when it is non-empty.
        if (!TextUtils.isEmpty(video.endUrl)) {
            nativeView.setAfterWebUrl(video.endUrl);
        }
        // The player reports to the manager's adapter, so this needs nativeAdManager to be set.
        nativeView.setCallBack(nativeAdManager.mApiManager.mAdapter);
        return nativeView;
    }

    @Override
    public void pause() {
        if (nativeView != null) {
            nativeView.pause();
        }
    }

    @Override
    public void resume() {
        if (nativeView != null) {
            nativeView.resume();
        }
    }

    @Override
    public void registerViewForInteraction(View rootView, View triggerView, View imageView, List<View> clickViews, List<View> triggerViews, List<View> views1, YYInteractionListener listener) {
        // The base class registration runs first. Only clickViews are passed on to the response's
        // own registration.
        super.registerViewForInteraction(rootView, triggerView, imageView, clickViews, triggerViews, views1, listener);

        nativeAd.registerViewForInteraction(clickViews, true, new NativeResponse.AdInteractionListener() {
            @Override
            public void onApiADExposed() {
                // The manager records the show before the base exposure callback fires.
                nativeAdManager.adShow(nativeAd);
                onAdExposed();
            }

            @Override
            public void onApiAdClick() {
                // Passes the root view's context, the cp and the slot's showDlPopup flag, with
                // false as the fourth argument.
                nativeAdManager.adClick(rootView.getContext(), getCp(), nativeAdSlot.adContent.showDlPopup,
                        false, nativeAd);

                // The deep link state is copied into extra before onAdClick, so click listeners
                // can read it.
                getExtra().deepLinkState = nativeAdManager.getDeepLinkState();

                onAdClick();
            }
        });
    }

}
