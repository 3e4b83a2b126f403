/*
 * Loads one interstitial ad from the SDK for a request's placement and forwards the SDK's
 * callbacks. A successful load builds an InterstitialAdWrapper, hands it to the listener through
 * both onAdLoaded and onAdLoad, and then keeps it only weakly in adRef. Later exposure, click and
 * close events reach the wrapper through that reference. Errors and no-fill go to the listener
 * twice, as a load failure and as an error, with the request attached.
 */
package app.ad.interstitial;

import android.content.Context;

import com.galtedor.adsdk.interstitial.InterstitialAd;

import java.lang.ref.WeakReference;

import ma.my.m0.ma.mh.insert.InsertAd;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.core.slot.AdRequest;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class InterstitialAdLoader {

    /**
     * Holds the wrapper weakly, so this loader does not keep it alive. It is null until a load
     * succeeds, and each successful load replaces it.
     */
    public WeakReference<InterstitialAdWrapper> adRef;

    public void loadAd(Context context, AdRequest adSlot, InsertLoadListener listener) {
        // The ad is muted and its listener is attached before onlyLoadAd runs, so callbacks from
        // the load find a listener in place.
        InterstitialAd ad = new InterstitialAd(context, adSlot.adContentItem.config.placeId);
        ad.setMute(true);// 关闭声音
        ad.setADListener(new InterstitialAd.InterstitialAdListener() {
            @Override
            public void onADReceive() {
                InterstitialAdWrapper adWrapper = new InterstitialAdWrapper(ad, adSlot);
                adWrapper.setStyle(YYAdStyle.TEMPLATE_INSERT);
                adWrapper.setMaterial(4);
                adWrapper.setBehavior(YYAdBehavior.NONE);
                adWrapper.setCp("galtedor");
                adWrapper.setAdRequestId("");
                adWrapper.setEcpm(ad.getEcpm());
                listener.onAdLoaded(adWrapper);
                listener.onAdLoad(adWrapper);
                // adRef is set after the listener calls. An event that reaches this loader during
                // those calls finds no wrapper, or the previous one.
                adRef = new WeakReference<>(adWrapper);
            }

            @Override
            public void onADExposed() {
                // Events are dropped when no load has succeeded yet or when the wrapper has been
                // garbage-collected.
                if (adRef == null) return;
                InsertAd adWrapper = adRef.get();
                if (adWrapper == null) return;
                adWrapper.onAdExposed();
            }

            @Override
            public void onADClicked() {
                if (adRef == null) return;
                InsertAd adWrapper = adRef.get();
                if (adWrapper == null) return;
                adWrapper.onAdClick();
            }

            @Override
            public void onADError(int code) {
                listener.onLoadFailure(code, "", adSlot);
                listener.onError(code, "", adSlot);
            }

            @Override
            public void onNoAD() {
                // No-fill carries no SDK code, so 0 is reported in both calls.
                listener.onLoadFailure(0, "", adSlot);
                listener.onError(0, "", adSlot);
            }

            @Override
            public void onAdClosed() {
                if (adRef == null) return;
                InsertAd adWrapper = adRef.get();
                if (adWrapper == null) return;
                adWrapper.onAdClose();// 关闭广告
            }
        });
        ad.onlyLoadAd();
    }

}
