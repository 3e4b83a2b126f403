/*
 * Callbacks that SplashAd raises over one splash ad's life: load failure or success, exposure,
 * click and dismissal.
 */
package com.evveza.ad.newpartner.evveza.base;

public interface SplashADListener {
    /**
     * 广告加载失败
     */
    void onNoAD(int code, String msg);

    /**
     * 广告加载成功
     */
    void onADLoaded();

    /**
     * 广告展示
     */
    void onADExposure();

    /**
     * 广告点击
     */
    void onADClicked();

    /**
     *广告被关闭
     */
    void onADDismissed();

}
