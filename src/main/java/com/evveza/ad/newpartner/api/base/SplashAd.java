/*
 * Shows a splash ad view inside a host container and runs its skip countdown. showAd puts the ad
 * view in the container and reports exposure. startCountTimer then writes the remaining seconds
 * into the view's skip label on each tick, and reports dismissal when the countdown ends.
 */
package com.evveza.ad.newpartner.api.base;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.ViewGroup;

@SuppressWarnings("all")
public class SplashAd {
    private final static int AD_WIDTH = 1080, AD_Height = 1920;
    private Context mContext;
    private String posId;
    private String appKey;
    private CountDownTimer countDownTimer;
    private SplashADListener adListener;

    private SplashAdView splashAdView;

    public SplashAd(Context context, String appKey, String posId, SplashADListener listener) {
        this.mContext = context;
        this.appKey = appKey;
        this.posId = posId;
        this.adListener = listener;
    }

    // 开屏广告拉取成功，开屏广告展示之前，调用该方法展示开屏广告
    public final void showAd(ViewGroup container) {

        // Nothing is shown and no exposure is reported unless both the ad view and the container
        // exist.
        if (splashAdView == null || container == null)
            return;

        container.removeAllViews();
        container.addView(splashAdView);
        adListener.onADExposure();
    }

    // 该接口方法，不做广告请求，不填充数据
    public final void fetchAdOnly() {

    }


    public void startCountTimer(long millisInFuture, long countDownInterval) {
        // Only the first call starts a timer; the field is not cleared, so later calls do nothing
        // even after it finishes.
        if (countDownTimer != null) {
            return;
        }
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onFinish() {
                adListener.onADDismissed();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (splashAdView != null) {
                    // Seconds are truncated by integer division: 4500 ms left gives 4, and 999 ms
                    // gives 0.
                    splashAdView.setTimeCount("跳过 " + (int) (millisUntilFinished / 1000));
                }
            }
        };
        countDownTimer.start();
    }

}
