package com.evveza.ad.newpartner.api.base;

/**
 *  * 开屏事件
 *
 */
public interface SplashADListener {

    /**
     * 广告消失。
     */
    void onADDismissed();

    /**
     * 广告加载失败
     *  @param errorCode 错误码
     * @param msg 错误信息
     */
    void onNoAD(int errorCode, String msg);

    /**
     * 广告曝光
     */
    void onADExposure();

    /**
     * 广告被点击
     */
    void onADClicked();

    /**
     * 广告物料加载完成的回调
     */
    void onADLoaded();
}
