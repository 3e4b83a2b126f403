/*
 * Adapter that plugs the JD ad SDK into the shared ad framework. init builds an SDK config from
 * the app id and debug flag and starts the SDK. The load methods pass each AdRequest, the
 * adapter's factory() and the listener to a JD loader: splash requests go to JdSplashLoader, and
 * feed and insert requests both go to JdNativeLoader.
 */
package jd;

import android.app.Application;
import android.content.Context;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;

import java.util.Map;

import app.ad.core.AppContext;
import ad.core.nativead.NativeAdLoadListener;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.jd.nativead.JdNativeLoader;
import app.ad.jd.splash.JdSplashLoader;

public class JdAdProvider extends AbstractAdSdkAdapter {


    @Override
    public void init(Application app, Context appContext, String appId, Map<String, String> extras, boolean debug) {
        // Privacy controller given to the SDK: location use is always refused, and the OAID is
        // supplied from AppContext.
        JADPrivateController privateController = new JADPrivateController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public String getOaid() {
                return AppContext.getOaid();
            }
        };
        // Log output follows the debug flag, and multi-process support is turned off.
        final JADYunSdkConfig config = new JADYunSdkConfig.Builder()
                .setAppId(appId)
                .setEnableLog(debug)
                .setPrivateController(privateController)
                .setSupportMultiProcess(false)
                .build();
        JADYunSdk.init(appContext, config);
    }

    @Override
    public String getSDKVersion() {
        return JADYunSdk.getSDKVersion();
    }

    @Override
    public AdFactory createViewFactory() {
        return new JdViewFactory();
    }

    @Override
    public void loadSplashAd(Context context, AdRequest adRequest, SplashAdListener listener) {
        // Each load returns early when checkContextIsNull reports true, so no loader is created
        // for that request.
        if (checkContextIsNull(context, adRequest, listener)) return;
        // The splash loader gets the application context from AppContext rather than the passed
        // context, which here only feeds the null check.
        new JdSplashLoader().load(AppContext.getContext().getApplicationContext(), adRequest, factory(), listener);
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest adRequest, NativeAdLoadListener listener) {
        if (checkContextIsNull(context, adRequest, listener)) return;
        new JdNativeLoader().load(adRequest, factory(), listener);
    }

    @Override
    public void loadNativeInsertAd(Context context, AdRequest adRequest, NativeAdLoadListener listener) {
        if (checkContextIsNull(context, adRequest, listener)) return;
        // Insert requests take the same JdNativeLoader call as feed requests, without any context.
        new JdNativeLoader().load(adRequest, factory(), listener);
    }
}
