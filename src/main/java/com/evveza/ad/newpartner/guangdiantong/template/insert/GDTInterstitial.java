/*
 * Loads an interstitial through UnifiedInterstitialAD and wraps it in a GDTInterstitialObj. The
 * wrapper is delivered to the YYInsertLoadListener only after rendering succeeds. The SDK object,
 * video options and wrapper are all set up before the load call, so the callbacks find
 * interstitialObj assigned. Both no-ad and render failure are reported through
 * advertisementLoadFail and then onError.
 */
package com.evveza.ad.newpartner.guangdiantong.template.insert;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.insert.YYInsertLoadListener;
import com.evveza.ad.newpartner.guangdiantong.dialog.DownloadConfirmHelper;

public class GDTInterstitial {
    UnifiedInterstitialAD unifiedInterstitialAD;
    GDTInterstitialObj interstitialObj;

    public void loadAd(final Context context, final YYAdSlot slot, final YYInsertLoadListener listener) {
        // The context is cast to Activity, so callers must pass an Activity.
        unifiedInterstitialAD = new UnifiedInterstitialAD((Activity) context, slot.adContent.placeId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // If the SDK reference is not set yet, there is nothing to configure, so this
                // callback does nothing.
                if (unifiedInterstitialAD == null) {
                    return;
                }
                // The download confirmation listener is attached when the ad is received, and only
                // when both the slot flag and the content setting allow it.
                if (slot.showAdPop && slot.adContent.showDownloadDialog()) {
                    unifiedInterstitialAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                listener.advertisementLoadFail(adError.getErrorMsg(), slot);
                listener.onError(adError.getErrorCode(), adError.getErrorMsg(), slot);
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                interstitialObj.onAdExposed();
            }

            @Override
            public void onADClicked() {
                interstitialObj.onAdClick();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                interstitialObj.onAdClose();
            }

            @Override
            public void onRenderSuccess() {
                // Success is reported at render time rather than on receive, with the ECPM read
                // from the SDK at that point.
                interstitialObj.setEcpm(unifiedInterstitialAD.getECPM());
                listener.advertisementLoadSuccess(interstitialObj);
                listener.onAdLoad(interstitialObj);
            }

            @Override
            public void onRenderFail() {
                // Render failure carries error code 0 because the SDK gives no error object here.
                listener.advertisementLoadFail("Render Fail", slot);
                listener.onError(0, "Render Fail", slot);
            }
        });
        // Video starts muted and autoplays only on WiFi, and the detail page also plays muted.
        VideoOption videoOption = new VideoOption
                .Builder()
                .setAutoPlayMuted(true)
                //WIFI环境下自动播放
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                //视频详情页静音播放
                .setDetailPageMuted(true)
                .build();
        unifiedInterstitialAD.setVideoOption(videoOption);
        interstitialObj = new GDTInterstitialObj(unifiedInterstitialAD, slot);
        interstitialObj.setStyle(13);
        interstitialObj.setMaterial(3);
        interstitialObj.setBehavior(0);
        interstitialObj.setCp("guangdiantong");
        interstitialObj.setRequestId("");
        // A slot way of 2 selects the full-screen load, which matches showFullScreenAD in
        // GDTInterstitialObj.showInsert.
        if (slot.way == 2) {
            unifiedInterstitialAD.loadFullScreenAD();
        } else {
            unifiedInterstitialAD.loadAD();
        }


    }
}
