// Stand-in for the Jixin ad API's JXAdapter: the loader of the "jixin" code position. The Jixin
// service is not part of this build, so every load answers, on the main looper, with an error.
package jx.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.sdk.callback.AdPlaybackHandler;
import ads.sdk.callback.AdRequest;
import app.ad.banner4.BannerAdLoadListener;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;

public class JXAdapter implements AdPlaybackHandler {
    /** Error code answered by every load. */
    public static final int ERROR_NOT_AVAILABLE = -100816;

    private final String codePosition;
    private final Handler main = new Handler(Looper.getMainLooper());

    public JXAdapter(String codePosition) {
        this.codePosition = codePosition;
    }

    private void fail(Runnable answer) {
        main.post(answer);
    }

    private String message() {
        return codePosition + " not available";
    }

    @Override
    public void loadSplash(Context context, AdRequest params, BannerAdLoadListener listener) {
        fail(() -> listener.onError(ERROR_NOT_AVAILABLE, message()));
    }

    @Override
    public void loadBanner(Context context, AdRequest params, InsertAdLoadListener listener) {
        fail(() -> listener.onError(ERROR_NOT_AVAILABLE, message()));
    }

    @Override
    public void loadInterstitial(Context context, AdRequest params, NativeAdLoadListener listener) {
        fail(() -> listener.onError(ERROR_NOT_AVAILABLE, message()));
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest params, NativeAdLoadListener listener) {
        fail(() -> listener.onError(ERROR_NOT_AVAILABLE, message()));
    }

    @Override
    public void loadFeed(Context context, AdRequest params, int selfView, SplashLoadListener listener) {
        fail(() -> listener.onError(ERROR_NOT_AVAILABLE, message()));
    }

    @Override
    public void loadDraw(Context context, AdRequest params, NativeAdLoadListener listener) {
        fail(() -> listener.onError(ERROR_NOT_AVAILABLE, message()));
    }

    @Override
    public void loadNative(Context context, AdRequest params, RewardLoadListener listener) {
        fail(() -> listener.onError(ERROR_NOT_AVAILABLE, message()));
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void setVolume(float volume) {
    }
}
