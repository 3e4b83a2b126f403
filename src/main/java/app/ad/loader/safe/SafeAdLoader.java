/*
 * Forwards each AdLoader load call to the loader given through setLoader and keeps delegate
 * failures from reaching the caller. With no loader set, a load reports code 20008 to the
 * listener; if the delegate throws any Throwable, it reports 20014, passes the error to
 * AppContext.reportError and prints the stack trace. Reports go to both onLoadFailure and onError.
 * The two local reward loads instead answer false when no loader is set or the delegate throws,
 * reporting only the exception case.
 */
package app.ad.loader.safe;

import android.content.Context;

import app.ad.core.AppContext;
import ad.loader.AdLoader;
import ad.core.AdLoadListener;
import ma.my.m0.ma.mh.nativead.NativeAdRegistry;
import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.core.nativead.NativeAdLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import ad.core.slot.AdRequest;

public class SafeAdLoader implements AdLoaderBinder {
    /**
     * Delegate; null until setLoader is called, and public, so it can also be replaced directly.
     */
    public AdLoader loader;

    /**
     * Nothing is reported when either listener or slot is null, so such a call ends with no notice
     * at all.
     */
    private void reportNoAccess(AdRequest slot, AdLoadListener listener) {
        if (listener != null && slot != null) {
            // Both callbacks fire; a listener that keeps the empty default onLoadFailure sees only
            // onError, while one that overrides both hears of the failure twice.
            listener.onLoadFailure(20008,
                    "no access this cp", slot);
            listener.onError(20008,
                    "no access this cp", slot);
        }
    }

    private void reportLoadException(AdRequest slot, AdLoadListener listener) {
        if (listener != null && slot != null) {
            // 20014 tells a throw from the delegate apart from 20008 for a missing loader.
            listener.onLoadFailure(20014,
                    "load ad exception", slot);
            listener.onError(20014,
                    "load ad exception", slot);
        }
    }

    /**
     * Replaces the delegate at any time; passing null makes later loads report 20008.
     */
    @Override
    public void setLoader(AdLoader adLoader) {
        this.loader = adLoader;
    }

    @Override
    public void loadSplashAd(Context context, AdRequest slot, SplashAdListener listener) {
        // Every load method opens with this same delegate check before forwarding.
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadSplashAd(context, slot, listener);
        } catch (Throwable e) {
            // The listener hears first, then the error goes to the app's reporter; a throw from
            // the listener itself would escape this catch and skip both later steps.
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    /**
     * Banner, draw and feed loads take the listener type from ad.core.drawad; since it is passed
     * to the report helpers, it must extend the ad.core listener.
     */
    @Override
    public void loadBannerAd(Context context, AdRequest slot, ad.core.drawad.AdLoadListener listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadBannerAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void loadDrawAd(Context context, AdRequest slot, ad.core.drawad.AdLoadListener listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadDrawAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void loadFeedAd(Context context, AdRequest slot, ad.core.drawad.AdLoadListener listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadFeedAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    /**
     * Full-screen, insert and reward loads, like splash, each use their own listener type and are
     * guarded the same way.
     */
    @Override
    public void loadFullScreenAd(Context context, AdRequest slot, FullScreenLoadListener listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadFullScreenAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void loadInsertAd(Context context, AdRequest slot, InsertLoadListener listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadInsertAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void loadRewardAd(Context context, AdRequest slot, RewardAdListener2 listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadRewardAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    /**
     * The native loads share NativeAdLoadListener, except the floating one.
     */
    @Override
    public void loadNativeSplashAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadNativeSplashAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void loadNativeBannerAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadNativeBannerAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void loadNativeDrawAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadNativeDrawAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadNativeFeedAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    /**
     * NativeAdRegistry is accepted by the report helpers, so it too is an AdLoadListener.
     */
    @Override
    public void loadNativeFloatingAd(Context context, AdRequest slot, NativeAdRegistry listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadNativeFloatingAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void loadNativeInsertAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadNativeInsertAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void loadNativePatchAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadNativePatchAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void loadNativePortraitAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadNativePortraitAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    /**
     * Web stream loads reuse the native listener type.
     */
    @Override
    public void loadWebStreamAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        if (loader == null) {
            reportNoAccess(slot, listener);
            return;
        }
        try {
            loader.loadWebStreamAd(context, slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the delegate's answer; false covers both a missing loader and a throw, so the result
     * alone cannot tell them apart.
     */
    @Override
    public boolean loadLocalBannerReward(AdRequest slot, ad.core.drawad.AdLoadListener listener) {
        // Unlike the other loads, no 20008 report reaches the listener here.
        if (loader == null) {
            return false;
        }
        try {
            return loader.loadLocalBannerReward(slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
        // Reached only after an exception, since the try returns otherwise.
        return false;
    }

    /**
     * Same guard and fallback as loadLocalBannerReward, for the screen variant.
     */
    @Override
    public boolean loadLocalScreenReward(AdRequest slot, ad.core.drawad.AdLoadListener listener) {
        if (loader == null) {
            return false;
        }
        try {
            return loader.loadLocalScreenReward(slot, listener);
        } catch (Throwable e) {
            reportLoadException(slot, listener);
            AppContext.reportError(e);
            e.printStackTrace();
        }
        // Reached only when the delegate threw, after the 20014 report.
        return false;
    }
}
