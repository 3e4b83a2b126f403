/*
 * Plugs the Honor ad SDK into the shared adapter base. init builds an HnAdConfig, including a
 * controller that answers the SDK's privacy questions, and starts HnAds only on qualifying Honor
 * systems, then records success through setInitSuccess. Each load method first checks that
 * recorded state through isInitSuccess and only then hands the request to a new loader. Feed and
 * splash loads also pass factory() so their loader can build views, while reward loads do not.
 * init must therefore succeed before any load can reach a loader.
 */
package app.honor;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.init.HnCustomController;

import java.util.Map;

import app.ad.core.AppContext;
import ad.core.slot.AdRequest;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.core.nativead.NativeAdLoadListener;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.core.ad.partner.honor.feed.HonorFeedLoader;
import app.core.ad.partner.honor.load.reward.HonorRewardLoader;
import splash.SplashLoader;

public class HonorAdapter extends AbstractAdSdkAdapter {

    @Override
    public AdFactory createViewFactory() {
        return new HonorViewFactory();
    }

    @Override
    public String getSDKVersion() {
        // Reads the version from the HnAds singleton's ad manager rather than from a constant in
        // this adapter.
        return HnAds.get().getAdManager().getSDKVersion();
    }

    @Override
    public void init(Application application, Context context, String appKey, Map<String, String> initParam, boolean debug) {
        // Devices that are not Honor, or that run a MagicUI or MagicOS version below the gate,
        // return here before setInitSuccess is called, so this call leaves init success unset.
        if (VersionUtil.isHonorMagicUi() == false) {
            return;
        }

        // The appKey argument becomes the SDK app id, and the SDK's own app key is read from
        // initParam through getSecretKey. Multi-process support is turned off.
        HnAdConfig config = new HnAdConfig.Builder()
                .setAppId(appKey)
                .setAppKey(getSecretKey(initParam))
                .setSupportMultiProcess(false)
                .setWxOpenAppId("YOUR_WX_OPEN_APP_ID")
                .setCustomController(new HnCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public Location getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public String getDevImei() {
                        return null;
                    }

                    @Override
                    public String getDevOaid() {
                        return AppContext.getOaid();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    }

                    @Override
                    public boolean isCanGetAllPackages() {
                        return false;
                    }

                    @Override
                    public boolean alist() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseWriteLogToDisk() {
                        return false;
                    }

                    @Override
                    public boolean isRecordTrackReq() {
                        return false;
                    }
                }).build();

        // 荣耀广告初始化
        HnAds.get().init(context, config);
        // Set only after HnAds init returns, so an exception thrown by init leaves the flag unset.
        setInitSuccess(true);
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest adConfig, NativeAdLoadListener adResultListener) {
        // The listener goes to isInitSuccess together with the request, and nothing further
        // happens on this call when the check returns false.
        if (isInitSuccess(adConfig, adResultListener) == false) {
            return;
        }
        // A new loader is built for each request, so no loader state carries over between loads.
        new HonorFeedLoader().loadFeedAd(context, adConfig, factory(), adResultListener);
    }

    @Override
    public void loadRewardAd(Context context, AdRequest adConfig, RewardAdListener2 adResultListener) {
        if (isInitSuccess(adConfig, adResultListener) == false) {
            return;
        }
        new HonorRewardLoader().loadRewardAd(context, adConfig, adResultListener);
    }

    @Override
    public void loadSplashAd(Context context, AdRequest adConfig, SplashAdListener adResultListener) {
        if (isInitSuccess(adConfig, adResultListener) == false) {
            return;
        }
        // Splash loading uses SplashLoader with this adapter's factory() so the splash view can be
        // built.
        new SplashLoader().loadSplashAd(context, adConfig, factory(), adResultListener);
    }
}
