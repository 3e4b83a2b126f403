/*
 * Adapts the BeiZi fusion SDK to the app's adapter contract: init starts the SDK, and each load
 * method checks its arguments and then builds a new loader for that call. SDK init and the feed
 * and splash loads are handed to YYHandler's runOnUi, while reward and interstitial loads run on
 * the calling thread. Only the feed and splash loaders also receive factory(), the view factory
 * used to render their results.
 */
package app.ad.beizi;

import android.app.Application;
import android.content.Context;

import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.evveza.common.YYHandler;

import java.util.Map;

import app.ad.core.AppContext;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.core.nativead.NativeAdLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.beizi.feed.BzFeedLoader;
import app.ad.beizi.interstitial.InterstitialLoader;
import ad.reward.RewardAdLoader;
import ad.splash.SplashAdLoader;

public class BeiZiAdapter extends AbstractAdSdkAdapter {

    /**
     * Starts the SDK with the app-wide context and debug flag from AppContext, not with the values
     * passed to init.
     */
    private void initSdk(String appId) {
        // The controller decides which device data the SDK may read: OAID and GAID answers defer
        // to the SDK defaults, while phone state and location are always refused.
        BeiZis.init(AppContext.getContext(), appId, new BeiZiCustomController() {
            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseGaid() {
                return super.isCanUseGaid();
            }

            @Override
            public boolean isCanUseOaid() {
                return super.isCanUseOaid();
            }

            @Override
            public String getOaidVersion() {
                // Reports a fixed OAID version string instead of the SDK default.
                return "2.9.0";
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }
        }, null, AppContext.isDebug());
    }

    @Override
    public void init(Application application, Context context, String appKey, Map<String, String> extra, boolean debug) {
        // Of init's arguments only appKey is used; it becomes the SDK app id once initSdk runs
        // through runOnUi.
        YYHandler.getInstance().runOnUi(() -> initSdk(appKey));
    }

    @Override
    public AdFactory createViewFactory() {
        return new AdViewFactory();
    }
    private void loadNativeFeedInternal(Context context, AdRequest slot, NativeAdLoadListener listener) {
        // A fresh loader per request, so no loader state carries from one feed request to the
        // next.
        BzFeedLoader loader = new BzFeedLoader();
        loader.load(context, slot, factory(), listener);
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        // A true result from checkContextIsNull ends the request before any loader is made; every
        // load method opens with this guard.
        if (checkContextIsNull(context, slot, listener)) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> loadNativeFeedInternal(context, slot, listener));
    }

    @Override
    public String getSDKVersion() {
        return BeiZis.getSdkVersion();
    }

    @Override
    public void loadRewardAd(Context context, AdRequest slot, RewardAdListener2 listener) {
        if (checkContextIsNull(context, slot, listener)) {
            return;
        }
        RewardAdLoader loader = new RewardAdLoader();
        loader.loadReward(context, slot, listener);
    }

    @Override
    public void loadSplashAd(Context context, AdRequest slot, SplashAdListener listener) {
        if (checkContextIsNull(context, slot, listener)) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> loadSplashInternal(context, slot, listener));
    }

    private void loadSplashInternal(Context context, AdRequest slot, SplashAdListener listener) {
        SplashAdLoader loader = new SplashAdLoader();
        loader.loadSplash(context, slot, factory(), listener);
    }
    @Override
    public void loadInsertAd(Context context, AdRequest slot, InsertLoadListener listener) {
        if (checkContextIsNull(context, slot, listener)) {
            return;
        }
        InterstitialLoader interstitialLoader = new InterstitialLoader();
        interstitialLoader.load(context, slot, listener);
    }
}
