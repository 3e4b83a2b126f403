/*
 * Loads one splash ad through the Sigmob WindAd SDK and turns its callbacks into SplashAdListener
 * calls. loadAd turns the configured timeout into a fetch delay in seconds, sets the bid floor and
 * CNY currency, starts the load, and keeps the SDK ad weakly in sdkAd. On load success the ad is
 * wrapped in a SplashAdWrapper with the factory and parsed eCPM, but only if the ad reports ready.
 * That wrapper, held weakly in loadedAd, is where show, click and close callbacks are forwarded.
 */
package app.ad.sigmob.splash;

import android.content.Context;
import android.text.TextUtils;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import ad.sdk.core.loader.listener.splash.SplashAdListener;
import ad.config.AdConfig;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.slot.AdRequest;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class SplashAdLoader {
    public WeakReference<WindSplashAD> sdkAd;
    public WeakReference<SplashAdWrapper> loadedAd;

    public SplashAdWrapper getCurrentAd() {
        if (loadedAd != null) {
            return loadedAd.get();
        }
        return null;
    }

    public void loadAd(Context context, final AdRequest adRequest, final AdFactory factory, final SplashAdListener listener) {
        AdConfig adConfig = adRequest.adContentItem.adConfig;
        // The timeout is read as milliseconds when it is 1000 or more and as seconds otherwise.
        // For example, 3500 becomes 3 by integer division, 5 stays 5, and 0 or a negative value
        // falls back to 3.
        int fetchDelay = adConfig.loadTimeout;
        if (fetchDelay >= 1000) {
            fetchDelay = fetchDelay / 1000;
        }
        if (fetchDelay <= 0) {
            fetchDelay = 3;
        }

        WindSplashAdRequest windSplashAdRequest = new WindSplashAdRequest(
                adConfig.placeId, "", new HashMap<>());
        windSplashAdRequest.setDisableAutoHideAd(true);
        windSplashAdRequest.setFetchDelay(fetchDelay); //请求广告超时设置，单位秒

        WindSplashAD ad = new WindSplashAD(windSplashAdRequest, new WindSplashADListener() {
            @Override
            public void onSplashAdLoadSuccess(String s) {
                // Reads the ad through sdkAd, which is assigned only at the end of loadAd. An
                // empty reference or an ad that is not ready is reported as a failure with "ad not
                // ready".
                WindSplashAD currentAd = sdkAd != null ? sdkAd.get() : null;
                boolean isAdReady = false;
                if (currentAd != null) {
                    isAdReady = currentAd.isReady();
                }
                if (isAdReady) {
                    SplashAdWrapper wrapper = new SplashAdWrapper(currentAd, adRequest);
                    wrapper.setFactory(factory);
                    wrapper.setStyle(YYAdStyle.SPLASH);
                    wrapper.setMaterial(4);
                    wrapper.setBehavior(YYAdBehavior.NONE);
                    wrapper.setCp("sigmobsdk");
                    wrapper.setAdRequestId("");
                    // eCPM stays 0 when the SDK value is empty or is not an integer, because the
                    // parse exception is caught.
                    int ecpm = 0;
                    try {
                        if (!TextUtils.isEmpty(currentAd.getEcpm())) {
                            ecpm = Integer.parseInt(currentAd.getEcpm());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    wrapper.setEcpm(ecpm);

                    // The show, click and close callbacks below read this field to reach the
                    // wrapper.
                    SplashAdLoader.this.loadedAd = new WeakReference<>(wrapper);

                    listener.onAdReady(wrapper);
                    listener.onAdLoad(wrapper);
                    isAdReady = true;
                }

                if (!isAdReady) {
                    listener.onAdFail(0, "ad not ready", adRequest);
                    listener.onError(0, "ad not ready", adRequest);
                }
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String s) {
                // Without an error object the failure carries code 0 and an empty message; a null
                // message from the SDK also becomes empty.
                int errorCode = 0;
                String message = "";
                if (windAdError != null) {
                    errorCode = windAdError.getErrorCode();
                    String msg = windAdError.getMessage();
                    if (msg != null) {
                        message = msg;
                    }
                }
                listener.onAdFail(errorCode, message, adRequest);
                listener.onError(errorCode, message, adRequest);
            }

            @Override
            public void onSplashAdShow(String s) {
                // Showing counts as exposure. Skip and show-error events are not forwarded.
                if (getCurrentAd() != null) getCurrentAd().onAdExposed();
            }

            @Override
            public void onSplashAdSkip(String s) {
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String s) {

            }

            @Override
            public void onSplashAdClick(String s) {
                if (getCurrentAd() != null) getCurrentAd().onAdClick();

            }

            @Override
            public void onSplashAdClose(String s) {
                if (getCurrentAd() != null) getCurrentAd().onAdClose();
            }
        });

        // The bid floor and CNY currency are applied before loading starts.
        ad.setBidFloor(adConfig.ecpmLevel);
        ad.setCurrency("CNY");
        ad.loadAd();

        // Kept weakly, so the loader does not hold the SDK ad alive.
        sdkAd = new WeakReference<>(ad);
    }
}
