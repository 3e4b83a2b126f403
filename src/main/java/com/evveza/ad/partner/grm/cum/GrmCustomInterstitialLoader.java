/*
 * Bridges a mediation SDK's custom interstitial slot to the app's insert ads. load maps the slot's
 * network slot id to an AdConfig, asks that config's adapter for an insert ad, and reports the
 * outcome through the base class callbacks. The loaded ad is kept in mResponse, which
 * receiveBidResult and showAd use and onDestroy releases, so nothing is shown or bid on before a
 * successful load. When the slot has ext data, pricing details are also stored in GrmUtil.
 */
package com.evveza.ad.partner.grm.cum;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.evveza.common.YYScreenUtil;

import java.util.Map;

import app.ad.core.AppContext;
import ad.config.AdConfig;
import ad.core.AdData;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.slot.AdRequest;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.adapter.AbstractAdSdkAdapter;
import adsdk.bidding.BiddingReport;

@Keep
public class GrmCustomInterstitialLoader extends MediationCustomInterstitialLoader {

    /**
     * Set only by a successful load callback; null before that and after onDestroy.
     */
    public InsertAdInterface mResponse;

    @Override
    public void load(final Context context, final AdSlot adSlot, MediationCustomServiceConfig customServiceConfig) {
        // The four failure codes 20095 through 20098 each mark a different step where loading
        // stops.
        if (customServiceConfig == null) {
            callLoadFail(20095, "config null");
            return;
        }
        final AdConfig adContent = GrmUtil.getAdConfigByPlaceId(customServiceConfig.getADNNetworkSlotId());
        if (adContent == null) {
            callLoadFail(20096, "映射NewAdContent为空，应该是机型过滤");
            return;
        }

        String loadMessage = "加载自定义ADN弹窗插屏 广告商: " + adContent.cp + " 应用Id: " + adContent.appKey + " 代码位: " + adContent.placeId;
        AbstractAdSdkAdapter adSdkAdapter = AppContext.getInstance().getAdapter(adContent);
        if (adSdkAdapter == null) {
            callLoadFail(20097, "AdController控制器为空，不应该出现，请联系开发人员");
            return;
        }
        // The insert ad is requested at the context's full screen width and height.
        int width = YYScreenUtil.getWidth(context);
        int height = YYScreenUtil.getHeight(context);
        adSdkAdapter.loadInsertAd(context, new AdRequest.Builder()
                .setRequestAdType(13)
                .setSize(width, height)
                .setAdContentItem(new AdContentItem(adContent))
                .setForbidEventAnalysis(true)  // 内部自己请求的时候，不打聚合渠道的事件
                .build(), new InsertLoadListener() {
            @Override
            public void onAdLoad(InsertAdInterface response) {
                // A null result is reported as a failure and leaves mResponse unchanged.
                if (response == null) {
                    callLoadFail(20098, "response is null");
                    return;
                }

                mResponse = response;
                String successMessage = "加载自定义ADN模板弹窗插屏，成功 广告商: " + adContent.cp + " 应用Id: " + adContent.appKey
                        + " 代码位: " + adContent.placeId + " 实际价格: " + response.commonParams().getRealEcpm() + " 竞价价格: " +
                        response.commonParams().getEcpm() + " 保价价格: " + response.commonParams().getInsuredEcpm() +
                        " 广告价格权重: " + response.commonParams().getAdPriceWeight() + " clientBidding: " + (getBiddingType() == 1);

                if (adSlot != null) {
                    String ext = adSlot.getExt();
                    // Nothing is stored when the slot is null or its ext is empty.
                    if (!TextUtils.isEmpty(ext)) {
                        // The parts are joined directly, so ext "a", cp "x", appKey "1", placeId
                        // "2" and priority 3 give the key "ax123".
                        String key = ext + adContent.cp + adContent.appKey + adContent.placeId + adContent.priority;
                        TemplateAdBean bean = new TemplateAdBean();
                        bean.weight = response.commonParams().getAdPriceWeight();
                        bean.absCp = response.commonParams().getAbsCp();
                        bean.realRequestId = response.commonParams().getRealRequestId();
                        bean.requestPlaceId = response.commonParams().getRequestPlaceId();
                        bean.cp = response.commonParams().getCp();
                        GrmUtil.addTemplateAdBean(key, bean);
                    }
                }
                // For bidding type 1 the real eCPM is reported as the price; any other type
                // reports success with no price.
                if(getBiddingType() == 1){
                    callLoadSuccess(response.commonParams().getRealEcpm());
                }else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onError(int code, String msg, AdRequest slotConfig) {
                String failMessage = "加载自定义ADN模板弹窗插屏，失败 广告商: " + adContent.cp + " 应用Id: " + adContent.appKey
                        + " 代码位: " + adContent.placeId + " 错误码: " + code + " 错误信息: " + msg;
                // The adapter's code and message are forwarded as they are.
                callLoadFail(code, msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the loaded ad and clears the field, turning later bid and show calls into
        // no-ops.
        if (mResponse!=null) {
            mResponse.destroy();
            mResponse = null;
        }
        super.onDestroy();
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, @Nullable Map<String, Object> lossNotifyInfo) {
        // The base class is notified before the loaded ad, if any, is told the result.
        super.receiveBidResult(win, winPrice, loseReason, lossNotifyInfo);
        if(win){
            if(mResponse != null){
                // The win price is truncated to an int, so 7.99 becomes 7.
                mResponse.biddingSuccess((int) winPrice);
            }
        }else{
            if(mResponse != null){
                // Only a loseReason of 2 keeps its value; any other reason is sent as 0.
                mResponse.biddingFail((int) winPrice, loseReason == 2 ? 2 : 0, "", new BiddingReport());
            }
        }
    }

    /**
     * 广告展示成功时需向聚合（优选）广告平台进行上报
     */
    @Override
    public void showAd(Activity activity) {
        if (activity == null) return;
        if (mResponse == null) return;
        // A plugin wrapper is swapped for the app's top activity, or for its original activity
        // when there is no top activity.
        if(activity instanceof PluginActivityWrapper){
            Activity topActivity = AppContext.getActivityManager().getTopActivity();
            if(topActivity == null) {
                activity = ((PluginActivityWrapper)activity).mOriginActivity;
            }else {
                activity = topActivity;
            }
        }
        // A null or destroyed activity ends the call without any mediation callback.
        if(activity == null || activity.isDestroyed()){
            return ;
        }
        mResponse.showInsert(activity, new InsertListener() {
            @Override
            public void onAdExposed(AdData adData) {
                callInterstitialShow();                   //通知聚合广告已显示
            }

            @Override
            public void onAdClose(AdData adData) {
                callInterstitialClosed();                 //通知聚合广告已关闭
            }

            @Override
            public void onAdClick(AdData adData) {
                callInterstitialAdClick();                  //通知聚合广告已点击
            }


            // Download dialog events are not forwarded to the mediation side.
            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            // Show errors are not forwarded to the mediation side.
            @Override
            public void onAdError(int code, String msg) {

            }

            @Override
            public void onStartDownload() {

            }
        });
    }
}
