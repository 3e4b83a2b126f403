/*
 * Preloads an SDK immersive ad flow for the request's place id. Once it loads, the flow is wrapped
 * in an ImmersiveAd and passed to the FullScreenLoadListener. The loader keeps only a weak
 * reference to the wrapper, so expose, click and close events reach the ad only while another
 * object still holds it. The flow is kept in a field because onADLoaded reads it to build the
 * wrapper. Video options are applied before preloadImmersiveADFlow starts the load.
 */
package app.ad.gdt.immersive;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.immersive.ImmersiveADFlow;
import com.qq.e.ads.immersive.ImmersiveADFlowListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import ad.core.slot.AdRequest;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class ImmersiveAdLoader {

    /**
     * This is null before the ad loads and again after the ad page is destroyed; all callbacks
     * check it first.
     */
    public WeakReference<ImmersiveAd> adRef;
    public ImmersiveADFlow immersiveFlow;

    public void load(Context context, AdRequest adRequest, FullScreenLoadListener listener) {

        VideoOption.Builder videoBuilder = new VideoOption.Builder();
        videoBuilder.setAutoPlayMuted(true);
        videoBuilder.setDetailPageMuted(true);
        videoBuilder.setNeedProgressBar(false);
        videoBuilder.setAutoPlayPolicy(0);
        VideoOption videoOption = videoBuilder.build();

        immersiveFlow = new ImmersiveADFlow(context, adRequest.adContentItem.config.placeId, new ImmersiveADFlowListener() {
            @Override
            public void onADExpose(String expo) {
                if (adRef == null) {
                    return;
                }
                ImmersiveAd ad = adRef.get();
                if (ad != null) {
                    ad.onAdExposed();
                }
            }

            @Override
            public void onADPageShow() {

            }

            @Override
            public void onADPageDestroy() {
                // The wrapper is notified of the close before the reference is dropped. Any expose
                // or click events after that are ignored.
                if (adRef == null) {
                    return;
                }
                ImmersiveAd ad = adRef.get();
                if (ad != null) {
                    ad.onAdClose();
                }
                adRef.clear();
                adRef = null;
            }

            @Override
            public void onNoAD(AdError error) {
                // A null error is reported as code 0 with an empty message, rather than failing on
                // the error fields.
                int code = 0;
                String message = "";
                if (error != null) {
                    code = error.getErrorCode();
                    message = error.getErrorMsg();
                }
                listener.onLoadFailure(code, message, adRequest);
                listener.onError(code, message, adRequest);
            }

            @Override
            public void onADClick(String click) {
                if (adRef == null) {
                    return;
                }
                ImmersiveAd ad = adRef.get();
                if (ad != null) {
                    ad.onAdClick();
                }
            }

            @Override
            public void onADLoaded() {
                // The wrapper takes immersiveFlow from the field, which has been set because load
                // assigns it before the preload starts.
                ImmersiveAd ad = new ImmersiveAd(immersiveFlow, adRequest);
                ad.setStyle(YYAdStyle.FULL_SCREEN);
                ad.setMaterial(4);
                ad.setBehavior(YYAdBehavior.NONE);
                ad.setCp("guangdiantong");
                // This flow gives no request id or price here, so the id is empty and ecpm is 0.
                ad.setAdRequestId("");
                ad.setEcpm(0);
                // The weak reference is set before the listener is notified, so events fired after
                // a listener starts the show find the ad.
                adRef = new WeakReference<>(ad);
                listener.onAdLoaded(ad);
                listener.onAdLoad(ad);
            }
        }, null);
        // The same video option settings as the express loader are applied before the preload
        // starts.
        immersiveFlow.setVideoOption(videoOption);
        immersiveFlow.preloadImmersiveADFlow();
    }
}
