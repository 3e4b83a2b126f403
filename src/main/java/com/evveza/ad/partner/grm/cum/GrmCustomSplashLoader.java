/*
 * Loads a splash ad for a custom network inside the mediation SDK and relays the results back
 * through the mediation callbacks. It finds a local ad configuration from the network slot id and
 * hands the load to the app's own adapter. The response stored by the load callback is what
 * showAd, the bid-result handling and onDestroy act on, so they do nothing until a load has
 * succeeded. On success it also files a TemplateAdBean in GrmUtil under a key built from the
 * slot's ext string and the config, for one later read.
 */
package com.evveza.ad.partner.grm.cum;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.evveza.ad.R;
import com.evveza.common.YYScreenUtil;

import java.util.Map;

import app.ad.core.AppContext;
import app.ad.adapter.AbstractAdSdkAdapter;
import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.slot.AdRequest;
import ad.core.AdData;
import ad.core.AdReporter;
import ad.core.listener.AdResponseHelper;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import adsdk.bidding.BiddingReport;

@Keep
public class GrmCustomSplashLoader extends MediationCustomSplashLoader {

    /**
     * Set only in onAdLoad with a non-null response and cleared in onDestroy; null means there is
     * nothing to show or to report a bid result for.
     */
    public SplashNativeAd mResponse;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        String configLog = "加载自定义ADN开屏 111: " + serviceConfig;
        // A null config fails with 20095 before any lookup is tried.
        if (serviceConfig == null) {
            callLoadFail(20095, "config null");
            return;
        }
        // Looks in GrmUtil.placeIdMap, which holds only read-only configs registered by
        // uploadReadOnlyData; an unregistered slot id gives null and fails with 20096.
        AdConfig adContentItem = GrmUtil.getAdConfigByPlaceId(serviceConfig.getADNNetworkSlotId());
        String contentLog = "加载自定义ADN开屏 222: " + adContentItem;
        if (adContentItem == null) {
            callLoadFail(20096, "映射NewAdContent为空，应该是机型过滤");
            return;
        }
        String cpLog = "加载自定义ADN开屏 广告商: " + adContentItem.cp + " 应用Id: " + adContentItem.appKey + " 代码位: " + adContentItem.placeId;
        // The adapter is chosen by AppContext from the config; null fails the load with 20097.
        AbstractAdSdkAdapter adapter = AppContext.getInstance().getAdapter(adContentItem);
        if (adapter == null) {
            callLoadFail(20097, "AdController控制器为空，不应该出现，请联系开发人员");
            return;
        }
        // The request is sized to the full screen width and height measured from this context.
        int expressViewWidth = YYScreenUtil.getWidth(context);
        int expressViewHeight = YYScreenUtil.getHeight(context);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAdType(10)
                .setSize(expressViewWidth, expressViewHeight)
                .setAdContentItem(new AdContentItem(adContentItem))
                .setForbidEventAnalysis(true)
                .build();

        adapter.loadSplashAd(context, adRequest, new SplashAdListener() {
            @Override
            public void onAdLoad(SplashNativeAd response) {
                String responseLog = "加载自定义ADN成功 广告商: " + adContentItem.cp + " 应用Id: " + adContentItem.appKey + " 代码位: " + adContentItem.placeId + " response: " + response;
                // A null response is turned into load failure 20098 rather than a success with
                // nothing stored.
                if (response == null) {
                    callLoadFail(20098, "response is null");
                    return;
                }
                mResponse = response;
                String priceLog = "加载自定义ADN成功 广告商: " + adContentItem.cp + " 应用Id: " + adContentItem.appKey + " 代码位: " + adContentItem.placeId + " 实际价格: " + response.commonParams().getRealEcpm() + " 竞价价格: " + response.commonParams().getEcpm() + " 保价价格: " + response.commonParams().getInsuredEcpm() + " 广告价格权重: " + response.commonParams().getAdPriceWeight() + " clientBidding: " + (getBiddingType() == 1);
                // The bean is only filed when the slot carries a non-empty ext string.
                if (adSlot != null) {
                    String sign = adSlot.getExt();
                    if (!TextUtils.isEmpty(sign)) {
                        // The key is ext followed by cp, appKey, placeId and priority with no
                        // separators, e.g. ext "abc", cp "x", appKey "1", placeId "2", priority 3
                        // gives "abc x123" without the space, "abcx123".
                        sign += adContentItem.cp;
                        sign += adContentItem.appKey;
                        sign += adContentItem.placeId;
                        sign += adContentItem.priority;
                        // Copies weight, absCp, cp, real request id and requested place id from
                        // the response; GrmUtil removes the entry on its first read, so it is
                        // consumed once.
                        TemplateAdBean templateAdBean = new TemplateAdBean();
                        templateAdBean.weight = response.commonParams().getAdPriceWeight();
                        templateAdBean.absCp = response.commonParams().getAbsCp();
                        templateAdBean.cp = response.commonParams().getCp();
                        templateAdBean.realRequestId = response.commonParams().getRealRequestId();
                        templateAdBean.requestPlaceId = response.commonParams().getRequestPlaceId();
                        GrmUtil.addTemplateAdBean(sign, templateAdBean);
                    }
                }
                // When getBiddingType() returns 1 the success carries the response's real eCPM as
                // the price; any other value reports success with no price.
                if (getBiddingType() == 1) {
                    callLoadSuccess(response.commonParams().getRealEcpm());
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onUncontrollableAdLoad(SplashNativeAd response) {

            }

            @Override
            public void onError(int code, String message, AdRequest adRequest) {
                String errorLog = "加载自定义ADN开屏，失败 广告商: " + adContentItem.cp + " 应用Id: " + adContentItem.appKey + " 代码位: " + adContentItem.placeId + " 错误码: " + code + " 错误信息: " + message;
                // Code and message from the adapter are passed to the mediation unchanged.
                callLoadFail(code, message);
            }

            @Override
            public void onLoadFailure(int code, String message, AdRequest adRequest) {
                // Only records the failure through AdReporter; the mediation is told of a failed
                // load from onError.
                AdReporter.reportFailure(this, code, message, adRequest);
            }

            @Override
            public void onAdLoaded(AdData md) {
                AdReporter.reportAdShown(this, md);
            }
        });
    }

    /**
     * Needs mResponse to be non-null, which showAd checks before calling; exposure, click and
     * close are mapped to the mediation's show, clicked and dismiss callbacks.
     */
    private void showSplash(ViewGroup container) {
        mResponse.showSplash(container, new SplashShowListener() {

            @Override
            public void onAdExposed(AdData ad) {
                callSplashAdShow();
            }

            @Override
            public void onAdClick(AdData ad) {
                callSplashAdClicked();
            }

            @Override
            public void onAdClose(AdData ad) {
                callSplashAdDismiss();
            }

            @Override
            public void onAdLoaded(AdData ad) {
                AdResponseHelper.notifyAdLoaded(this, ad);
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onAdError(int errorCode, String message) {

            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }
        });
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // A null container is ignored, and so is a call made before a successful load.
        if (viewGroup == null) {
            return;
        }
        if (mResponse != null) {
            Context context = viewGroup.getContext();
            //插件域
            if (context instanceof PluginActivityWrapper) {
                // In the plugin case the ad is drawn into splash_ad_container of the top
                // activity's decor view; without a top activity the given container is used.
                Activity topActivity = AppContext.getActivityManager().getTopActivity();
                if (topActivity != null) {
                    View rootView = topActivity.getWindow().getDecorView();
                    FrameLayout frameLayout = rootView.findViewById(R.id.splash_ad_container);
                    showSplash(frameLayout);
                } else {
                    showSplash(viewGroup);
                }
            } else {
                showSplash(viewGroup);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The response is destroyed through its AdData type and then cleared, so later show or bid
        // calls do nothing.
        AdData mData = mResponse;
        if (mData != null) {
            mData.destroy();
            mResponse = null;
        }
        super.onDestroy();
    }

    //========================================竞价接入方式===========================================

    //竞胜回调 竞败回调
    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int lossReason, @Nullable Map<String, Object> extra) {
        // The parent is notified first, then the stored response; winPrice is truncated to an int
        // (12.9 becomes 12), and a loss reason of 2 is passed on as 2 while any other becomes 0.
        super.receiveBidResult(isWin, winPrice, lossReason, extra);
        if (isWin) {
            if (mResponse != null) {
                mResponse.biddingSuccess((int) winPrice);
            }
        } else {
            if (mResponse != null) {
                mResponse.biddingFail((int) winPrice, lossReason == 2 ? 2 : 0, "", new BiddingReport());
            }
        }
    }
}
