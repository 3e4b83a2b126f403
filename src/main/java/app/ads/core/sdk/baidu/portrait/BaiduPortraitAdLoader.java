package app.ads.core.sdk.baidu.portrait;

import android.content.Context;

import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.baidu.BaiduNativeAdLoader;
import app.ad.sdk.core.view.factory.AdFactory;

/**
 * Baidu portrait (full-screen video) ads: Baidu serves them as native ads, so they load through the
 * Baidu native loader with the portrait slot.
 */
public class BaiduPortraitAdLoader {

    public void loadAd(Context context, AdRequest adRequest, AdFactory factory, NativeAdLoadListener listener) {
        new BaiduNativeAdLoader().loadAd(context, adRequest, factory, listener);
    }
}
