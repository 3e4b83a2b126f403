package ma.my.qumeng.splash;

import com.qumeng.advlib.core.IMultiAdObject;

import ad.core.slot.AdRequest;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import ma.my.qumeng.QumengLoads;

/**
 * Qumeng splash: one request; the loaded ad goes to the listener as a QumengSplashAd.
 */
public class SplashAdLoader {

    public void load(AdRequest slot, AdFactory factory, SplashAdListener listener) {
        QumengLoads.request(slot, QumengLoads.TYPE_SPLASH, new QumengLoads.Callback() {
            @Override
            public void onLoaded(IMultiAdObject adObject) {
                QumengSplashAd ad = new QumengSplashAd(adObject, slot);
                ad.setFactory(factory);
                ad.setCp("qtt");
                ad.setAdRequestId(adObject.getRequestId());
                ad.setEcpm(adObject.getECPM());
                listener.onAdReady(ad);
                listener.onAdLoad(ad);
            }

            @Override
            public void onFailed(String message) {
                listener.onLoadError(0, message, slot);
                listener.onError(0, message, slot);
            }
        });
    }
}
