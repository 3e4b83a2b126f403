package com.evveza.ad.base.v2.response;

/**
 * Lifecycle object for one loaded ad. In biddingFail, the winner's price comes first and this ad's
 * own price second.
 */
public interface YYResponseBase {

    /**
     * 获取自定义参数
     * @return YYCommonParams
     */
    YYCommonParams commonParams();

    /**
     * 获取宽度
     * @return int
     */
    int width();

    /**
     * 获取高度
     * @return int
     */
    int height();

    /**
     * 获取是否是竖版广告
     * @return boolean
     */
    boolean isVerticalAd();

    /**
     * 判断广告物料是否有效
     */
    boolean isValid();

    /**
     * 竞价成功回调
     * @param price 价格
     */
    void biddingSuccess(int price);

    /**
     * 竞价失败回调
     * @param winPrice 胜利价格
     * @param price 此次广告的价格
     * @param winSdk 胜利的sdk
     */
    void biddingFail(int winPrice, int price, String winSdk);

    /**
     * 即将展示回调
     */
    void willShow();

    /**
     * 资源断开销毁
     */
    void destroy();

    /**
     * 暂停
     */
    void pause();

    /**
     * 恢复
     */
    void resume();

}
