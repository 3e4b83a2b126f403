/*
 * Contract for loading each ad format. Every method receives a Context, the AdRequest and a
 * listener marked with BiddingMarker, and returns void, so results can only come back through that
 * listener.
 */
package ads.sdk.callback;

import android.content.Context;

import app.ad.banner4.BannerAdLoadListener;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import lib.annotation.marker.BiddingMarker;

public interface AdRequestHandler {

    void loadSplash(Context context, AdRequest params, @BiddingMarker final BannerAdLoadListener listener);
    void loadBanner(Context context, AdRequest params, @BiddingMarker final InsertAdLoadListener listener);
    void loadInterstitial(Context context, AdRequest params, @BiddingMarker final NativeAdLoadListener listener);
    void loadRewardVideo(Context context, AdRequest params, @BiddingMarker final NativeAdLoadListener listener);
    /**
     * Unlike the other loaders, loadFeed takes an extra int selfView between the request and the
     * listener.
     */
    void loadFeed(Context context, AdRequest params, int selfView, @BiddingMarker final SplashLoadListener listener);
    void loadDraw(Context context, AdRequest params, @BiddingMarker final NativeAdLoadListener listener);
    void loadNative(Context context, AdRequest params, @BiddingMarker final RewardLoadListener listener);

}
