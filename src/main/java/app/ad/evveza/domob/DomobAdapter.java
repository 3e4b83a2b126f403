/*
 * Connects the Domob SDK to the app's ad loading interface. init configures the SDK's
 * data-collection permissions and then starts it. Splash and native feed loads each create their
 * own loader and pass it a new DomobViewFactory, which turns loaded ads into views. Reward loads
 * go to DomobRewardLoader, which gets no view factory.
 */
package app.ad.evveza.domob;

import android.app.Application;
import android.content.Context;

import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.evveza.ad.partner.domob.feed.DoMobNativeFeed;

import java.util.Map;

import app.ad.core.AppContext;
import ad.core.nativead.NativeAdLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.adapter.AbstractAdSdkAdapter;
import ad.domob.reward.DomobRewardLoader;
import ma.my.m0.mg.mc.mb.splash.SplashTemplateLoader;

/**
 * The adapter keeps no fields, so every load call works only from its arguments.
 */
public class DomobAdapter extends AbstractAdSdkAdapter {


    @Override
    public void init(Application app, Context context, String appId, Map<String, String> extendInfo, boolean isDebug) {
        DMConfig config = new DMConfig();
        // The SDK may not collect the app list, Android id or OAID itself; the OAID is supplied by the app
        PermissionConfig permission = new PermissionConfig() {

            @Override
            public boolean isCanGetAppList() {
                return false;
            }

            @Override
            public boolean isCanGetAndroidId() {
                return false;
            }

            @Override
            public boolean isCanGetOAID() {
                return false;
            }

            // An empty string is given because Android id collection is turned off above.
            @Override
            public String getAndroidId() {
                return "";
            }

            @Override
            public String getOAID() {
                // The OAID comes from the app's AppContext, not from the SDK's own lookup.
                return AppContext.getOaid();
            }
        };
        // The permission object has to be on the config before init, because init receives only
        // the config.
        config.setPermission(permission);
        DMAdSdk.getInstance().init(context, config);
    }

    @Override
    public void loadSplashAd(Context context, AdRequest slot,
                             SplashAdListener splashListener) {
        // A new loader and a new view factory are made for every splash request.
        new SplashTemplateLoader().load(context, slot,
                createViewFactory(), splashListener);
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest slot,
                                 NativeAdLoadListener loadListener) {
        new DoMobNativeFeed().loadAd(context, slot,
                createViewFactory(), loadListener);
    }

    @Override
    public void loadRewardAd(Context context, AdRequest slot,
                             RewardAdListener2 loadListener) {
        // No view factory is passed here; the reward loader gets only the context, the slot and
        // the listener.
        new DomobRewardLoader().loadAd(context, slot, loadListener);
    }

    @Override
    public String getSDKVersion() {
        // The version is read from the SDK's config object, not from a constant.
        return DMAdSdk.config().getSdkVersion();
    }

    @Override
    public AdFactory createViewFactory() {
        return new DomobViewFactory();
    }

}
