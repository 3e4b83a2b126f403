package app.ad.adapter.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.List;

import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;

/**
 * Requests CSJ self-render draw (full-screen video) ads for one slot; each returned ad is handed on as a
 * TtNativeAdAdapter.
 */
public class NativeDrawAdLoader {

    public void loadAd(Context context, final AdRequest adRequest, final AdFactory factory, final NativeAdLoadListener listener) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadDrawFeedAd(CsjNativeAds.slotBuilder(adRequest).build(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                CsjNativeAds.onError(code, message, adRequest, listener);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                CsjNativeAds.deliver(ads, adRequest, factory, listener);
            }
        });
    }
}
