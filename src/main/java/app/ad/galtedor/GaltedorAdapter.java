/*
 * Plugs the Galtedor SDK into the shared adapter base. init configures the SDK, and each load
 * method first lets the inherited checkContextIsNull abort the request, then hands it to a newly
 * created loader. The feed and splash loaders also receive the inherited factory() so they can
 * build views; the interstitial and reward loaders do not.
 */
package app.ad.galtedor;

import android.app.Application;
import android.content.Context;

import com.galtedor.adsdk.GaltedorAdConfig;
import com.galtedor.adsdk.GaltedorSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ad.core.AppContext;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.core.nativead.NativeAdLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.galtedor.feed.GaltedorFeedLoader;
import app.ad.interstitial.InterstitialAdLoader;
import app.ad.reward.RewardAdLoader;
import app.ad.splash.SplashAdLoader;

public class GaltedorAdapter extends AbstractAdSdkAdapter {
    @Override
    public AdFactory createViewFactory() {
        return new GaltedorViewFactory();
    }

    @Override
    public String getSDKVersion() {
        return GaltedorSDK.getVersion();
    }

    @Override
    public void init(Application app, Context context,
                     String appId, Map<String, String> initMap, boolean isDebug) {
        // Any Throwable from SDK setup is caught, so a failed init does not propagate to the
        // caller. It is printed and reported as an analytics event instead.
        try {
            initSdk(app, appId, isDebug);
        } catch (Throwable e) {
            e.printStackTrace();
            AppContext.reportEvent("77-1-1", "show", 0, "", new HashMap<>());
        }
    }

    @Override
    public void loadInsertAd(final Context context, final AdRequest slot, final InsertLoadListener listener) {
        // When the inherited check returns true, the request is dropped here without reaching any
        // loader.
        if (checkContextIsNull(context, slot, listener)) {
            return;
        }
        InterstitialAdLoader insertAdLoader = new InterstitialAdLoader();
        insertAdLoader.loadAd(context, slot, listener);
    }

    @Override
    public void loadNativeFeedAd(final Context context, final AdRequest slot, NativeAdLoadListener listener) {
        if (checkContextIsNull(context, slot, listener)) {
            return;
        }
        // A new loader is built for each request, so no loader state is shared between requests.
        new GaltedorFeedLoader().loadFeed(context, slot, factory(), listener);
    }

    @Override
    public void loadRewardAd(Context context, AdRequest slot, RewardAdListener2 listener) {
        if (checkContextIsNull(context, slot, listener)) {
            return;
        }
        new RewardAdLoader().loadAd(context, slot, listener);
    }

    @Override
    public void loadSplashAd(Context context, AdRequest slot, SplashAdListener listener) {
        if (checkContextIsNull(context, slot, listener)) {
            return;
        }
        new SplashAdLoader().loadAd(context, slot, factory(), listener);
    }

    public void initSdk(Application context, String appId, boolean isDebug) {
        GaltedorAdConfig config = new GaltedorAdConfig();
        config.setAppId(appId);
        // The OAID is read from the app context once, when init runs.
        config.setOaid(AppContext.getOaid());
        //sdk debug 日志开关
        config.setDebug(isDebug);
        // An empty app list is set explicitly rather than leaving the field unset.
        config.setAppList(new ArrayList<String>());
        // The SDK is initialised on its singleton with the Application, not with the Context that
        // init also receives.
        GaltedorSDK.getInstance().init(context, config);
    }

}
