/*
 * Loads one interstitial ad for a request and reports the outcome to an InsertLoadListener. load
 * creates the SDK ad with an anonymous callback listener, sets muted video playback that autoplays
 * only on Wi‑Fi, builds the wrapper, and then starts either a full-screen or a normal load
 * depending on request.way. The callbacks read the interstitialAd and adWrapper fields, so both
 * are assigned before loading starts. Success is reported only once rendering succeeds. A no-fill
 * and a render failure each call onLoadFailure and then onError, in that order.
 */
package ad.gdt.interstitial;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.core.slot.AdRequest;
import ad.gdt.provider.GdtAdUtils;
import com.evveza.ad.newpartner.guangdiantong.dialog.DownloadConfirmHelper;

public class InterstitialAdLoader {
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Each call to load replaces this field. The exposure, click and close callbacks forward to
     * whichever wrapper it holds at that moment.
     */
    public InterstitialAdWrapper adWrapper;

    public void load(final Context context, final AdRequest request,
                     final InsertLoadListener listener) {
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException here, before any listener callback can run.
        this.interstitialAd = new UnifiedInterstitialAD((Activity) context, request.adContentItem.config.placeId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (interstitialAd == null) {
                    return;
                }
                // A download confirmation listener is attached only when the request allows
                // notifications and the content item also asks for confirmation. If either check
                // is false, the SDK's default download handling applies.
                if (request.notifyEnabled && request.adContentItem.needsDownloadConfirm()) {
                    interstitialAd.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK error code and message are passed through unchanged, and the same values
                // go to both listener methods.
                listener.onLoadFailure(adError.getErrorCode(), adError.getErrorMsg(), request);
                listener.onError(adError.getErrorCode(), adError.getErrorMsg(), request);
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                adWrapper.onAdExposed();
            }

            @Override
            public void onADClicked() {
                adWrapper.onAdClick();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                adWrapper.onAdClose();
            }

            @Override
            public void onRenderSuccess() {
                // The request id and eCPM are read here, after rendering, rather than at receive
                // time. This replaces the empty placeholder id set during setup before the wrapper
                // is handed to the listener.
                adWrapper.setAdRequestId(GdtAdUtils.getRequestId(interstitialAd.getExtraInfo()));
                adWrapper.setEcpm(interstitialAd.getECPM());
                listener.onAdLoaded(adWrapper);
                listener.onAdLoad(adWrapper);
            }

            @Override
            public void onRenderFail() {
                // A render failure carries no SDK error object, so it is reported with code 0 and
                // a fixed message.
                listener.onLoadFailure(0, "Render Fail", request);
                listener.onError(0, "Render Fail", request);
            }
        });

        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setDetailPageMuted(true)
                .build();
        interstitialAd.setVideoOption(videoOption);
        // The wrapper is created after the SDK object it wraps but before the load call, so every
        // callback finds it assigned.
        adWrapper = new InterstitialAdWrapper(interstitialAd, request);
        adWrapper.setStyle(13);
        adWrapper.setMaterial(4);
        adWrapper.setBehavior(0);
        adWrapper.setCp("guangdiantong");
        adWrapper.setAdRequestId("");
        // Value 2 selects the full-screen load. The wrapper's showInsert branches on the same
        // field, so an ad is shown in the same mode it was loaded in.
        if (request.way == 2) {
            interstitialAd.loadFullScreenAD();
        } else {
            interstitialAd.loadAD();
        }
    }
}
