/*
 * Connects the ptg ad SDK to the app's generic adapter layer. init configures the SDK with media
 * credentials and a privacy policy, createViewFactory supplies the views used for native
 * rendering, and each load method hands its request to a dedicated loader. Every load method first
 * runs the inherited context check and returns without loading when that check reports true.
 */
package app.ad.ptg;

import android.app.Application;
import android.content.Context;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.PtgSDKConfig;
import com.evveza.common.util.YYAppUtil;

import java.util.Map;

import app.ad.core.AppContext;
import ad.core.slot.AdRequest;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.core.nativead.NativeAdLoadListener;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.sdk.platform.ptg.insert.InsertAdLoader;
import app.ad.sdk.platform.ptg.feed.NativeFeedLoader;
import app.ad.sdk.platform.ptg.reward.RewardAdLoader;
import app.ad.sdk.platform.ptg.splash.SplashAdLoader;
import app.ad.adapter.AbstractAdSdkAdapter;

public class PtgAdSdkAdapter extends AbstractAdSdkAdapter {

    @Override
    public AdFactory createViewFactory() {
        return new NativeViewFactory();
    }

    @Override
    public void init(Application application, Context context, String appId, Map<String, String> extra,
                     boolean isDebug) {
        // The app name comes from the global AppContext rather than the context argument, and the
        // secret is taken from the extra map by the inherited getSecretKey.
        PtgAdSdk.init(context, new PtgSDKConfig.Builder()
                .setAppName(YYAppUtil.getAppName(AppContext.getAppContext()))
                .setMediaId(appId)
                .setMediaSecret(getSecretKey(extra))
                .setDebug(isDebug)
                .setPtgCustomController(new PtgCustomPolicy())
                .build());
    }

    @Override
    public void loadInsertAd(Context context, AdRequest request, InsertLoadListener listener) {
        if (super.checkContextIsNull(context, request, listener)) return;
        // A new loader is built for each request, so no loader state carries over between ads.
        new InsertAdLoader().load(context, request, listener);
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest request, NativeAdLoadListener listener) {
        if (super.checkContextIsNull(context, request, listener)) return;
        // Native feed and splash loaders also receive factory(); insert and reward loaders are
        // called without one.
        new NativeFeedLoader().load(context, request, factory(), listener);
    }

    @Override
    public void loadRewardAd(Context context, AdRequest request, RewardAdListener2 listener) {
        if (super.checkContextIsNull(context, request, listener)) return;
        new RewardAdLoader().load(context, request, listener);
    }

    @Override
    public void loadSplashAd(Context context, AdRequest request, SplashAdListener listener) {
        if (super.checkContextIsNull(context, request, listener)) return;
        new SplashAdLoader().load(context, request, factory(), listener);
    }

    @Override
    public String getSDKVersion() {
        return "";
    }
}
