package com.bririvan.sdk.platform;

import android.content.Context;

import com.bririvan.sdk.aggregate.AdRequester;
import com.bririvan.sdk.channel.ChannelLoader;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.config.ConfigImpl;
import com.bririvan.sdk.core.AppInitializer;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.platform.interfaces.PlatformAdTemplate;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.bririvan.sdk.util2.Logger;

/**
 * Entry of the Domob ad SDK: init, then the template (splash, feed, interstitial, reward video)
 * and native feed loads, each answered through its listener.
 */
public class DMAdSdk implements PlatformAdTemplate {

    private static final DMAdSdk INSTANCE = new DMAdSdk();

    private volatile boolean initSuccess;

    public static DMAdSdk getInstance() {
        return INSTANCE;
    }

    public static ConfigImpl config() {
        return SdkExecutors.getConfigManager();
    }

    @Override
    public synchronized void init(Context context, DMConfig dmConfig) {
        if (initSuccess) {
            return;
        }
        try {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            SdkExecutors.getConfigManager().init(appContext, dmConfig.getPermissionConfig());
            SdkExecutors.getRequestClient().init(appContext);
            new ChannelLoader().loadChannels();
            AppInitializer.init(appContext, SdkExecutors.getBootId(appContext));
            initSuccess = true;
        } catch (Throwable e) {
            Logger.logError("多盟SDK初始化异常: " + e);
        }
    }

    @Override
    public boolean isInitSuccess() {
        return initSuccess;
    }

    @Override
    public void loadFeedAdTemplate(Context activity, DMAdConfig config, DMLoadTemplateAdListener listener) {
        AdRequester.loadFeedAd(activity, config, listener);
    }

    @Override
    public void loadInteractionAdTemplate(Context activity, DMAdConfig config, DMLoadTemplateAdListener listener) {
        AdRequester.loadInterstitialAd(activity, config, listener);
    }

    @Override
    public void loadRewardVideoAdTemplate(Context activity, DMAdConfig config, DMRewardAdListener listener) {
        AdRequester.loadRewardVideoAd(activity, config, listener);
    }

    @Override
    public void loadSplashAdTemplate(Context activity, DMAdConfig config, DMSplashAdListener listener) {
        AdRequester.loadSplashAd(activity, config, listener);
    }

    @Override
    public void loadFeedNativeAd(Context activity, DMAdConfig config, DMLoadNativeAdListener listener) {
        AdRequester.loadNativeAd(activity, config, listener);
    }
}
