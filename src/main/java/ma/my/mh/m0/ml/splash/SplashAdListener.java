/*
 * Receives splash countdown ticks with the remaining time, and the close event.
 */
package ma.my.mh.m0.ml.splash;

import ad.render.api.AdListener2;

/**
 * 开屏广告回调接口
 */
public interface SplashAdListener extends AdListener2 {

    void onCountDown(int remainTime);

    void onAdClose();
}
