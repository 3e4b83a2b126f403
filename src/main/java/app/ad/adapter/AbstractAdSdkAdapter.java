/*
 * Base class for one ad SDK's loader. Each void load method answers at once with error 20007
 * through both onLoadFailure and onError, so a subclass overrides only the ad kinds its SDK can
 * serve. The two local-reward checks are the exception: they just return false. Subclasses provide
 * init and createViewFactory. factory() builds the view factory on first use and reuses it after
 * that. The initSuccess flag is written by setInitSuccess and read by isInitSuccess. The remaining
 * helpers normalise a Context, check it for null, and read the secret key from the extras map.
 */
package app.ad.adapter;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import app.ad.core.AppContext;
import ad.loader.AdLoader;
import app.ad.constant.ErrorCodes;
import ad.core.slot.AdRequest;
import ad.core.AdLoadListener;
import ad.core.nativead.NativeAdLoadListener;
import ma.my.m0.ma.mh.nativead.NativeAdRegistry;
import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;

/**
 * 不同sdk 策略模式
 */
public abstract class AbstractAdSdkAdapter implements AdLoader {

    /**
     * Starts false. While it is false, isInitSuccess rejects requests with code 20010.
     */
    public boolean initSuccess = false;
    /**
     * Null until the first factory() call, which fills it.
     */
    public AdFactory viewFactory;

    public String getSDKVersion() {
        return "1.0.0";
    }

    public abstract AdFactory createViewFactory();

    public abstract void init(Application application, Context context, String appId, Map<String, String> payload, boolean debug);

    public AdFactory factory() {
        // Lazy creation. createViewFactory runs only while the field is null, so later calls
        // return the same instance. If createViewFactory returns null, it is simply tried again on
        // the next call.
        if (null == viewFactory) {
            viewFactory = createViewFactory();
        }
        return viewFactory;
    }

    /**
     * Default for ad kinds this SDK does not support: the listener gets code 20007 at once and no
     * load is attempted.
     */
    @Override
    public void loadSplashAd(Context context, AdRequest adType, SplashAdListener listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadInsertAd(Context context, AdRequest adType, InsertLoadListener listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadRewardAd(Context context, AdRequest adType, RewardAdListener2 listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadFullScreenAd(Context context, AdRequest adType, FullScreenLoadListener listener) {
        callFunctionError(adType, listener);
    }

    /**
     * Unlike the other defaults, this does not notify the listener. The caller learns that the ad
     * kind is unsupported only from the false return.
     */
    @Override
    public boolean loadLocalBannerReward(AdRequest adType, ad.core.drawad.AdLoadListener listener) {
        return false;
    }

    @Override
    public boolean loadLocalScreenReward(AdRequest adType, ad.core.drawad.AdLoadListener listener) {
        return false;
    }

    @Override
    public void loadFeedAd(Context context, AdRequest adType, ad.core.drawad.AdLoadListener listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadDrawAd(Context context, AdRequest adType, ad.core.drawad.AdLoadListener listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadBannerAd(Context context, AdRequest adType, ad.core.drawad.AdLoadListener listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadNativeSplashAd(Context context, AdRequest adType, NativeAdLoadListener listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadNativeInsertAd(Context context, AdRequest adType, NativeAdLoadListener listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest adType, NativeAdLoadListener listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadNativeDrawAd(Context context, AdRequest adType, NativeAdLoadListener listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadNativeBannerAd(Context context, AdRequest adType, NativeAdLoadListener listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadNativePatchAd(Context context, AdRequest adType, NativeAdLoadListener listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadNativePortraitAd(Context context, AdRequest adType, NativeAdLoadListener listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadNativeFloatingAd(Context context, AdRequest adType, NativeAdRegistry listener) {
        callFunctionError(adType, listener);
    }

    @Override
    public void loadWebStreamAd(Context context, AdRequest adType, NativeAdLoadListener listener) {
        callFunctionError(adType, listener);
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    /**
     * Returns the flag as it is. When the flag is false, it also sends code 20010 to both
     * callbacks, so a caller can simply return on false. The listener must be non-null in that
     * case.
     */
    public boolean isInitSuccess(AdRequest adType, AdLoadListener listener) {
        if (!initSuccess) {
            listener.onLoadFailure(20010, "init sdk not success", adType);
            listener.onError(20010, "init sdk not success", adType);
        }
        return initSuccess;
    }

    /**
     * The same code and message go to onLoadFailure first and then to onError, so a listener sees
     * two callbacks for one failure.
     */
    public void callFunctionError(AdRequest adType, AdLoadListener listener) {
        listener.onLoadFailure(20007, ErrorCodes.MSG_CALL_FUNCTION_ERROR, adType);
        listener.onError(20007, ErrorCodes.MSG_CALL_FUNCTION_ERROR, adType);
    }

    /**
     * Yields the "secret_key" entry. If the map is null, the key is absent, or its value is null,
     * the result is the empty string instead.
     */
    public String getSecretKey(Map<String, String> extraMap) {
        String secretKey = "";
        if (extraMap != null) {
            String value = extraMap.get("secret_key");
            if (value != null) {
                secretKey = value;
            }
        }
        return secretKey;
    }

    /**
     * The result is always an application context. With a null argument it is taken from
     * AppContext. Otherwise an Activity passed in is swapped for its application context.
     */
    public Context getContext(Context ctx) {
        if (ctx == null) {
            ctx = AppContext.getContext().getApplicationContext();
        } else {
            ctx = ctx.getApplicationContext();
        }
        return ctx;
    }

    /**
     * Returns true after reporting code 20006 on both callbacks when ctx is null. A non-null ctx
     * returns false with no callback.
     */
    public boolean checkContextIsNull(Context ctx, AdRequest adType, AdLoadListener listener) {
        if (ctx == null) {
            listener.onLoadFailure(20006, ErrorCodes.MSG_CONTEXT_NULL, adType);
            listener.onError(20006, ErrorCodes.MSG_CONTEXT_NULL, adType);
            return true;
        }
        return false;
    }


}
