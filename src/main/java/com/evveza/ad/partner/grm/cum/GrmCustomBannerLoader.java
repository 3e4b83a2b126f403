/*
 * Custom banner loader plugged into the ByteDance mediation layer. load maps the mediation slot id
 * to this app's ad config, asks the matching SDK adapter for a banner and, on success, keeps the
 * returned template view and reports success back to mediation. mResponse is the state the later
 * calls share, so getAdView, receiveBidResult and onDestroy act only after a successful load and
 * do nothing once it has been destroyed. The checks in this class fail with codes 20095 to 20098
 * through callLoadFail, while SDK errors pass on their own code and message.
 */
package com.evveza.ad.partner.grm.cum;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.evveza.common.YYScreenUtil;

import java.util.Map;

import app.ad.core.AppContext;
import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.slot.AdRequest;
import ad.core.AdData;
import ad.core.AdReporter;
import ad.core.drawad.AdLoadListener;
import ad.core.drawad.TemplateAdView;
import app.ad.adapter.AbstractAdSdkAdapter;
import adsdk.bidding.BiddingReport;

/**
 * 自定义banner广告实现
 */
@Keep
public class GrmCustomBannerLoader extends MediationCustomBannerLoader {

    /**
     * Set only in onAdLoad and cleared in onDestroy; holds the loaded banner that getAdView
     * renders and that bid results are forwarded to.
     */
    public TemplateAdView mResponse;

    /**
     * The mediation slot id is the key into this app's ad configs, so a missing config stops the
     * load before any adapter is looked up.
     */
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        if (serviceConfig == null) {
            callLoadFail(20095, "config null");
            return;
        }
        String placeId = serviceConfig.getADNNetworkSlotId();
        AdConfig adConfig = GrmUtil.getAdConfigByPlaceId(placeId);
        if (adConfig == null) {
            callLoadFail(20096, "映射NewAdContent为空，应该是机型过滤");//可能机型过滤
            return;
        }
        String msg = "加载自定义ADN Banner 广告商: " + adConfig.cp + " 应用Id: " + adConfig.appKey +
                " 代码位: " + adConfig.placeId;
        AbstractAdSdkAdapter adapter = AppContext.getAdController().getAdapter(adConfig);
        if (adapter == null) {
            callLoadFail(20097, "AdController控制器为空，不应该出现，请联系开发人员");
            return;
        }
        // The request is sized to the full screen width and height, tagged with type 16 and marked
        // with setForbidEventAnalysis(true).
        int screenWidth = YYScreenUtil.getWidth(context);
        int height = YYScreenUtil.getHeight(context);
        AdRequest request = new AdRequest.Builder()
                .setRequestAdType(16)
                .setSize(screenWidth, height)
                .setAdContentItem(new AdContentItem(adConfig))
                .setForbidEventAnalysis(true)
                .build();
        adapter.loadBannerAd(context, request, new AdLoadListener() {
            @Override
            public void onLoadFailure(int code, String errorMsg, AdRequest err) {
                AdReporter.reportFailure(this, code, errorMsg, err);
            }

            @Override
            public void onAdLoaded(AdData ad) {
                AdReporter.reportAdShown(this, ad);
            }

            @Override
            public void onError(int code, String message, AdRequest err) {
                String msg = "加载自定义ADN Banner，失败 " +
                        "广告商: " + adConfig.cp + " 应用Id: " + adConfig.appKey +
                        " 代码位: " + adConfig.placeId + " 错误码: " + code + " 错误信息: " + message;
                callLoadFail(code, message);
            }

            @Override
            public void onAdLoad(TemplateAdView response) {
                // A null response counts as a failure, so mResponse never holds null after a
                // success.
                if (response == null) {
                    callLoadFail(20098, "response is null");
                    return;
                }
                mResponse = response;
                String msg = "加载自定义ADN Banner，成功 " +
                        "广告商: " + adConfig.cp +
                        " 应用Id: " + adConfig.appKey + " 代码位: " + adConfig.placeId +
                        " 实际价格: " + response.commonParams().getRealEcpm() + " 竞价价格: " + response.commonParams().getEcpm() +
                        " 保价价格: " + response.commonParams().getInsuredEcpm()
                        + " 广告价格权重: " + response.commonParams().getAdPriceWeight() + " clientBidding: " + (getBiddingType() == 1);
                // When the slot carries a non-empty ext string, a TemplateAdBean is stored under a
                // key made by appending cp, appKey, placeId and priority to it. For example, ext
                // "s1", cp "baidu", appKey "k", placeId "p" and priority 3 give "s1baidukp3".
                // Without a slot or an ext, nothing is stored.
                if (adSlot != null) {
                    String getExt = adSlot.getExt();
                    if (!TextUtils.isEmpty(getExt)) {
                        getExt = getExt + adConfig.cp;
                        getExt = getExt + adConfig.appKey;
                        getExt = getExt + adConfig.placeId;
                        getExt = getExt + adConfig.priority;
                        TemplateAdBean templateAdBean = new TemplateAdBean();
                        templateAdBean.weight = response.commonParams().getAdPriceWeight();
                        templateAdBean.absCp = response.commonParams().getAbsCp();
                        templateAdBean.cp = response.commonParams().getCp();
                        templateAdBean.realRequestId = response.commonParams().getRealRequestId();
                        templateAdBean.requestPlaceId = response.commonParams().getRequestPlaceId();
                        GrmUtil.addTemplateAdBean(getExt, templateAdBean);
                    }
                }
                // 1 表示客户端竞价
                if (getBiddingType() == 1) {
                    callLoadSuccess(response.commonParams().getRealEcpm());
                } else {
                    callLoadSuccess();
                }
            }
        });
    }

    /**
     * Returns null until a load succeeds and again after onDestroy; the view is built with the
     * application context rather than the load context.
     */
    @Override
    public View getAdView() {
        if (mResponse == null) return null;
        return mResponse.getView(AppContext.getContext());
    }

    /**
     * After the base class handles the result, the outcome goes to the loaded response with the
     * winning price truncated to int, so 123.9 becomes 123. On a loss, reason 2 is passed as 2 and
     * every other reason as 0, with an empty message and a new BiddingReport.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int reason,
                                 @Nullable Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, reason, extra);
        if (win) {
            if (mResponse != null) {
                mResponse.biddingSuccess((int) winnerPrice);
            }
        } else {
            if (mResponse != null) {
                mResponse.biddingFail((int) winnerPrice, reason == 2 ? 2 : 0, "", new BiddingReport());
            }
        }
    }

    /**
     * Destroys and drops the response before the base class cleanup, so later getAdView calls
     * return null.
     */
    @Override
    public void onDestroy() {
        if(mResponse != null){
            mResponse.destroy();
            mResponse = null;
        }
        super.onDestroy();
    }
}
