/*
 * Adapts the ads SDK to the app's AbstractAdSdkAdapter contract. init builds an AdConfig and
 * passes it to AdSdk.init, and each load method sends one ad format to its own loader. Every load
 * method first calls checkContextIsNull on its context, request and listener, and returns without
 * loading when that check is true. Otherwise it creates a fresh loader for that call, so no loader
 * is shared between requests. Splash, native feed, floating and native insert loads also receive
 * the inherited factory(), while insert, native splash and reward loads do not.
 */
package ad.adapter;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import app.ad.core.AppContext;
import ad.core.slot.AdRequest;
import ad.core.nativead.NativeAdLoadListener;
import ma.my.m0.ma.mh.nativead.NativeAdRegistry;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.insert.InsertAdLoader;
import app.ad.nativead.bidding.NativeAdRequester;
import ma.my.mh.m0.ml.splash.SplashAdLoader;
import app.ad.core.mediation.dsp.floating.FloatingAdLoader;
import app.ad.feedlist.NativeAdListLoader;
import ma.my.mh.m0.ml.splash.NativeSplashAdLoader;
import app.ad.manager.AdManager;
import ads.sdk.AdConfig;
import ads.sdk.AdSdk;

public class AdSdkProvider extends AbstractAdSdkAdapter {

    @Override
    public void init(Application application, Context context, String appKey, Map<String, String> extra, boolean debug) {
        // Of the arguments, only appKey goes into the config, as the app id. The debug setting is
        // read from AdManager's settings instead, multi-process support is turned off, and a new
        // AdInfoProvider becomes the custom controller.
        AdConfig adConfig = new AdConfig.Builder()
                .setAppId(appKey)
                .setAppName("")
                .setDebug(AdManager.getInstance().getSettings().isDebug())
                .setSupportMultiProcess(false)
                .setCustomController(new AdInfoProvider())
                .setWechatAppId("YOUR_WECHAT_APP_ID")
                .build();
        // The context and application given to the SDK come from AppContext, not from the
        // application and context passed to init.
        AdSdk.init(AppContext.getContext(), AppContext.getApplication(), adConfig);
    }

    @Override
    public String getSDKVersion() {
        return super.getSDKVersion();
    }

    @Override
    public AdFactory createViewFactory() {
        // Each call returns a new NativeViewFactory, which picks the concrete view class for each
        // ad placement.
        return new NativeViewFactory();
    }

    @Override
    public void loadSplashAd(Context context, AdRequest nativeAdSlot, SplashAdListener listener) {
        // When checkContextIsNull reports true, the load stops here and no loader is created; the
        // same guard opens every load method below.
        if (checkContextIsNull(context, nativeAdSlot, listener)) {
            return;
        }
        new SplashAdLoader().load(context, nativeAdSlot, factory(), listener);
    }

    @Override
    public void loadInsertAd(Context context, AdRequest nativeAdSlot, InsertLoadListener listener) {
        if (checkContextIsNull(context, nativeAdSlot, listener)) {
            return;
        }
        new InsertAdLoader().loadInsertAd(context, nativeAdSlot, listener);
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest nativeAdSlot, NativeAdLoadListener listener) {
        if (checkContextIsNull(context, nativeAdSlot, listener)) {
            return;
        }
        // Native feed and native insert loads use NativeAdListLoader with the same argument list,
        // so the two formats differ only in the slot they pass.
        new NativeAdListLoader().loadNativeAdList(context, nativeAdSlot, factory(), listener);
    }

    @Override
    public void loadNativeFloatingAd(Context context, AdRequest requestParam, NativeAdRegistry adLoadListener) {
        if (checkContextIsNull(context, requestParam, adLoadListener)) {
            return;
        }
        new FloatingAdLoader().loadNativeAd(context, requestParam, factory(), adLoadListener);
    }

    @Override
    public void loadNativeInsertAd(Context context, AdRequest nativeAdSlot, NativeAdLoadListener listener) {
        if (checkContextIsNull(context, nativeAdSlot, listener)) {
            return;
        }
        new NativeAdListLoader().loadNativeAdList(context, nativeAdSlot, factory(), listener);
    }

    @Override
    public void loadNativeSplashAd(Context context, AdRequest nativeAdSlot, NativeAdLoadListener listener) {
        if (checkContextIsNull(context, nativeAdSlot, listener)) {
            return;
        }
        // Native splash goes through NativeSplashAdLoader and, unlike the plain splash load, gets
        // no view factory.
        new NativeSplashAdLoader().loadNativeSplashAd(context, nativeAdSlot, listener);
    }

    @Override
    public void loadRewardAd(Context context, AdRequest requestParam, RewardAdListener2 adLoadListener) {
        if (checkContextIsNull(context, requestParam, adLoadListener)) {
            return;
        }
        // Reward ads are fetched by NativeAdRequester with the request and the RewardAdListener2
        // only.
        new NativeAdRequester().loadAd(context, requestParam, adLoadListener);
    }
}
