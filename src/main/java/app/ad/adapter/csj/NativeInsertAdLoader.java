package app.ad.adapter.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;

/**
 * Requests CSJ self-render interstitial (native ad type 2) ads for one slot; each returned ad is
 * handed on as a TtNativeAdAdapter.
 */
public class NativeInsertAdLoader {

    public void loadAd(Context context, final AdRequest adRequest, final AdFactory factory, final NativeAdLoadListener listener) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadNativeAd(CsjNativeAds.slotBuilder(adRequest).setNativeAdType(2).build(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                CsjNativeAds.onError(code, message, adRequest, listener);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                CsjNativeAds.deliver(ads, adRequest, factory, listener);
            }
        });
    }
}
