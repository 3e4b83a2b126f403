/*
 * Drives one splash ad from load to dismissal. fetchAdOnly loads the record through
 * EvveZaAdManager, builds a SplashAdView for its image and reports the outcome through
 * SplashADListener. showAd then attaches that view to a container, reports exposure and starts a
 * five-second countdown whose end raises onADDismissed. fetchAdOnly has to complete first, because
 * showAd only attaches the view and sends the impression once a view exists; the countdown starts
 * either way. The countdown timer is shared by showAd, the skip handler and startCountTimer.
 */
package com.evveza.ad.newpartner.evveza.base;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evveza.ad.bean.evveza.EvveZaAdBean;

public class SplashAd {
    private Context mContext;
    private String appKey;
    private String posId;
    private SplashADListener adListener;
    private CountDownTimer countDownTimer;
    private SplashAdView splashAdView;
    private EvveZaAdBean.DataBean mDataBean;
    /**
     * Created by fetchAdOnly and reused for the impression report in showAd and the click report
     * in clickAd.
     */
    private EvveZaAdManager yyNativeAdManager;

    public SplashAd(Context context, String appkey, String posId, SplashADListener listener) {
        this.mContext = context;
        this.appKey = appkey;
        this.posId = posId;
        this.adListener = listener;
    }

    /**
     * Sends posId as the request code. onADLoaded fires as soon as the view is built with a
     * non-empty image URL, before Glide finishes loading, so a later image failure can still raise
     * onNoAD after it.
     */
    public final void fetchAdOnly() {
        yyNativeAdManager = new EvveZaAdManager(mContext, appKey, posId);
        yyNativeAdManager.loadSplashAd(posId, new EvveZaAdManager.FeedAdListener() {
            @Override
            public void onAdFail(int code, String msg) {
                adListener.onNoAD(code, msg);
            }

            @Override
            public void onNativeAdLoad(EvveZaAdBean.DataBean dataBean) {
                if (dataBean != null) {
                    mDataBean = dataBean;
                    splashAdView = new SplashAdView(mContext);
                    splashAdView.setAdData(dataBean.getImage(), new SplashAdView.SplashViewListener() {
                        @Override
                        public void clickAd() {
                            yyNativeAdManager.splashAdClick(dataBean);
                            adListener.onADClicked();
                        }

                        @Override
                        public void clickSkip() {
                            // Cancelling stops onFinish from raising a second onADDismissed after
                            // the skip.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            adListener.onADDismissed();
                        }

                        @Override
                        public void loadImgError() {
                            adListener.onNoAD(-1, "load image error");
                        }
                    });
                    // An empty image URL was already reported through loadImgError.
                    if (!TextUtils.isEmpty(dataBean.getImage())) {
                        adListener.onADLoaded();
                    }
                } else {
                    adListener.onNoAD(-1, "no ad");
                }
            }
        });
    }

    /**
     * With no view built yet or a null container, nothing is attached or reported, but the
     * countdown still starts.
     */
    public final void showAd(ViewGroup container) {
        if (splashAdView != null && container != null) {
            container.removeAllViews();
            container.addView(splashAdView);
            adListener.onADExposure();
            yyNativeAdManager.adShow(mDataBean);
        }
        // Runs for 5000 ms in 1000 ms ticks.
        startCountTimer(5000, 1000);
    }


    /**
     * Works as a toggle: if a timer already exists, it is cancelled and cleared and no new one
     * starts. A second call therefore stops the countdown instead of restarting it.
     */
    public void startCountTimer(long allTime, long interval) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            return;
        }

        countDownTimer = new CountDownTimer(allTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(splashAdView != null) {
                    // Shows whole seconds left, rounded down: 4990 ms left displays 4.
                    splashAdView.setTimeCount("跳过 " + (int) (millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // The countdown ran out without a skip, so the ad is dismissed.
                adListener.onADDismissed();
            }

        };
        countDownTimer.start();
    }


}
