package app.ads.core.sdk.baidu.splash;

import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import ad.core.slot.AdRequest;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ads.core.sdk.baidu.BaiduPrices;

/**
 * Baidu splash: the SDK loads the ad for the slot's place id; the loaded ad goes to the listener
 * as a BaiduSplashAdWrapper, which the SDK shows in the splash container.
 */
public class SplashAdLoader {

    public void loadAd(Context context, AdRequest slot, AdFactory factory, SplashAdListener listener) {
        final BaiduSplashAdWrapper[] holder = new BaiduSplashAdWrapper[1];
        SplashAd splashAd = new SplashAd(context, slot.adContentItem.config.placeId, (RequestParameters) null,
                new SplashInteractionListener() {
                    @Override
                    public void onADLoaded() {
                        BaiduSplashAdWrapper ad = holder[0];
                        ad.setEcpm(BaiduPrices.parse(ad.nativeAd.getECPMLevel()));
                        listener.onAdReady(ad);
                        listener.onAdLoad(ad);
                    }

                    @Override
                    public void onAdFailed(String text) {
                        listener.onLoadError(0, text, slot);
                        listener.onError(0, text, slot);
                    }

                    @Override
                    public void onAdPresent() {
                        holder[0].onAdExposed();
                    }

                    @Override
                    public void onAdClick() {
                        holder[0].onAdClick();
                    }

                    @Override
                    public void onAdDismissed() {
                        holder[0].onAdClose();
                    }
                });
        BaiduSplashAdWrapper ad = new BaiduSplashAdWrapper(splashAd, slot);
        ad.setFactory(factory);
        ad.setCp("baidu");
        holder[0] = ad;
        splashAd.load();
    }
}
