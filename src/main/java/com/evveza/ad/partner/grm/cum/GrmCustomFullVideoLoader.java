/*
 * Bridges a mediation SDK's custom full-screen video slot to the app's own ad adapters. load maps
 * the slot's network slot id to an AdConfig and asks the matching adapter for a full-screen ad. It
 * keeps the result in mResponse and reports success or failure through the base class callbacks.
 * receiveBidResult and showAd act only on that stored response, so both do nothing until a load
 * has succeeded, and onDestroy releases it. When the slot carries ext data, load also stores the
 * ad's pricing details in GrmUtil under a key built from that data.
 */
package com.evveza.ad.partner.grm.cum;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.evveza.common.YYScreenUtil;

import java.util.Map;

import app.ad.core.AppContext;
import ad.config.AdConfig;
import ad.core.AdData;
import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import ma.my.m0.ma.mh.fullscreen.FullScreenAdInterface;
import ma.my.m0.ma.mh.fullscreen.FullScreenListener;
import ad.core.slot.AdRequest;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.adapter.AbstractAdSdkAdapter;
import adsdk.bidding.BiddingReport;

@Keep
public class GrmCustomFullVideoLoader extends MediationCustomFullVideoLoader {


    /**
     * Set only by a successful load callback and cleared by onDestroy; while null, bid results and
     * showAd are ignored.
     */
    public FullScreenAdInterface mResponse;

    @Override
    public void load(final Context context, final AdSlot adSlot, MediationCustomServiceConfig customServiceConfig) {
        // Each early exit reports its own code, from 20095 through 20098, so the mediation side
        // can tell which step stopped the load.
        if (customServiceConfig == null) {
            callLoadFail(20095, "config null");
            return;
        }
        final AdConfig adContent = GrmUtil.getAdConfigByPlaceId(customServiceConfig.getADNNetworkSlotId());
        if (adContent == null) {
            callLoadFail(20096, "映射NewAdContent为空，应该是机型过滤");
            return;
        }

        String loadMessage = "加载自定义ADN全屏视频 广告商: " + adContent.cp + " 应用Id: " + adContent.appKey + " 代码位: " + adContent.placeId;
        // The adapter is chosen per config, so one loader class serves whichever ad source the
        // slot id maps to.
        AbstractAdSdkAdapter adSdkAdapter = AppContext.getInstance().getAdapter(adContent);
        if (adSdkAdapter == null) {
            callLoadFail(20097, "AdController控制器为空，不应该出现，请联系开发人员");
            return;
        }
        // The request asks for the full screen size of the given context, not a size taken from
        // the AdSlot.
        int width = YYScreenUtil.getWidth(context);
        int height = YYScreenUtil.getHeight(context);
        adSdkAdapter.loadFullScreenAd(context, new AdRequest.Builder()
                .setRequestAdType(12)
                .setSize(width, height)
                .setAdContentItem(new AdContentItem(adContent))
                .setForbidEventAnalysis(true)  // 内部自己请求的时候，不打聚合渠道的事件
                .build(), new FullScreenLoadListener() {
            @Override
            public void onAdLoad(FullScreenAdInterface response) {
                // A null result is turned into a load failure, so mResponse is never set to null
                // by a load.
                if (response == null) {
                    callLoadFail(20098, "response is null");
                    return;
                }
                mResponse = response;
                String successMessage = "加载自定义ADN插全屏，成功 广告商: " + adContent.cp + " 应用Id: " + adContent.appKey
                        + " 代码位: " + adContent.placeId + " 实际价格: " + response.commonParams().getRealEcpm() + " 竞价价格: " +
                        response.commonParams().getEcpm() + " 保价价格: " + response.commonParams().getInsuredEcpm() +
                        " 广告价格权重: " + response.commonParams().getAdPriceWeight() + " clientBidding: " + (getBiddingType() == 1);
                if (adSlot != null) {
                    String ext = adSlot.getExt();
                    // Skipped when the slot is null or its ext is null or empty, so nothing is
                    // stored in GrmUtil.
                    if (!TextUtils.isEmpty(ext)) {
                        // The parts are joined with no separator; for example ext "a", cp "x",
                        // appKey "1", placeId "2" and priority 3 give "ax123".
                        String key = ext + adContent.cp + adContent.appKey + adContent.placeId + adContent.priority;
                        TemplateAdBean bean = new TemplateAdBean();
                        bean.weight = response.commonParams().getAdPriceWeight();
                        bean.absCp = response.commonParams().getAbsCp();
                        bean.cp = response.commonParams().getCp();
                        bean.realRequestId = response.commonParams().getRealRequestId();
                        bean.requestPlaceId = response.commonParams().getRequestPlaceId();
                        GrmUtil.addTemplateAdBean(key, bean);
                    }
                }

                // With bidding type 1, the case the log text labels clientBidding, the real eCPM
                // goes to the mediation side as this ad's price; otherwise success is reported
                // with no price.
                if (getBiddingType() == 1) {
                    callLoadSuccess(response.commonParams().getRealEcpm());
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onError(int code, String msg, AdRequest slotConfig) {
                String failMessage = "加载自定义ADN插全屏，失败 广告商: " + adContent.cp + " 应用Id: " + adContent.appKey
                        + " 代码位: " + adContent.placeId + " 错误码: " + code + " 错误信息: " + msg;
                // The inner adapter's error code and message are passed on unchanged.
                callLoadFail(code, msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Destroying and nulling the response makes later bid results and showAd calls no-ops.
        if (mResponse!=null) {
            mResponse.destroy();
            mResponse = null;
        }
        super.onDestroy();
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, @Nullable Map<String, Object> lossNotifyInfo) {
        // The base class is told first; the result is then forwarded to the loaded ad, if any.
        super.receiveBidResult(win, winPrice, loseReason, lossNotifyInfo);
        if(win){
            if(mResponse != null){
                // The price is cut to an int, so a win at 12.9 is reported as 12.
                mResponse.biddingSuccess((int) winPrice);
            }
        }else{
            if(mResponse != null){
                // A loseReason of 2 is forwarded as 2 and every other reason as 0.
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
        // For a plugin wrapper activity, the ad is shown on the app's current top activity if
        // there is one, else on the wrapped original activity.
        if(activity instanceof PluginActivityWrapper){
            Activity topActivity = AppContext.getActivityManager().getTopActivity();
            if(topActivity == null) {
                activity = ((PluginActivityWrapper)activity).mOriginActivity;
            }else {
                activity = topActivity;
            }
        }
        // Either fallback may be null or already destroyed; the show is then skipped with no
        // callback to the mediation side.
        if(activity == null || activity.isDestroyed()){
            return ;
        }
        mResponse.showFullScreen(activity, new FullScreenListener() {  //插屏全屏
            @Override
            public void onAdExposed(AdData adData1) {
                callFullVideoAdShow();                   //通知聚合广告已显示
            }

            @Override
            public void onAdClose(AdData adData1) {
                callFullVideoAdClosed();                 //通知聚合广告已关闭
            }

            @Override
            public void onAdClick(AdData adData1) {
                callFullVideoAdClick();                  //通知聚合广告已点击
            }

            @Override
            public void playCompletion() {         //视频播放完毕
                callFullVideoComplete();
            }

            @Override
            public void onSkippedVideo() {        //视频播放被跳过
                callFullVideoSkippedVideo();
            }

            // Download events have no matching mediation callback and are dropped.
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
            public void onAdError(int code, String msg) {
                // The error code and message are not passed on, only the fact that an error
                // happened.
                callFullVideoError();
            }
        });
    }
}
