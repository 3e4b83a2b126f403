/*
 * Requests one Beizi interstitial ad and wraps the loaded SDK object in an InterstitialObj for the
 * insert-ad layer. load creates the SDK ad with a listener, records it in both a strong field and
 * a weak reference, then starts loading. On success the listener builds the wrapper and reports it
 * twice to the InsertLoadListener. It also keeps a weak handle to the wrapper so close, click and
 * show events can be forwarded.
 */
package app.ad.beizi.interstitial;

import android.content.Context;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;

import java.lang.ref.WeakReference;

import ad.config.AdConfig;
import ad.core.slot.AdRequest;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

/**
 * Keeps the most recently requested SDK ad alive; the wrapper is held only by a weak reference.
 */
public class InterstitialLoader {
    public WeakReference<InterstitialAd> adRef;
    public WeakReference<InterstitialObj> interstitialRef;
    /**
     * Strong reference to the latest SDK ad; without it, adRef could be cleared before onAdLoaded
     * runs.
     */
    private InterstitialAd currentAd;

    public void load(Context instance, AdRequest adRequest, InsertLoadListener listener) {
        AdConfig config = adRequest.adContentItem.adConfig;
        int loadTimeout = config.loadTimeout;
        if (loadTimeout <= 0) {
            // Non-positive timeouts fall back to 5000 ms.
            loadTimeout = 5000;
        }
        int requestCount = 1;

        InterstitialAd mInterstitialAd = new InterstitialAd(instance, config.placeId, new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                // A cleared or unset adRef is treated as a load failure with code 0 and an empty
                // message.
                if (adRef != null && adRef.get() != null) {
                    InterstitialAd interstitialAd = adRef.get();
                    InterstitialObj interstitialObj = new InterstitialObj(interstitialAd, adRequest);
                    interstitialObj.setStyle(YYAdStyle.TEMPLATE_INSERT);
                    interstitialObj.setMaterial(4);
                    interstitialObj.setBehavior(YYAdBehavior.NONE);
                    interstitialObj.setCp("SHBZ");
                    interstitialObj.setAdRequestId("");
                    interstitialObj.setEcpm(interstitialAd.getECPM());
                    // This is a weak reference only: if the caller drops the wrapper, later SDK
                    // events are silently ignored.
                    interstitialRef = new WeakReference<>(interstitialObj);
                    listener.onAdLoaded(interstitialObj);
                    listener.onAdLoad(interstitialObj);
                } else {
                    listener.onLoadFailure(0, "", adRequest);
                    listener.onError(0, "", adRequest);
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                // The SDK error code is passed as the message text, while the numeric code is
                // always 0.
                listener.onLoadFailure(0, String.valueOf(errorCode), adRequest);
                listener.onError(0, String.valueOf(errorCode), adRequest);
            }

            @Override
            public void onAdClosed() {
                if (interstitialRef != null && interstitialRef.get() != null) {
                    interstitialRef.get().onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                if (interstitialRef != null && interstitialRef.get() != null) {
                    interstitialRef.get().onAdClick();
                }
            }

            @Override
            public void onAdShown() {
                if (interstitialRef != null && interstitialRef.get() != null) {
                    interstitialRef.get().onAdExposed();
                }
            }
        }, loadTimeout, requestCount);
        currentAd = mInterstitialAd;
        // adRef is assigned before loadAd so that a synchronous callback can see it.
        adRef = new WeakReference<>(mInterstitialAd);
        mInterstitialAd.loadAd();
    }
}
