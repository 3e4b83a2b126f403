package app.ad.sdk.core.view.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evveza.ad.base.v2.response.splash.YYSplashInteractionListener;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.base.YYAdView;
import com.evveza.ad.base.v2.view.splash.YYNativeViewSplash;

import ad.core.AdData;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import reader.ads.sdk.base.response.splash.SplashNativeAd;

/**
 * Splash view built by the view factories (AdFactory.loadSplashAdView) around a loaded splash ad.
 * The layout is inflated at once; the listener hears the finished view, then onCreateView runs.
 */
public abstract class BaseSplashView<T extends SplashNativeAd> extends YYAdView implements YYNativeViewSplash {

    public T nativeAd;

    public BaseSplashView(Context context, T nativeAd, SplashViewListener listener) {
        this.nativeAd = nativeAd;
        rootView = LayoutInflater.from(context).inflate(layoutId(), null);
        listener.onFinish(this);
        onCreateView();
    }

    @Override
    public void addViewToParent(ViewGroup parent) {
        parent.addView(rootView);
        onViewCreated();
    }

    @Override
    public void showSplashWithInteraction(YYSplashInteractionListener listener) {
        nativeAd.showSplash((ViewGroup) rootView, new SplashShowListener() {
            @Override public void onAdLoaded(AdData adData) { }
            @Override public void onAdRequestFailed() { }
            @Override public void onAdClick(AdData adData) { listener.onAdClick(); }
            @Override public void onAdClose(AdData adData) { listener.onAdClose(); }
            @Override public void onAdError(int errorCode, String message) { listener.onAdError(errorCode, message); }
            @Override public void onAdExposed(AdData adData) { listener.onAdExposed(); }
            @Override public void onDownloadTipsDialogDismiss() { listener.onDownloadTipsDialogDismiss(); }
            @Override public void onDownloadTipsDialogShow() { listener.onDownloadTipsDialogShow(); }
            @Override public void onStartDownload() { listener.onStartDownload(); }
        });
    }

    @Override
    public void finishAndJump(Intent intent, Activity activity) {
        nativeAd.finishAndJump(intent, activity);
    }

    @Override
    public void viewWillShow() {
    }

    @Override
    public void updateTheme(ThemeModel themeModel) {
    }

    @Override
    public void onResume() {
        nativeAd.resume();
    }

    @Override
    public void onPause() {
        nativeAd.pause();
    }

    @Override
    public void onDestroy() {
        nativeAd.destroy();
    }
}
