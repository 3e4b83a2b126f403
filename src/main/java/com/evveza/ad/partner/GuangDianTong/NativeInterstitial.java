/*
 * Loads one interstitial and shows it either as a popup or full screen, depending on the content's
 * banner type, reporting its events to AdEventEngine. show() destroys any earlier ad held by this
 * instance, builds a UnifiedInterstitialAD with a listener, sets muted video options and starts
 * the matching load. Display happens in onRenderSuccess, not onADReceive, and only when
 * YYAdSdk.isCanLoad allows it. The banner type drives both the load and the show call: type 1
 * pairs loadAD with show(), and type 2 pairs loadFullScreenAD with showFullScreenAD().
 */
package com.evveza.ad.partner.GuangDianTong;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.guangdiantong.dialog.DownloadConfirmHelper;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

public class NativeInterstitial {
    /**
     * The listener reads this field, and onADReceive returns early if the field is null.
     */
    UnifiedInterstitialAD unifiedInterstitialAD;


    public void show(final Activity activity, final AdContent adContent) {
        // Destroying the previous ad first keeps at most one live interstitial per instance.
        if (unifiedInterstitialAD != null){
            unifiedInterstitialAD.destroy();
            unifiedInterstitialAD = null;
        }
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adContent.getPlaceId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (unifiedInterstitialAD == null) {
                    return;
                }
                // Only attaches the download-confirm listener here, when pop-ups are enabled and
                // showDlPopup is 1; showing waits for onRenderSuccess.
                if (YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
                    unifiedInterstitialAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                AdEventEngine.getInstance().loadAdError(activity, adContent, adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onADClicked() {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                AdEventEngine.getInstance().adClosed(adContent);
            }

            @Override
            public void onRenderSuccess() {
                try {
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // The second argument is true for every site except hotScreenPop. When
                    // isCanLoad returns false, the load has still been reported as a success, but
                    // nothing is shown.
                    if (YYAdSdk.isCanLoad(activity, adContent.getSiteId() != AdSite.hotScreenPop)) {
                        // Any banner type other than 1 or 2 shows nothing, yet adShowPre is still
                        // called.
                        if (adContent.getBannerType() == 1){
                            unifiedInterstitialAD.show();
                        }else if (adContent.getBannerType() == 2){
                            unifiedInterstitialAD.showFullScreenAD(activity);
                        }
                        AdResponse adResponse = new AdResponse(null);
                        adResponse.setAdContent(adContent);
                        AdEventEngine.getInstance().adShowPre(adContent, null, adResponse);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderFail() {
                // Render failure has no SDK error object, so it is reported with code 0 and a
                // fixed message.
                AdEventEngine.getInstance().loadAdError(activity, adContent, 0, "Render Fail");
            }
        });

        // Videos autoplay muted and stay muted on the detail page; the autoplay policy value 0 is
        // passed to the builder as is.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(0)
                .setDetailPageMuted(true).build();
        unifiedInterstitialAD.setVideoOption(videoOption);

        // Banner types other than 1 or 2 start no load, so no listener callbacks follow.
        if (adContent.getBannerType() == 1){
            unifiedInterstitialAD.loadAD();
        }else if (adContent.getBannerType() == 2){
            unifiedInterstitialAD.loadFullScreenAD();
        }
    }
}
