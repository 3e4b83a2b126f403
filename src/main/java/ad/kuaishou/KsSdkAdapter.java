/*
 * Connects the Kwad SDK to the host app's ad framework. init configures and starts KsAdSDK,
 * createViewFactory supplies the view factory, and each load method serves one ad format. Every
 * load call first re-runs init with the app key from the request's config, then stops if the
 * inherited context check says so, and only then creates a fresh loader. The splash, draw, feed
 * and native loaders also receive factory(), while the full-screen, interstitial and reward
 * loaders get only the request and listener.
 */
package ad.kuaishou;

import android.app.Application;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import java.util.Map;

import app.ad.core.AppContext;
import ad.core.drawad.AdLoadListener;
import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.core.nativead.NativeAdLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import ad.config.AdConfig;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.adapter.AbstractAdSdkAdapter;
import ad.kuaishou.draw.DrawAdLoader;
import app.ad.kuaishou.feed.FeedAdLoader;
import app.ad.kuaishou.fullscreen.FullScreenVideoLoader;
import app.ad.kuaishou.interstitial.InterstitialAdLoader;
import app.ad.kuaishou.rewardvideo.RewardVideoAdLoader;
import app.ad.ks.splash.KsSplashAdLoader;
import ad.kuaishou.nativead.NativeAdLoader;
import app.ad.manager.AdManager;

public class KsSdkAdapter extends AbstractAdSdkAdapter {

    @Override
    public void init(Application application, Context context, String appKey, Map<String, String> extra, boolean debug) {
        // Of the parameters, only appKey is used. The SDK is initialised with
        // AppContext.getContext(), which is why initSdkFromSlot can pass null for application and
        // context; extra and debug have no effect here.
        KsAdSDK.init(AppContext.getContext(),
                new SdkConfig.Builder()
                        .appId(appKey)
                        .appName("示例书城")
                        .showNotification(true)
                        .customController(new KsCustomControllerImpl())
                        .build());

        KsAdSDK.start();
    }

    @Override
    public String getSDKVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public AdFactory createViewFactory() {
        // Each call returns a new factory; no instance is cached.
        return new AdViewFactoryAdapter();
    }


    /**
     * Runs first in every load method, before the context check, so init runs with the slot's
     * appKey even for requests that are then dropped. The slot, its adContentItem and its config
     * must be non-null.
     */
    private void initSdkFromSlot(AdRequest slot) {
        String log = "每次请求初始化SDK，AppKey: : " + slot.adContentItem.config.appKey + " 检测SDK是否需要初始化 " + "配置: " + slot.adContentItem.config.isInitKS;
        AdConfig config = slot.adContentItem.config;
        init(null, null, config.appKey, config.extra, AdManager.getInstance().getSettings().isDebug());
    }

    @Override
    public void loadSplashAd(Context context, AdRequest slot, SplashAdListener listener) {
        initSdkFromSlot(slot);
        // When checkContextIsNull returns true, the method ends without creating a loader.
        if (checkContextIsNull(context, slot, listener)) return;

        KsSplashAdLoader loader = new KsSplashAdLoader();
        loader.loadSplashAd(slot, factory(), listener);
    }

    @Override
    public void loadDrawAd(Context context, AdRequest slot, AdLoadListener listener) {
        initSdkFromSlot(slot);
        if (checkContextIsNull(context, slot, listener))
            return;

        new DrawAdLoader().loadDrawAd2(slot, factory(), listener);
    }

    @Override
    public void loadFeedAd(Context context, AdRequest slot, AdLoadListener listener) {
        initSdkFromSlot(slot);
        if (checkContextIsNull(context, slot, listener)) {
            return;
        }
        // Feed ads go through FeedAdLoader.load and draw ads through DrawAdLoader.loadDrawAd2,
        // both with the same request, factory and listener.
        new FeedAdLoader().load(slot, factory(), listener);
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        initSdkFromSlot(slot);
        if (checkContextIsNull(context, slot, listener)) return;

        NativeAdLoader loader = new NativeAdLoader();
        loader.loadNativeAd2(slot, factory(), listener);
    }

    @Override
    public void loadFullScreenAd(Context context, AdRequest slot, FullScreenLoadListener listener) {
        initSdkFromSlot(slot);
        if (checkContextIsNull(context, slot, listener)) return;

        FullScreenVideoLoader loader = new FullScreenVideoLoader();
        loader.load(slot, listener);
    }

    @Override
    public void loadNativeInsertAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        initSdkFromSlot(slot);
        if (checkContextIsNull(context, slot, listener)) return;

        NativeAdLoader loader = new NativeAdLoader();
        // Native insert requests take exactly the same NativeAdLoader path as loadNativeFeedAd;
        // only the listener's caller differs.
        loader.loadNativeAd2(slot, factory(), listener);
    }

    @Override
    public void loadInsertAd(Context context, AdRequest slot, InsertLoadListener listener) {
        initSdkFromSlot(slot);

        if (checkContextIsNull(context, slot, listener)) return;
        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.loadInterstitialAd2(slot, listener);
    }

    @Override
    public void loadRewardAd(Context context, AdRequest slot, RewardAdListener2 listener) {
        initSdkFromSlot(slot);
        if (checkContextIsNull(context, slot, listener)) return;
        RewardVideoAdLoader loader = new RewardVideoAdLoader();
        loader.loadRewardVideoAd2(slot, listener);
    }
}
