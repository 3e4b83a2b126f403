/*
 * Loads a splash ad through the SDK's SplashAd and turns its callbacks into SplashAdListener
 * calls. loadSplash creates the ad with a listener; on load, that listener wraps the ad in a
 * SplashAdWrapper kept in splashWrapper. Clicks and exposures go to that wrapper, and a close goes
 * through handleClose to dispatchClose, which clears it. The splashAd and splashWrapper fields are
 * shared between the call and its callbacks, and each call overwrites them.
 */
package ad.splash;

import android.content.Context;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.evveza.common.YYUtils;

import app.ad.core.AppContext;
import app.ad.core.api.ad.splash.BaseSplashAd;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.config.AdConfig;
import ad.core.slot.AdRequest;

public class SplashAdLoader {

    public SplashAd splashAd;
    public SplashAdWrapper splashWrapper;

    public void loadSplash(Context context, final AdRequest request, AdFactory factory, SplashAdListener mSplashAdListener) {
        // With a null context it fails at once, calling onLoadFailure then onError, and creates
        // nothing.
        if (context == null) {
            mSplashAdListener.onLoadFailure(0, "context is null", request);
            mSplashAdListener.onError(0, "context is null", request);
            return;
        }
        final int adWidth = request.width;
        final int adHeight = request.height;
        AdConfig config = request.adContentItem.config;
        int expireTime = config.loadTimeout;
        // A non-positive timeout falls back to 3000.
        if (expireTime <= 0) {
            expireTime = 3000;
        }
        // Construction and loadAd are both inside the try, so an exception from either is reported
        // as a failure with the message "exception".
        try {
            AdListener listener = new AdListener() {
                @Override
                public void onAdClicked() {
                    if (splashWrapper == null) {
                        return;
                    }
                    splashWrapper.onAdClick();
                }

                @Override
                public void onAdClosed() {
                    handleClose();
                }

                @Override
                public void onAdLoaded() {
                    // Wraps the ad held in the splashAd field and passes along this call's
                    // factory.
                    splashWrapper = new SplashAdWrapper(splashAd, request);
                    splashWrapper.setFactory(factory);
                    splashWrapper.setStyle(10);
                    splashWrapper.setMaterial(4);
                    splashWrapper.setBehavior(0);
                    splashWrapper.setCp("SHBZ");
                    splashWrapper.setAdRequestId("");
                    splashWrapper.setEcpm(splashAd.getECPM());
                    // onAdLoaded runs before onAdLoad, and both get the same wrapper.
                    mSplashAdListener.onAdLoaded(splashWrapper);
                    mSplashAdListener.onAdLoad(splashWrapper);
                }

                @Override
                public void onAdFailedToLoad(int code) {
                    // Cancels and drops the failed ad before reporting; the SDK code reaches the
                    // listener only as message text.
                    if (splashAd != null) {
                        splashAd.cancel(context);
                        splashAd = null;
                    }
                    mSplashAdListener.onLoadFailure(0, String.valueOf(code), request);
                    mSplashAdListener.onError(0, String.valueOf(code), request);
                }

                @Override
                public void onAdShown() {
                    if (splashWrapper == null) {
                        return;
                    }
                    splashWrapper.onAdExposed();
                }

                @Override
                public void onAdTick(long l) {

                }
            };
            splashAd = new SplashAd(context, null, config.placeId, listener, expireTime);
            // Width and height from the request are converted through dp() before loading.
            splashAd.loadAd(dp(adWidth), dp(adHeight));
        } catch (Exception e) {
            e.printStackTrace();
            mSplashAdListener.onLoadFailure(0, "exception", request);
            mSplashAdListener.onError(0, "exception", request);
        }
    }

    private void handleClose() {
        dispatchClose();
    }

    private void dispatchClose() {
        // Copies the field to a local and clears it after onAdClose, so a second close does
        // nothing.
        BaseSplashAd wrapper = splashWrapper;
        if (wrapper == null) {
            return;
        }
        wrapper.onAdClose();
        splashWrapper = null;
    }

    /**
     * Takes a pixel count and returns YYUtils.px2dp of it using the application context.
     */
    private static int dp(int px) {
        return YYUtils.px2dp(AppContext.getContext(), px);
    }
}
