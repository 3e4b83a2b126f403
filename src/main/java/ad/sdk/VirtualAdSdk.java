/*
 * Adapter that plugs a virtual ad source into the SDK framework: it has no network of its own.
 * Init does nothing. Reward loads go to WallRewardLoader. Views come from the empty ViewAdFactory.
 * createNativeAd lets an ad from another source be re-presented as a NativeAd2 through
 * NativeAdWrapper.
 */
package ad.sdk;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import ad.core.slot.AdRequest;
import ad.core.AdData;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.wall.reward.WallRewardLoader;
import ad.sdk.touch.NativeAdWrapper;

public class VirtualAdSdk extends AbstractAdSdkAdapter {
    /**
     * Needs no setup, so appId, extra and isDevo are ignored and init can be called in any order.
     */
    @Override
    public void init(Application application, Context context, String appId, Map<String, String> extra, boolean isDevo) {

    }
    @Override
    public AdFactory createViewFactory() {
        // A fresh factory on each call, so callers never share one instance.
        return new ViewAdFactory();
    }
    @Override
    public void loadRewardAd(Context context, AdRequest request, RewardAdListener2 adListener) {
        // A new loader per request, with the listener passed straight through; all callbacks come
        // from WallRewardLoader.
        new WallRewardLoader().loadReward(context, request, adListener);
    }

    // Wraps another ad's response so it can be shown as a popup
    public NativeAd2 createNativeAd(AdData nativeResponse) {
        NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(nativeResponse);
        // Gives the wrapper the same do-nothing factory the adapter reports.
        nativeAdWrapper.setFactory(createViewFactory());
        return nativeAdWrapper;
    }

    @Override
    public String getSDKVersion() {
        // Fixed string reported as the adapter's SDK version.
        return "1.0.0";
    }
}
