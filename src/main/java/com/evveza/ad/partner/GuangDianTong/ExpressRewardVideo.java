/*
 * Loads a rewarded video for one AdContent and reports each stage to AdEventEngine. show() marks
 * the content as video, builds a RewardVideoAD with a listener, and starts loading. All later work
 * happens in the SDK callbacks. On load, showNow decides whether the video plays at once in the
 * given Activity or is wrapped in an AdResponse whose lambda plays it later. The listener reads
 * the shared field, not a local, so it acts on whichever ad the latest show() assigned.
 */
package com.evveza.ad.partner.GuangDianTong;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.guangdiantong.dialog.DownloadConfirmHelper;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

import java.util.Map;

public class ExpressRewardVideo {
    private static final String TAG = "GDT ExpressRewardVideo";
    /**
     * Assigned before loadAD() runs, so the callbacks that follow loading find it set.
     */
    private RewardVideoAD rewardVideoAD;

    /**
     * extraId is sent back with the reward report. showNow chooses between playing on load and
     * handing a deferred play action to the engine.
     */
    public void show(final Activity context, final AdContent adContent, String settingId, int delay, String extraId, final boolean showNow){
        adContent.adType = AdContent.AD_TYPE_VIDEO;
        rewardVideoAD = new RewardVideoAD(context, adContent.getPlaceId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                // Immediate path: adShowPre gets a plain AdResponse before showAD plays in the
                // Activity, and the download-confirm listener is attached only after playback
                // starts.
                if (showNow) {
                    AdResponse adResponse = new AdResponse(null);
                    adResponse.setAdContent(adContent);
                    AdEventEngine.getInstance().adShowPre(adContent, null, adResponse);
                    rewardVideoAD.showAD(context);
                    // The confirm dialog is wired only when the SDK-wide pop-up flag is on and
                    // this content's showDlPopup is exactly 1.
                    if (YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                        // 注册广告下载确认弹窗监听
                        rewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                } else {
                    // Deferred path: the lambda captures the Activity and reads the field when it
                    // runs. The confirm listener is set before the engine receives the response.
                    AdResponse adResponse = new AdResponse(null, () -> rewardVideoAD.showAD(context));
                    adResponse.setAdContent(adContent);
                    if (YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                        // 注册广告下载确认弹窗监听
                        rewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                    AdEventEngine.getInstance().adShowPre(adContent, null, adResponse);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {
                // Exposure, not onADShow, is where both the reward-show and generic show events
                // are reported, reward-show first.
                AdEventEngine.getInstance().onRewardShow(context, adContent);
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Both calls share one try, so an exception is printed rather than escaping the
                // SDK callback. If the completion call throws, the notify is skipped.
                try {
                    AdEventEngine.getInstance().adRewardVideoCompleted(context, adContent);
                    AdApi.reportRewardAdNotify(adContent.getSiteId(), adContent.getCp(), extraId);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onADClick() {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                AdEventEngine.getInstance().adRewardVideoClosed(adContent);
            }

            @Override
            public void onError(AdError adError) {
                AdEventEngine.getInstance().loadAdError(context, adContent, showNow, adError.getErrorCode(), adError.getErrorMsg());
            }
        });
        // Loading starts only after the listener is registered, and nothing is shown until
        // onADLoad fires.
        rewardVideoAD.loadAD();
    }
}
