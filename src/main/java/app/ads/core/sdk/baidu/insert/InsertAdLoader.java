package app.ads.core.sdk.baidu.insert;

import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

import ad.core.slot.AdRequest;
import app.ads.core.sdk.baidu.BaiduPrices;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import com.evveza.ad.base.v2.macro.YYAdStyle;

/**
 * Baidu interstitial (express): the SDK loads the ad for the slot's place id; the loaded ad goes to
 * the listener as a BaiduInsertAd.
 */
public class InsertAdLoader {

    public void loadAd(Context context, AdRequest slot, InsertLoadListener listener) {
        ExpressInterstitialAd interstitial = new ExpressInterstitialAd(context, slot.adContentItem.config.placeId);
        BaiduInsertAd ad = new BaiduInsertAd(interstitial, slot);
        ad.setStyle(YYAdStyle.TEMPLATE_INSERT);
        ad.setCp("baidu");
        interstitial.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                ad.setEcpm(BaiduPrices.parse(interstitial.getECPMLevel()));
                listener.onAdLoaded(ad);
                listener.onAdLoad(ad);
            }

            @Override
            public void onADExposed() {
                ad.onAdExposed();
            }

            @Override
            public void onADExposureFailed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onAdClick() {
                ad.onAdClick();
            }

            @Override
            public void onAdClose() {
                ad.onAdClose();
            }

            @Override
            public void onAdFailed(int code, String text) {
                listener.onLoadFailure(code, text, slot);
                listener.onError(code, text, slot);
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onNoAd(int code, String text) {
                listener.onLoadFailure(code, text, slot);
                listener.onError(code, text, slot);
            }

            @Override
            public void onAdCacheSuccess() {
            }

            @Override
            public void onAdCacheFailed() {
            }
        });
        interstitial.load();
    }
}
