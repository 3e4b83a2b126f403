/*
 * Connects the Sigmob SDK to the app's adapter contract: init configures and starts the shared
 * WindAds instance, and each load method builds a fresh loader per request and hands it the slot
 * and listener. Splash and native feed loaders also receive the view factory from the inherited
 * factory() so they can render views, while insert and reward loaders take only the slot and
 * listener.
 */
package app.ad.sigmob;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ad.core.AppContext;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.core.slot.AdRequest;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.core.nativead.NativeAdLoadListener;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sigmob.insert.InsertAdLoader;
import app.ad.sigmob.feed.NativeFeedAdLoader;
import app.ad.sigmob.reward.RewardAdLoader;
import app.ad.sigmob.splash.SplashAdLoader;

/**
 * Sigmob 广告平台适配器。
 *
 * <p>通过 {@code WindAds.sharedAds()} 单例完成初始化与启动，
 * 不向 SDK 提供 IMEI / Android ID / 位置 / 应用列表，仅提供 OAID。
 */
public class SigmobSdkAdapterImpl extends AbstractAdSdkAdapter {

    /**
     * Returns a new SigmobViewFactory on every call, which maps each placement to a Sigmob render
     * adapter.
     */
    @Override
    public AdFactory createViewFactory() {
        return new SigmobViewFactory();
    }

    @Override
    public void init(Application application, Context context,
                     String appId, Map<String, String> appKeys, boolean debug) {
        // WindAds.sharedAds() returns the SDK's shared instance, so the options and switches
        // applied below affect every later Sigmob request.
        WindAds ads = WindAds.sharedAds();

        // The secret key is taken from appKeys by the inherited getSecretKey and paired with appId
        // to build the options.
        String secretKey = getSecretKey(appKeys);
        WindAdOptions options = new WindAdOptions(appId, secretKey);
        // Each permission query in this controller answers false and each data getter returns an
        // empty value, so the SDK is refused these sources and gets nothing if it asks anyway.
        options.setCustomController(new WindCustomController() {
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getDevImei() {
                return "";
            }

            @Override
            public String getAndroidId() {
                return "";
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public Location getLocation() {
                return null;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            public boolean isCanUseAppList() {
                return false;
            }

            @Override
            public List<PackageInfo> getInstallPackageInfoList() {
                // Returns a new empty list rather than null, so code that iterates the result
                // simply sees no entries.
                return new ArrayList();
            }

            @Override
            public String getDevOaid() {
                // The OAID is read from AppContext each time the SDK calls this method, not
                // captured once at init.
                return AppContext.getOaid();
            }

        });

        // ----- 个性化广告开关 -----
        ads.setPersonalizedAdvertisingOn(true);

        // ----- 初始化 -----
        ads.init(context, options, new OnInitializationListener() {
            // Both init callbacks are empty, and start is called right after init rather than from
            // onInitializationSuccess, so the init outcome never reaches this adapter or its
            // callers.
            @Override
            public void onInitializationSuccess() {
            }

            @Override
            public void onInitializationFail(String error) {
            }
        });

        // ----- 启动 -----
        ads.start(new OnStartListener() {
            // The start callbacks are empty as well, so a start failure is not reported anywhere
            // by this class.
            @Override
            public void onStartSuccess() {
            }

            @Override
            public void onStartFail(String error) {
            }
        });
    }

    @Override
    public void loadSplashAd(Context context, AdRequest slot, SplashAdListener listener) {
        // A new SplashAdLoader is created per request and given the context and the view factory
        // so the splash can be rendered as a native view.
        new SplashAdLoader().loadAd(context, slot, factory(), listener);
    }

    @Override
    public void loadInsertAd(Context context, AdRequest slot, InsertLoadListener listener) {
        // The context is not forwarded; the insert loader works from the slot and listener alone.
        new InsertAdLoader().loadAd(slot, listener);
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        // The feed loader gets the context and view factory, so the loaded native ads can be
        // turned into placement views.
        new NativeFeedAdLoader().loadAd(context, slot, factory(), listener);
    }

    @Override
    public void loadRewardAd(Context context, AdRequest slot, RewardAdListener2 listener) {
        // As with insert ads, only the slot and listener are passed to the reward loader.
        new RewardAdLoader().loadAd(slot, listener);
    }

    @Override
    public String getSDKVersion() {
        // A fixed string, so it does not follow the bundled SDK version on its own.
        return "4.17.1";
    }

}
