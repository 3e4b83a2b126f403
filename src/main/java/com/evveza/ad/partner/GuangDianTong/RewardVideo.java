/*
 * Loads a rewarded video from any Context and reports its lifecycle to AdEventEngine, playing it
 * with the no-argument showAD(). show() tags the content as video, registers a listener, then
 * calls loadAD(). On load, showNow either plays the video immediately or passes the engine an
 * AdResponse carrying a lambda that plays it later. The listener reads the rewardVideoAD field, so
 * it follows the ad set by the latest show() call.
 */
package com.evveza.ad.partner.GuangDianTong;

import android.content.Context;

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

public class RewardVideo {

    /**
     * Set before loading begins, so every callback that needs it sees a non-null value.
     */
    private RewardVideoAD rewardVideoAD;

    /**
     * extraId is forwarded with the reward notify. showNow picks immediate or deferred playback
     * once the ad has loaded.
     */
    public void show(final Context context, final AdContent adContent, String settingId, int delay, String extraId, final boolean showNow){
        adContent.adType = AdContent.AD_TYPE_VIDEO;
        rewardVideoAD = new RewardVideoAD(context, adContent.getPlaceId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                // Immediate path: adShowPre runs before showAD, and the download-confirm listener
                // is attached after playback begins.
                if (showNow) {
                    AdResponse adResponse = new AdResponse(null);
                    adResponse.setAdContent(adContent);
                    AdEventEngine.getInstance().adShowPre(adContent, null, adResponse);
                    rewardVideoAD.showAD();
                    if (YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                        // 注册广告下载确认弹窗监听
                        rewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                }else{
                    // Deferred path: the confirm listener is attached first, only when pop-ups are
                    // enabled and showDlPopup equals 1.
                    if (YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                        // 注册广告下载确认弹窗监听
                        rewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                    // The lambda reads the field when it is run, not when it is created.
                    AdResponse adResponse = new AdResponse(null, () -> rewardVideoAD.showAD());
                    adResponse.setAdContent(adContent);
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
                // Both show events are reported on exposure, reward-show before the generic show.
                AdEventEngine.getInstance().onRewardShow(context, adContent);
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // One try covers both calls: a failure is printed, and if the completion call
                // throws, the server notify is not sent.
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
                // Passes the SDK's code and message together with showNow.
                AdEventEngine.getInstance().loadAdError(context, adContent, showNow, adError.getErrorCode(), adError.getErrorMsg());
            }
        });
        // Load is requested last, after the listener exists; display depends on onADLoad.
        rewardVideoAD.loadAD();
    }
}
