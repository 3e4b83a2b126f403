/*
 * Connects the Baidu mobile ads SDK to the app's shared ad adapter base. init builds and starts a
 * BDAdConfig. Each load call checks the Android version, then the context, and then hands the
 * request to a format-specific loader that reports back through the caller's listener. Below
 * Android 6.0 (API 23), init does nothing and every load call fails at once with code 20015. The
 * splash, feed and portrait loaders also receive the inherited factory() so they can build views;
 * the insert and reward loaders do not.
 */
package ma.my.m0.vendor.baidu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.SplashAd;

import java.util.HashMap;
import java.util.Map;

import app.ad.core.AppContext;
import ad.core.slot.AdRequest;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.core.nativead.NativeAdLoadListener;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.baidu.BaiduNativeAdLoader;
import app.ads.core.sdk.baidu.insert.InsertAdLoader;
import app.ads.core.sdk.baidu.reward.RewardAdLoader;
import app.ads.core.sdk.baidu.splash.SplashAdLoader;
import app.ads.core.sdk.baidu.portrait.BaiduPortraitAdLoader;

public class BaiduAdapter extends AbstractAdSdkAdapter {


    /**
     * True on Android 6.0 (API 23) and later. init, every load method and
     * registerSplashEnterTransition check it before doing anything else.
     */
    private boolean isSupportVersion() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    @Override
    public void init(Application application, Context context, String appId, Map<String, String> extensionParams, boolean init) {
        // On unsupported versions the SDK is never configured, and the load methods fail through
        // their own version checks rather than relying on init.
        if (!isSupportVersion()) {
            return;
        }

        BDAdConfig.Builder builder;
        if (TextUtils.isEmpty("YOUR_WX_APP_ID")) {
            builder = new BDAdConfig.Builder().setAppsid(appId);
        } else {
            builder = new BDAdConfig.Builder().setAppsid(appId).setWXAppid("YOUR_WX_APP_ID");
        }
        // The config is built from the chosen builder and started at once; the init flag and
        // extensionParams parameters are not read here.
        BDAdConfig config = builder.build(context);
        config.init();

    }

    @Override
    public void loadSplashAd(Context context, AdRequest request, SplashAdListener listener) {
        if (!isSupportVersion()) {
            if (listener != null) {
                // Both callbacks fire with the same code 20015 and message, failure first and then
                // error, so a listener that handles only one of them still learns of the failure.
                // Each load method below sends the same pair.
                listener.onLoadFailure(20015, "un support phone version", request);
                listener.onError(20015, "un support phone version", request);
            }
            return;
        }

        // checkContextIsNull is inherited; when it returns true the call ends here and no loader
        // is started.
        if (checkContextIsNull(context, request, listener)) return;
        new SplashAdLoader().loadAd(context, request, factory(), listener);
    }

    /**
     * Registers Baidu's splash focus callbacks for the given activity and x, y position. Only
     * click and icon-show are tracked, each sending an event with the property cp=bd; close and
     * landing-page-close are ignored.
     */
    public void registerSplashEnterTransition(Activity activity,final int x, final int y) {
        if (!isSupportVersion()) {
            return;
        }
        SplashAd.registerEnterTransition(activity, x, y, new SplashAd.SplashFocusAdListener() {
            @Override
            public void onAdClose() {
            }
            @Override
            public void onAdClick() {
                HashMap<String, String> props = new HashMap<>();
                props.put("cp", "bd");
                AppContext.trackEvent("46-1-2", "click", 0, "", props);
            }
            @Override
            public void onLpClosed() {
            }
            @Override
            public void onAdIconShow() {
                HashMap<String, String> props = new HashMap<>();
                props.put("cp", "bd");
                AppContext.trackEvent("46-1-1", "show", 0, "", props);
            }
        });
    }

    @Override
    public void loadInsertAd(Context context, AdRequest adRequest, InsertLoadListener listener) {
        if (!isSupportVersion()) {
            if (listener != null) {
                listener.onLoadFailure(20015, "un support phone version", adRequest);
                listener.onError(20015, "un support phone version", adRequest);
            }
            return;
        }
        if (checkContextIsNull(context, adRequest, listener)) return;
        // Unlike splash, feed and portrait, the insert loader gets no view factory.
        new InsertAdLoader().loadAd(context, adRequest, listener);
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest adRequest, NativeAdLoadListener listener) {
        if (!isSupportVersion()) {
            if (listener != null) {
                listener.onLoadFailure(20015, "un support phone version", adRequest);
                listener.onError(20015, "un support phone version", adRequest);
            }
            return;
        }
        if (checkContextIsNull(context, adRequest, listener)) return;
        new BaiduNativeAdLoader().loadAd(context, adRequest, factory(), listener);

    }

    @Override
    public void loadNativePortraitAd(Context context, AdRequest adRequest, NativeAdLoadListener listener) {
        if (!isSupportVersion()) {
            if (listener != null) {
                listener.onLoadFailure(20015, "un support phone version", adRequest);
                listener.onError(20015, "un support phone version", adRequest);
            }
            return;
        }
        if (checkContextIsNull(context, adRequest, listener)) return;
        new BaiduPortraitAdLoader().loadAd(context, adRequest, factory(), listener);
    }

    @Override
    public AdFactory createViewFactory() {
        return new BaiduViewFactory();
    }

    @Override
    public void loadRewardAd(Context context, AdRequest adRequest, RewardAdListener2 listener) {
        if (!isSupportVersion()) {
            if (listener != null) {
                listener.onLoadFailure(20015, "un support phone version", adRequest);
                listener.onError(20015, "un support phone version", adRequest);
            }
            return;
        }
        if (checkContextIsNull(context, adRequest, listener)) return;
        new RewardAdLoader().loadAd(context, adRequest, listener);
    }

    @Override
    public String getSDKVersion() {
        // Returns a fixed version string as written, not a value read from the SDK.
        return "9.35";
    }
}
