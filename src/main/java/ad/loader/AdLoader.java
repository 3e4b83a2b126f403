/*
 * Interface for loading each ad format the app requests. Every method takes an AdRequest and a
 * listener suited to its format. Most return nothing, so outcomes can reach the caller only
 * through that listener. The standard formats come first: splash, reward, insert and full screen
 * each have their own listener type, while draw, feed and banner share AdLoadListener. Next come
 * two local loaders, the only methods that return a boolean and take no Context. The native
 * section follows, where every method except loadNativeFloatingAd reports through
 * NativeAdLoadListener; that one takes a NativeAdRegistry.
 */
package ad.loader;

import android.content.Context;

import ad.core.drawad.AdLoadListener;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import ma.my.m0.ma.mh.nativead.NativeAdRegistry;

/**
 * 广告加载者
 */

public interface AdLoader {

    /**
     * 开屏加载者
     *
     * @param context
     * @param request  请求
     * @param listener ad事件监听
     */
    void loadSplashAd(
            Context context,
            AdRequest request,
            SplashAdListener listener
    );

    /**
     * 激励视频
     *
     * @param context
     * @param request
     * @param listener
     */
    void loadRewardAd(Context context,
                      AdRequest request,
                      RewardAdListener2 listener);

    /**
     * 插屏
     *
     * @param context
     * @param request
     * @param listener
     */
    void loadInsertAd(Context context,
                      AdRequest request,
                      InsertLoadListener listener);

    /**
     * 视频流
     * @param context
     * @param request
     * @param listener
     */
    void loadDrawAd(Context context,
                    AdRequest request,
                    AdLoadListener listener);

    /**
     * feed
     *
     * @param context
     * @param request
     * @param listener
     */
    void loadFeedAd(Context context,
                    AdRequest request,
                    AdLoadListener listener);

    /**
     * 全屏
     * @param context
     * @param request
     * @param listener
     */
    void loadFullScreenAd(Context context,
                      AdRequest request,
                      FullScreenLoadListener listener);

    /**
     * banner
     *
     * @param context
     * @param request
     * @param listener
     */
    void loadBannerAd(Context context,
                      AdRequest request,
                      AdLoadListener listener);

    /**
     * 加载本地开屏
     * @param request
     * @param listener
     */
    boolean loadLocalScreenReward(AdRequest request, AdLoadListener listener);

    /**
     * 加载本地banner
     *
     * @return
     */
    boolean loadLocalBannerReward(AdRequest request, AdLoadListener listener);

    //////////////////////////////原生///////////////////////////

    void loadNativeFloatingAd(Context context,
                              AdRequest request,
                              NativeAdRegistry listener);

    /**
     * Native form of loadSplashAd. It takes the same Context and AdRequest, but results go to a
     * NativeAdLoadListener instead of a SplashAdListener.
     */
    void loadNativeSplashAd(Context context,
                            AdRequest request,
                            NativeAdLoadListener listener);

    /**
     * Native form of loadInsertAd, with a NativeAdLoadListener in place of an InsertLoadListener.
     */
    void loadNativeInsertAd(Context context,
                            AdRequest request,
                            NativeAdLoadListener listener);

    /**
     * Portrait has no non-native form in this interface; it reports through NativeAdLoadListener
     * like the other native loaders.
     */
    void loadNativePortraitAd(Context context,
                            AdRequest request,
                            NativeAdLoadListener listener);

    /**
     * Patch also exists only in native form here, with the same inputs as the other native
     * loaders.
     */
    void loadNativePatchAd(Context context,
                            AdRequest request,
                            NativeAdLoadListener listener);

    /**
     * Native form of loadDrawAd, which reports through AdLoadListener instead.
     */
    void loadNativeDrawAd(Context context,
                              AdRequest request,
                              NativeAdLoadListener listener);

    /**原生feed*/
    void loadNativeFeedAd(Context context,
                          AdRequest request,
                          NativeAdLoadListener listener);
    //原生banner
    void loadNativeBannerAd(Context context,
                            AdRequest request,
                            NativeAdLoadListener listener);

    /**
     * Named outside the loadNative pattern, yet it takes the same NativeAdLoadListener as the
     * native loaders.
     */
    void loadWebStreamAd(Context context,
                         AdRequest request,
                         NativeAdLoadListener listener);
}
