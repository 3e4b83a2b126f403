/*
 * Adapts the Qumeng ad SDK to the app's ad framework. init configures the SDK's privacy controls,
 * and each load method first checks the context, then hands the slot to a new loader for that
 * format. Because a fresh loader is built per request, no loader state carries over between
 * requests. Feed and splash loaders also receive the view factory, while the insert loader gets
 * the context instead and the reward loader gets neither.
 */
package ma.my.qumeng;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;
import com.evveza.common.util.Util;

import java.util.Map;

import app.ad.core.AppContext;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.core.slot.AdRequest;
import ad.core.nativead.NativeAdLoadListener;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.adapter.AbstractAdSdkAdapter;
import ma.my.qumeng.feed.QumengFeedLoader;
import ma.my.qumeng.insert.InsertAdLoader;
import ma.my.qumeng.reward.RewardAdLoader;
import ma.my.qumeng.splash.SplashAdLoader;

public class QumengAdProvider extends AbstractAdSdkAdapter {

    @Override
    public AdFactory createViewFactory() {
        return new QumengViewFactory();
    }

    @Override
    public String getSDKVersion() {
        return AiClkAdManager.getSdkVersion();
    }

    @Override
    public void init(Application application, Context context, String appKey,
                     Map<String, String> initExtra, boolean debug) {
        // The SDK is refused phone state, the installed app list and its own Android ID lookup,
        // but may use the OAID. appKey, initExtra and debug are not passed on to the SDK here.
        AiClkAdManager.getInstance().init(new QMConfig.Builder()
                .customControl(new QMCustomControl() {

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }

                    // Even though the SDK may not read the Android ID itself, this callback still
                    // hands it one from the app's device utilities.
                    @Override
                    public String getAndroidId() {
                        return Util.Device.getAndroidID();
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return true;
                    }

                    @Override
                    public String getOaid() {
                        // When the app has no OAID, a fixed fallback string is returned, so the
                        // SDK never receives an empty value.
                        if (TextUtils.isEmpty(AppContext.getOaid())) {
                            return "00000000-0000-0000-0000-000000000000";
                        } else {
                            return AppContext.getOaid();
                        }
                    }
                })
                .build(context)
        );
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        // When checkContextIsNull reports true, the load stops here and no loader is created; the
        // same guard opens every load method.
        if (checkContextIsNull(context, slot, listener)) {
            return;
        }
        QumengFeedLoader loader = new QumengFeedLoader();
        loader.loadFeed(slot, factory(), listener);
    }

    @Override
    public void loadSplashAd(Context context, AdRequest slot, SplashAdListener listener) {
        if (checkContextIsNull(context, slot, listener)) {
            return;
        }
        SplashAdLoader loader = new SplashAdLoader();
        loader.load(slot, factory(), listener);
    }

    @Override
    public void loadInsertAd(Context context, AdRequest slot, InsertLoadListener listener) {
        if (checkContextIsNull(context, slot, listener)) {
            return;
        }
        // Unlike the feed and splash paths, the insert loader takes the context and no view
        // factory.
        InsertAdLoader loader = new InsertAdLoader();
        loader.load(context, slot, listener);
    }

    @Override
    public void loadRewardAd(Context context, AdRequest slot, RewardAdListener2 listener) {
        if (checkContextIsNull(context, slot, listener)) {
            return;
        }

        // The reward loader receives only the slot and listener, neither context nor factory.
        RewardAdLoader loader = new RewardAdLoader();
        loader.load(slot, listener);
    }
}
