package app.ad.adapter.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;

/**
 * Requests CSJ self-render feed ads for one slot; each returned ad is handed on as a
 * TtNativeAdAdapter.
 */
public class NativeFeedAdLoader {

    public void loadAd(Context context, final AdRequest adRequest, final AdFactory factory, final NativeAdLoadListener listener) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadFeedAd(CsjNativeAds.slotBuilder(adRequest).build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                CsjNativeAds.onError(code, message, adRequest, listener);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                CsjNativeAds.deliver(ads, adRequest, factory, listener);
            }
        });
    }
}
