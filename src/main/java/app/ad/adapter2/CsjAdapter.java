/*
 * Bridges the mediation layer's load requests to the TTAdSdk loaders. init posts initSdk onto the
 * shared YYHandler weakHandler. Each load method first rejects devices below Android N through
 * both failure callbacks, then stops if checkContextIsNull returns true. After that it either
 * calls its loader at once when sdkInitialized is set, or posts the call to the same handler so
 * that, when init ran first, it queues behind initSdk. Banner, feed, native and splash loaders
 * also receive factory(); the full-screen, insert and reward loaders do not.
 */
package app.ad.adapter2;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.evveza.common.YYHandler;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.util.YYAppUtil;

import java.util.Map;

import app.ad.core.AppContext;
import app.ad.constant.ErrorCodes;
import app.ad.adapter.AbstractAdSdkAdapter;
import ad.express.banner.BannerAdLoader;
import ad.express.feed.NativeExpressAdLoader;
import ad.express.fullscreen.FullScreenVideoAdLoader;
import app.ad.adapter.csj.InsertAdLoader;
import app.ad.adapter.csj.RewardAdLoader;
import app.ad.adapter.csj.SplashAdLoader;
import app.ad.adapter.csj.NativeAdLoader;
import app.ad.adapter.csj.NativeDrawAdLoader;
import app.ad.adapter.csj.NativeFeedAdLoader;
import app.ad.adapter.csj.NativeInsertAdLoader;
import app.ad.adapter.csj.NativePatchAdLoader;
import ad.core.drawad.AdLoadListener;
import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.core.nativead.NativeAdLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.sdk.adapter.csj.AdapterFactory;

public class CsjAdapter extends AbstractAdSdkAdapter {
    /**
     * Set to true at the end of initSdk, right after TTAdSdk.start is requested rather than from
     * its callback. It therefore means setup was attempted, while the callback's outcome goes to
     * initSuccess. Every load method reads it except loadSplashAd.
     */
    public boolean sdkInitialized = false;

    /**
     * True from API 24 (Android N) upward. Below that, init does nothing and every load method
     * fails immediately with the unsupported-phone code.
     */
    private boolean isSupportVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    @Override
    public AdFactory createViewFactory() {
        return new AdapterFactory();
    }

    @Override
    public void init(Application application, Context context, String appId, Map<String, String> map, boolean isDebug) {
        // On unsupported versions setup is skipped entirely, so sdkInitialized stays false and
        // initSuccess is never assigned by this class.
        if (!isSupportVersion())
            return;
        // Setup is deferred to the handler instead of running in this call. A load posted
        // afterwards while sdkInitialized is still false runs after it in the handler's queue.
        YYHandler.getInstance().weakHandler
                .post(() -> initSdk(appId, isDebug));
    }

    @Override
    public void loadBannerAd(Context context, AdRequest adSlot, AdLoadListener loadListener) {
        if (!isSupportVersion()) {
            // onLoadFailure and onError both receive the same unsupported-phone code, message and
            // slot. With a null listener the request is dropped without any callback.
            if (loadListener != null) {
                loadListener.onLoadFailure(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
                loadListener.onError(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
            }

            return;
        }

        // When checkContextIsNull returns true, the request ends here and no loader is created.
        if (checkContextIsNull(context, adSlot, loadListener)) return;

        // Once setup has run, the loader is called on the calling thread. Otherwise the call is
        // posted to the handler that init used, so it waits for initSdk when init was called
        // first.
        if (sdkInitialized) {
            loadBannerAdAsync(context, adSlot, loadListener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> loadBannerAdAsync(context, adSlot, loadListener));
        }
    }

    /**
     * Uses the same gate order as loadBannerAd: version check, context check, then a direct or
     * posted call into the express feed loader through loadFeedAdAsync.
     */
    @Override
    public void loadFeedAd(Context context, AdRequest adSlot, AdLoadListener loadListener) {
        if (!isSupportVersion()) {
            if (loadListener != null) {
                loadListener.onLoadFailure(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
                loadListener.onError(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
            }

            return;
        }

        if (checkContextIsNull(context, adSlot, loadListener)) return;

        if (sdkInitialized) {
            loadFeedAdAsync(context, adSlot, loadListener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> loadFeedAdAsync(context, adSlot, loadListener));
        }
    }


    @Override
    public void loadFullScreenAd(Context context, AdRequest adSlot, FullScreenLoadListener loadListener) {
        if (!isSupportVersion()) {
            if (loadListener != null) {
                loadListener.onLoadFailure(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
                loadListener.onError(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
            }

            return;
        }

        if (checkContextIsNull(context, adSlot, loadListener)) return;

        // Unlike the banner and native paths, this loader gets no factory(). A fresh
        // FullScreenVideoAdLoader is created per request in both branches.
        if (sdkInitialized) {
            new FullScreenVideoAdLoader().loadFullScreenVideoAd2(context, adSlot, loadListener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> {
                new FullScreenVideoAdLoader().loadFullScreenVideoAd2(context, adSlot, loadListener);
            });
        }
    }

    @Override
    public void loadInsertAd(Context context, AdRequest adSlot, InsertLoadListener loadListener) {
        if (!isSupportVersion()) {
            if (loadListener != null) {
                loadListener.onLoadFailure(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
                loadListener.onError(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
            }

            return;
        }

        if (checkContextIsNull(context, adSlot, loadListener)) return;
        // InsertAdLoader likewise takes only the context, slot and listener, with a new instance
        // per request in either branch.
        if (sdkInitialized) {
            new InsertAdLoader().loadAd(context, adSlot, loadListener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> {
                new InsertAdLoader().loadAd(context, adSlot, loadListener);
            });
        }
    }

    @Override
    public void loadNativeBannerAd(Context context, AdRequest adSlot, NativeAdLoadListener loadListener) {
        if (!isSupportVersion()) {
            if (loadListener != null) {
                loadListener.onLoadFailure(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
                loadListener.onError(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
            }

            return;
        }

        if (checkContextIsNull(context, adSlot, loadListener)) return;

        // Both branches reach NativeAdLoader through loadNativeBannerAdAsync, so the two paths
        // cannot drift apart.
        if (sdkInitialized) {
            loadNativeBannerAdAsync(context, adSlot, loadListener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> loadNativeBannerAdAsync(context, adSlot, loadListener));
        }
    }

    @Override
    public void loadNativeDrawAd(Context context, AdRequest adSlot, NativeAdLoadListener loadListener) {
        if (!isSupportVersion()) {
            if (loadListener != null) {
                loadListener.onLoadFailure(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
                loadListener.onError(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
            }

            return;
        }

        if (checkContextIsNull(context, adSlot, loadListener)) return;

        // Both branches reach NativeDrawAdLoader through loadNativeDrawAdAsync.
        if (sdkInitialized) {
            loadNativeDrawAdAsync(context, adSlot, loadListener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> loadNativeDrawAdAsync(context, adSlot, loadListener));
        }
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest adSlot, NativeAdLoadListener loadListener) {
        if (!isSupportVersion()) {
            if (loadListener != null) {
                loadListener.onLoadFailure(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
                loadListener.onError(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
            }

            return;
        }

        if (checkContextIsNull(context, adSlot, loadListener)) return;

        // Both branches reach NativeFeedAdLoader through loadNativeFeedAdAsync.
        if (sdkInitialized) {
            loadNativeFeedAdAsync(context, adSlot, loadListener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> loadNativeFeedAdAsync(context, adSlot, loadListener));
        }
    }

    @Override
    public void loadNativeInsertAd(Context context, AdRequest adSlot, NativeAdLoadListener loadListener) {
        if (!isSupportVersion()) {
            if (loadListener != null) {
                loadListener.onLoadFailure(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
                loadListener.onError(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
            }

            return;
        }

        if (checkContextIsNull(context, adSlot, loadListener)) return;

        // Both branches reach NativeInsertAdLoader through loadNativeInsertAdAsync.
        if (sdkInitialized) {
            loadNativeInsertAdAsync(context, adSlot, loadListener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> loadNativeInsertAdAsync(context, adSlot, loadListener));
        }
    }

    @Override
    public void loadNativePatchAd(Context context, AdRequest adSlot, NativeAdLoadListener loadListener) {
        if (!isSupportVersion()) {
            if (loadListener != null) {
                loadListener.onLoadFailure(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
                loadListener.onError(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
            }

            return;
        }

        if (checkContextIsNull(context, adSlot, loadListener)) return;

        // Both branches reach NativePatchAdLoader through loadNativePatchAdAsync.
        if (sdkInitialized) {
            loadNativePatchAdAsync(context, adSlot, loadListener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> loadNativePatchAdAsync(context, adSlot, loadListener));
        }
    }

    @Override
    public void loadRewardAd(Context context, AdRequest adSlot, RewardAdListener2 loadListener) {
        if (!isSupportVersion()) {
            if (loadListener != null) {
                loadListener.onLoadFailure(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
                loadListener.onError(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
            }

            return;
        }

        if (checkContextIsNull(context, adSlot, loadListener)) return;

        // RewardAdLoader, like the full-screen and insert loaders, is called without factory().
        if (sdkInitialized) {
            new RewardAdLoader().loadAd(context, adSlot, loadListener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> {
                new RewardAdLoader().loadAd(context, adSlot, loadListener);
            });
        }
    }

    @Override
    public void loadSplashAd(Context context, AdRequest adSlot, SplashAdListener loadListener) {
        if (!isSupportVersion()) {
            if (loadListener != null) {
                loadListener.onLoadFailure(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
                loadListener.onError(ErrorCodes.CODE_UNSUPPORTED_PHONE, ErrorCodes.MSG_UNSUPPORTED_PHONE, adSlot);
            }

            return;
        }

        // Splash loading skips the sdkInitialized check and is always posted. Its size
        // calculation, context check and loader call therefore run on the handler after any
        // pending initSdk.
        YYHandler.getInstance().weakHandler
                .post(() -> {
                    // Width is one pixel more than the screen width measured from the application
                    // context, not from the passed context.
                    int width = YYScreenUtil.getWidth(AppContext.getContext()) + 1;

                    // A way of 2 takes the full screen height; any other value takes 0.833333 of
                    // it, truncated. For a 1080 by 2400 screen and way 1, width is 1081 and height
                    // is (int)(2400 * 0.833333f) = 1999.
                    int height = (adSlot.way == 2)
                            ? YYScreenUtil.getHeight(AppContext.getContext()) : (int) (YYScreenUtil.getHeight(AppContext.getContext()) * 0.833333f);

                    // For poolSiteId 666 both sides shrink further. Continuing the example, width
                    // becomes (int)(1081 * 0.9f) = 972 and height (int)(1999 * 0.85f) = 1699.
                    if (adSlot.poolSiteId == 666) {
                        width = (int) (width * 0.9f);
                        height = (int) (height * 0.85f);
                    }

                    // The sizes are written onto the slot before the context check. A request that
                    // then stops at checkContextIsNull still leaves them on adSlot.
                    adSlot.width = width;
                    adSlot.height = height;
                    if (checkContextIsNull(context, adSlot, loadListener)) return;
                    new SplashAdLoader().loadAd(context, adSlot, factory(), loadListener);
                });
    }

    private void initSdk(String appId, boolean isDebug) {
        // The TTAdSdk configuration uses the given app id and debug flag, takes the app name from
        // the application context, and enables multi-process support.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .appName(YYAppUtil.getAppName(AppContext.getContext()))
                .allowShowNotify(true)
                .directDownloadNetworkType()
                .titleBarTheme(1)
                .supportMultiProcess(true)
                .debug(isDebug)
                .build();

        // The custom controller refuses location and phone-state use, returns empty strings for
        // the IMEI and MAC address, and answers false to alist.
        config.setCustomController(new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public String getDevImei() {
                return "";
            }

            @Override
            public String getMacAddress() {
                return "";
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public boolean alist() {
                return false;
            }
        });
        // The configuration is registered with init, then start reports asynchronously. Success
        // sets the inherited initSuccess to true; failure sets it to false and discards the code
        // and message.
        TTAdSdk.init(AppContext.getContext(), config);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                initSuccess = true;
            }

            @Override
            public void fail(int code, String msg) {
                initSuccess = false;
            }
        });
        // This is set right after start is requested, not from the callback. Later loads therefore
        // call their loaders directly even if start has not reported yet or has failed.
        sdkInitialized = true;
    }

    /**
     * Each helper below creates a new loader per call and passes factory() along with the request.
     * Both the direct and the posted branch of the matching load method share the helper.
     */
    private void loadBannerAdAsync(Context context, AdRequest adSlot, AdLoadListener loadListener) {
        new BannerAdLoader().loadBannerAd(context, adSlot, factory(), loadListener);
    }

    private void loadFeedAdAsync(Context context, AdRequest adSlot, AdLoadListener loadListener) {
        new NativeExpressAdLoader().loadNativeExpressAd2(context, adSlot, factory(), loadListener);
    }

    private void loadNativeBannerAdAsync(Context context, AdRequest adSlot, NativeAdLoadListener loadListener) {
        new NativeAdLoader().loadAd(context, adSlot, factory(), loadListener);
    }

    private void loadNativeDrawAdAsync(Context context, AdRequest adSlot, NativeAdLoadListener loadListener) {
        new NativeDrawAdLoader().loadAd(context, adSlot, factory(), loadListener);
    }

    private void loadNativeFeedAdAsync(Context context, AdRequest adSlot, NativeAdLoadListener loadListener) {
        new NativeFeedAdLoader().loadAd(context, adSlot, factory(), loadListener);
    }

    private void loadNativeInsertAdAsync(Context context, AdRequest adSlot, NativeAdLoadListener loadListener) {
        new NativeInsertAdLoader().loadAd(context, adSlot, factory(), loadListener);
    }

    private void loadNativePatchAdAsync(Context context, AdRequest adSlot, NativeAdLoadListener loadListener) {
        new NativePatchAdLoader().loadAd(context, adSlot, factory(), loadListener);
    }
}
