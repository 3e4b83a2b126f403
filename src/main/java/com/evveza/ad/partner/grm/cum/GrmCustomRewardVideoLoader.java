/*
 * Connects a mediation SDK's custom reward-video slot to the app's own ad adapters. load maps the
 * SDK slot id to an AdConfig, picks an adapter, and sends the request down the insert, full-screen
 * or reward path according to the config's adType. Each load listener stores the returned ad in
 * mResponse, may record a TemplateAdBean under a key built from the slot's ext string, and reports
 * success with or without a price. receiveBidResult and showAd later act on that same mResponse,
 * and onDestroy releases it, so a successful load must come before bidding or showing has any
 * effect.
 */
package com.evveza.ad.partner.grm.cum;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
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
import ma.my.m0.ma.mh.fullscreen.FullScreenAdInterface;
import ma.my.m0.ma.mh.fullscreen.FullScreenListener;
import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import ma.my.m0.ma.mh.insert.InsertListener;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import app.ad.core.base.response.reward.RewardAdCallbacks;
import app.ad.core.reward.RewardAdListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import app.ad.core.base.response.reward.RewardAdResponse;
import adsdk.bidding.BiddingReport;

@Keep
public class GrmCustomRewardVideoLoader extends MediationCustomRewardVideoLoader {
    public final String TAG = "GrmCustomReward";

    /**
     * The ad from the most recent successful load of any of the three kinds, shared by
     * receiveBidResult, showAd and onDestroy. It stays null until a load succeeds, and each later
     * success overwrites it.
     */
    public AdData mResponse;

    /**
     * Requests a reward ad with request type 11, using a content item built from the config, and
     * turns the adapter's outcome into the SDK's load callbacks. The stored RewardAdResponse is
     * what showReward later recognizes.
     */
    private void loadReward(Context activity, AdConfig adContent, AbstractAdSdkAdapter adController, AdSlot adSlot) {
        // The request size is the width and height that YYScreenUtil gives for the passed context.
        int width = YYScreenUtil.getWidth(activity);
        int height = YYScreenUtil.getHeight(activity);

        adController.loadRewardAd(activity, new AdRequest.Builder()
                .setRequestAdType(11)
                .setSize(width, height)
                .setAdContentItem(new AdContentItem(adContent))
                        .setForbidEventAnalysis(true)
                .build(), new RewardAdListener2() {

            @Override
            public void onAdLoad(RewardAdResponse response) {
                // A null response becomes a load failure with code 20098, so the SDK is never told
                // of a success with nothing stored to show.
                if (response == null) {
                    String msg = "response is null";
                    callLoadFail(20098, msg);
                    return;
                }
                // The ad is stored before success is reported, so that receiveBidResult and
                // showAd, which follow the load, can find it.
                mResponse = response;

                String loadedMsg = "加载自定义ADN激励视频成功 " +
                        "广告商: " + adContent.cp + " 应用Id: " + adContent.appKey + " 代码位: " + adContent.placeId +
                        " 实际价格: " + response.commonParams().getRealEcpm() +
                        " 竞价价格: " + response.commonParams().getEcpm() +
                        " 保价价格: " + response.commonParams().getInsuredEcpm() +
                        " 广告价格权重: " + response.commonParams().getAdPriceWeight() +
                        " clientBidding: " + (getBiddingType() == 1);

                // A template record is kept only when the slot exists and its ext string is
                // non-empty. The key appends cp, appKey, placeId and priority to that string: for
                // example, ext "u1", cp "a", appKey "k", placeId "p" and priority 3 give "u1akp3".
                if (adSlot != null) {
                    String userId = adSlot.getExt();
                    if (!TextUtils.isEmpty(userId)) {
                        userId += adContent.cp;
                        userId += adContent.appKey;
                        userId += adContent.placeId;
                        userId += adContent.priority;

                        // The bean copies the response's price weight, absCp, cp and the two
                        // request ids, so that GrmUtil holds them under the key built above.
                        TemplateAdBean bean = new TemplateAdBean();
                        bean.weight = response.commonParams().getAdPriceWeight();
                        bean.absCp = response.commonParams().getAbsCp();
                        bean.cp = response.commonParams().getCp();
                        bean.realRequestId = response.commonParams().getRealRequestId();
                        bean.requestPlaceId = response.commonParams().getRequestPlaceId();
                        GrmUtil.addTemplateAdBean(userId, bean);
                    }
                }

                // Bidding type 1 passes the response's real eCPM along with the success. Any other
                // bidding type reports success with no price.
                if (getBiddingType() == 1) callLoadSuccess(response.commonParams().getRealEcpm());
                else callLoadSuccess();
            }

            @Override
            public void onError(int code, String message, AdRequest adRequest) {
                String msg = "加载自定义ADN激励视频成功，失败 " +
                        "广告商: " + adContent.cp + " 应用Id: " + adContent.appKey + " 代码位: " + adContent.placeId +
                        " 错误码: " + code +
                        " 错误信息: " + message;
                // The adapter's own code and message are passed unchanged as the SDK load failure.
                callLoadFail(code, message);
            }

            @Override
            public void onLoadFailure(int code, String message, AdRequest adRequest) {
                // This is only reported to AdReporter. The SDK's load callbacks are driven solely
                // by onAdLoad and onError.
                AdReporter.reportFailure(this, code, message, adRequest);
            }

            @Override
            public void onAdLoaded(AdData ad) {
                // Like onLoadFailure, this goes only to AdReporter and does not touch the SDK
                // callbacks.
                AdReporter.reportAdShown(this, ad);
            }
        });
    }

    /**
     * Follows the same flow as loadReward, but asks for a full-screen ad with request type 12. The
     * stored FullScreenAdInterface is what showFullVideo later recognizes.
     */
    private void loadFullVideo(Context activity, AdConfig adContent, AbstractAdSdkAdapter adController, AdSlot adSlot) {
        int width = YYScreenUtil.getWidth(activity);
        int height = YYScreenUtil.getHeight(activity);

        adController.loadFullScreenAd(activity, new AdRequest.Builder()
                .setRequestAdType(12)
                .setSize(width, height)
                .setAdContentItem(new AdContentItem(adContent))
                        .setForbidEventAnalysis(true)
                .build(), new FullScreenLoadListener() {
            @Override
            public void onAdLoad(FullScreenAdInterface response) {
                // Null handling matches the reward path: code 20098, and mResponse is left
                // untouched.
                if (response == null) {
                    String msg = "response is null";
                    callLoadFail(20098, msg);
                    return;
                }
                // Overwrites any ad kept from an earlier load of this loader.
                mResponse = response;

                String loadedMsg = "加载自定义ADN激励视频成功 " +
                        "广告商: " + adContent.cp + " 应用Id: " + adContent.appKey + " 代码位: " + adContent.placeId +
                        " 实际价格: " + response.commonParams().getRealEcpm() +
                        " 竞价价格: " + response.commonParams().getEcpm() +
                        " 保价价格: " + response.commonParams().getInsuredEcpm() +
                        " 广告价格权重: " + response.commonParams().getAdPriceWeight() +
                        " clientBidding: " + (getBiddingType() == 1);

                // The key and bean are built exactly as on the reward path, so records from both
                // ad kinds share one key scheme in GrmUtil.
                if (adSlot != null) {
                    String userId = adSlot.getExt();
                    if (!TextUtils.isEmpty(userId)) {
                        userId += adContent.cp;
                        userId += adContent.appKey;
                        userId += adContent.placeId;
                        userId += adContent.priority;

                        TemplateAdBean bean = new TemplateAdBean();
                        bean.weight = response.commonParams().getAdPriceWeight();
                        bean.absCp = response.commonParams().getAbsCp();
                        bean.cp = response.commonParams().getCp();
                        bean.realRequestId = response.commonParams().getRealRequestId();
                        bean.requestPlaceId = response.commonParams().getRequestPlaceId();
                        GrmUtil.addTemplateAdBean(userId, bean);
                    }
                }

                // The price rule is the same as on the reward path: the real eCPM is sent only
                // when the bidding type is 1.
                if (getBiddingType() == 1) callLoadSuccess(response.commonParams().getRealEcpm());
                else callLoadSuccess();
            }

            @Override
            public void onError(int code, String message, AdRequest adRequest) {
                String msg = "加载自定义ADN激励视频成功，失败 " +
                        "广告商: " + adContent.cp + " 应用Id: " + adContent.appKey + " 代码位: " + adContent.placeId +
                        " 错误码: " + code +
                        " 错误信息: " + message;
                // The failure is forwarded with the adapter's code and message.
                callLoadFail(code, message);
            }

            @Override
            public void onLoadFailure(int code, String message, AdRequest adRequest) {
                AdReporter.reportFailure(this, code, message, adRequest);
            }

            @Override
            public void onAdLoaded(AdData ad) {
                AdReporter.reportAdShown(this, ad);
            }
        });
    }

    /**
     * Handles the template insert case (adType 13) and sends request type 12, like loadFullVideo.
     * The stored InsertAdInterface is what showInsert later recognizes.
     */
    private void loadInsert(Context activity, AdConfig adContent, AbstractAdSdkAdapter adController, AdSlot adSlot) {
        int width = YYScreenUtil.getWidth(activity);
        int height = YYScreenUtil.getHeight(activity);

        adController.loadInsertAd(activity, new AdRequest.Builder()
                        .setRequestAdType(12)
                        .setSize(width, height)
                        .setAdContentItem(new AdContentItem(adContent))
                        .setForbidEventAnalysis(true)
                        .build(), new InsertLoadListener() {
                    @Override
                    public void onAdLoad(InsertAdInterface response) {
                        // A missing response fails with code 20098 before anything is stored.
                        if (response == null) {
                            String msg = "response is null";
                            callLoadFail(20098, msg);
                            return;
                        }
                        mResponse = response;

                        String loadedMsg = "加载自定义ADN激励视频成功 " +
                                "广告商: " + adContent.cp + " 应用Id: " + adContent.appKey + " 代码位: " + adContent.placeId +
                                " 实际价格: " + response.commonParams().getRealEcpm() +
                                " 竞价价格: " + response.commonParams().getEcpm() +
                                " 保价价格: " + response.commonParams().getInsuredEcpm() +
                                " 广告价格权重: " + response.commonParams().getAdPriceWeight() +
                                " clientBidding: " + (getBiddingType() == 1);

                        // The template record is written only when the slot carries a non-empty
                        // ext string.
                        if (adSlot != null) {
                            String userId = adSlot.getExt();
                            if (!TextUtils.isEmpty(userId)) {
                                userId += adContent.cp;
                                userId += adContent.appKey;
                                userId += adContent.placeId;
                                userId += adContent.priority;

                                TemplateAdBean bean = new TemplateAdBean();
                                bean.weight = response.commonParams().getAdPriceWeight();
                                bean.absCp = response.commonParams().getAbsCp();
                                bean.cp = response.commonParams().getCp();
                                bean.realRequestId = response.commonParams().getRealRequestId();
                                bean.requestPlaceId = response.commonParams().getRequestPlaceId();
                                GrmUtil.addTemplateAdBean(userId, bean);
                            }
                        }

                        // The real eCPM is attached only for bidding type 1.
                        if (getBiddingType() == 1) callLoadSuccess(response.commonParams().getRealEcpm());
                        else callLoadSuccess();
                    }

                    @Override
                    public void onError(int code, String message, AdRequest adRequest) {
                        String msg = "加载自定义ADN激励视频成功，失败 " +
                                "广告商: " + adContent.cp + " 应用Id: " + adContent.appKey + " 代码位: " + adContent.placeId +
                                " 错误码: " + code +
                                " 错误信息: " + message;
                        callLoadFail(code, message);
                    }

                    @Override
                    public void onLoadFailure(int code, String message, AdRequest adRequest) {
                        AdReporter.reportFailure(this, code, message, adRequest);
                    }

                    @Override
                    public void onAdLoaded(AdData ad) {
                        AdReporter.reportAdShown(this, ad);
                    }
                });
    }

    /**
     * Entry point for the mediation SDK. Each early exit reports its own failure code (20095 for a
     * null config, 20096 when no AdConfig maps to the slot, 20097 when no adapter is found) and
     * returns before any request is made.
     */
    @Override
    public void load(Context activity, AdSlot adSlot, final MediationCustomServiceConfig config) {
        if (config == null) {
            callLoadFail(20095, "config null");
            return;
        }
        // The SDK's network slot id is the only key used to find the app's AdConfig.
        AdConfig adContent = GrmUtil.getAdConfigByPlaceId(config.getADNNetworkSlotId());

        // A null lookup ends the load here with code 20096.
        if (adContent == null) {
            String msg = "映射NewAdContent为空，应该是机型过滤";
            callLoadFail(20096, msg);
            return ;
        }

        // AppContext supplies the adapter for this config. Without one nothing can be requested,
        // so the load fails with code 20097.
        AbstractAdSdkAdapter adController = AppContext.getInstance().getAdController(adContent);
        if (adController == null) {
            String msg = "AdController控制器为空，不应该出现，请联系开发人员 " +
                    "广告商: " + adContent.cp + " 应用Id: " + adContent.appKey + " 代码位: " + adContent.placeId;
            callLoadFail(20097, msg);
            return;
        }

        String msg = "加载自定义ADN激励视频 " +
                "广告商: " + adContent.cp + " 应用Id: " + adContent.appKey + " 代码位: " + adContent.placeId +
                " 请求类型: " + (adContent.adType == 13 ? "模板插页" : (adContent.adType == 12 ? "全屏视频" : "激励视频"));

        // 13: template insert, 12: full screen video, otherwise reward video
        if (adContent.adType == 13) {
            // Each branch reuses the same context, config, adapter and slot. Only the request type
            // and the listener differ between them.
            loadInsert(activity, adContent, adController, adSlot);
        } else if (adContent.adType == 12) {
            loadFullVideo(activity, adContent, adController, adSlot);
        } else {
            // Any adType other than 13 or 12, including unexpected values, falls through to the
            // reward path.
            loadReward(activity, adContent, adController, adSlot);
        }
    }

    /**
     * Lets the superclass record the outcome first, then forwards it to the stored ad. winnerPrice
     * is cast to int, which drops the fraction, so 12.9 becomes 12.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, @Nullable Map<String, Object> externalABParam) {
        super.receiveBidResult(win, winnerPrice, loseReason, externalABParam);
        // If no ad has been loaded, a win or a loss is ignored here.
        if (win) {
            if (mResponse != null) {
                mResponse.biddingSuccess((int) winnerPrice);
            }
        } else {
            if (mResponse != null) {
                // A lose reason of 2 is passed on as 2, and every other reason becomes 0. The call
                // also carries an empty string and a new BiddingReport.
                mResponse.biddingFail((int) winnerPrice, loseReason == 2 ? 2 : 0, "", new BiddingReport());
            }
        }
    }

    /**
     * Finds a usable Activity, then hands mResponse to all three show methods. Each of them
     * returns at once unless mResponse is of its own type.
     */
    @Override
    public void showAd(Activity activity) {
        if (activity == null) return;
        if (mResponse == null) return;
        // When the SDK passes a PluginActivityWrapper, the ad is shown on the activity monitor's
        // top activity, or on the wrapper's mOriginActivity if the monitor has none.
        if (activity instanceof PluginActivityWrapper) {
            Activity act = AppContext.getActivityMonitor().getTopActivity();
            if (act == null) act = ((PluginActivityWrapper) activity).mOriginActivity;
            activity = act;
        }
        // Both fallbacks can still give null, and a destroyed activity cannot host the ad, so
        // either case returns without showing.
        if (activity == null) return;
        if (activity.isDestroyed()) return;

        // The calls run in this order: insert, full-screen, then reward.
        showInsert(mResponse, activity);
        showFullVideo(mResponse, activity);
        showReward(mResponse, activity);

    }

    /**
     * Shows an insert ad and maps its events onto the reward-video callbacks. This ad kind has no
     * reward event, so exposure is reported both as the show and as a verified reward.
     */
    private void showInsert(AdData response, Activity activity) {
        if (!(response instanceof InsertAdInterface)) {
            return;
        }
        ((InsertAdInterface) response).showInsert(activity, new InsertListener() {
            @Override
            public void onAdExposed(AdData response) {
                callRewardVideoAdShow();
                // The reward item has amount 0, a null name and null custom data, and rewardVerify
                // always returns true.
                MediationRewardItem item = new MediationRewardItem() {
                    @Override
                    public float getAmount() {
                        return 0;
                    }

                    @Override
                    public String getRewardName() {
                        return null;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;
                    }

                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }
                };

                callRewardVideoRewardVerify(item);
            }

            @Override
            public void onAdError(int code, String msg) {
                // The code and message are dropped, so the SDK receives only a bare error
                // callback.
                callRewardVideoError();
            }

            @Override
            public void onAdClose(AdData response) {
                // Close and click events map directly to the matching reward-video callbacks.
                callRewardVideoAdClosed();
            }

            @Override
            public void onAdClick(AdData response) {
                callRewardVideoAdClick();
            }

            @Override
            public void onAdLoaded(AdData ad) {
                // Load and request-failure events go to AdResponseHelper, not to the SDK
                // callbacks.
                AdResponseHelper.notifyAdLoaded(this, ad);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            // Download dialog and download start events are ignored on this path.
            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onStartDownload() {

            }
        });
    }

    /**
     * Applies the same mapping as showInsert to full-screen ads: playback completion and skip
     * events are ignored, and exposure counts as both the show and a verified reward.
     */
    private void showFullVideo(AdData response, Activity activity) {
        if (!(response instanceof FullScreenAdInterface)) {
            return;
        }
        ((FullScreenAdInterface) response).showFullScreen(activity, new FullScreenListener() {
            @Override
            public void playCompletion() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdExposed(AdData response) {
                callRewardVideoAdShow();
                // This is the same fixed item as on the insert path: amount 0, no name, no custom
                // data, and a verification that always passes.
                MediationRewardItem item = new MediationRewardItem() {
                    @Override
                    public float getAmount() {
                        return 0;
                    }

                    @Override
                    public String getRewardName() {
                        return null;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;
                    }

                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }
                };

                callRewardVideoRewardVerify(item);
            }

            @Override
            public void onAdError(int code, String msg) {
                // The error code and message are not forwarded.
                callRewardVideoError();
            }

            @Override
            public void onAdClose(AdData response) {
                callRewardVideoAdClosed();
            }

            @Override
            public void onAdClick(AdData response) {
                callRewardVideoAdClick();
            }

            @Override
            public void onAdLoaded(AdData ad) {
                AdResponseHelper.notifyAdLoaded(this, ad);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onStartDownload() {

            }
        });
    }

    /**
     * For real reward ads, the reward is granted on the ad's own onReward event rather than on
     * exposure. onAdExposed therefore reports only the show.
     */
    private void showReward(AdData response, Activity activity) {
        if (!(response instanceof RewardAdResponse)) {
            return;
        }
        ((RewardAdResponse) response).showReward(activity, new RewardAdListener() {
            @Override
            public void onVideoCompleted() {
                // Video completion goes to RewardAdCallbacks and not to the SDK.
                RewardAdCallbacks.notifyVideoCompleted(this);
            }

            // Video errors are dropped here. Only onAdError reaches callRewardVideoError.
            @Override
            public void onVideoError(int code, String msg) {

            }

            @Override
            public void onReward() {

                // The item has amount 0 and no name or custom data, and it always reports a
                // verified reward.
                MediationRewardItem item = new MediationRewardItem() {
                    @Override
                    public float getAmount() {
                        return 0;
                    }

                    @Override
                    public String getRewardName() {
                        return null;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;
                    }

                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }
                };

                callRewardVideoRewardVerify(item);
            }

            @Override
            public void onAdExposed(AdData response) {
                // Exposure signals only the show, so one view does not grant the reward twice.
                callRewardVideoAdShow();
            }

            @Override
            public void onAdError(int code, String msg) {
                callRewardVideoError();
            }

            @Override
            public void onAdClose(AdData response) {
                callRewardVideoAdClosed();
            }

            @Override
            public void onAdClick(AdData response) {
                callRewardVideoAdClick();
            }

            @Override
            public void onAdLoaded(AdData ad) {
                // As on the other show paths, these two events go to AdResponseHelper.
                AdResponseHelper.notifyAdLoaded(this, ad);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onStartDownload() {

            }
        });
    }

    /**
     * Destroys and clears the stored ad before the superclass tears down. Any later
     * receiveBidResult or showAd then finds null and does nothing.
     */
    @Override
    public void onDestroy() {
        if (mResponse != null) {
            mResponse.destroy();
            mResponse = null;
        }
        super.onDestroy();
    }
}
