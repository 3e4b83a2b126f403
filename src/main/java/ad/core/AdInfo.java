/*
 * Declares what a loaded ad exposes about itself: channel names, place and request ids, its slot,
 * load time, several ecpm figures, type, style and priority values, extra info and an attached ad
 * view. Most members are getters; a few come as setter and getter pairs, whose stored value lives
 * in the implementer.
 */
package ad.core;

import ad.core.listener.AdExtraInfo;
import ad.core.slot.AdRequest;
import app.ad.view.touch.BaseAdView;

/**
 * 广告的基础信息
 */
public interface AdInfo {


    /**
     * 广告SDK渠道
     */
    String getCp();


    /**
     * 位置id
     */
    String getRequestPlaceId();

    /**
     * 返回渠道原始位置id
     */
    String getConfigPlaceId();

    /**
     * 广告请求id
     */
    String getRequestId();

    String getAdRequestId();

    /**
     * 获取真正的id
     */
    String getRealRequestId();

    /**
     * 广告位
     */
    AdRequest getSlot();

    /**
     * 获取加载时间
     */
    long loadTime();

    /**
     * 返回当前广告的ecpm
     */
    int getEcpm();

    /**
     * 广告形式
     */
    int getAdType();

    int getAdStyle();

    int getAdSensitivity();


    /**
     * 获取上报的cp
     */
    String getReportCp();


    /**
     * 获取广告绝对的SDK渠道
     */
    String getAbsCp();

    /**
     * 返回当前多广告请求索引
     */
    int getAdIndex();

    /**
     * 返回广告的优先级
     */
    int getPriority();

    /**
     * 是否有出价广告
     */
    boolean isBidding();

    /**
     * 行为值
     */
    int getBehavior();

    /**
     * 是否不需要显示倒计时
     */
    boolean isNotNeedShowCountDown();

    /**
     * 下载广告是否显示确认弹窗
     */
    boolean isShowDlPopup();

    int getOnlyUse();

    BaseAdView getAdView();

    /**
     * Pairs with getAdView, so the view can be attached from outside the ad.
     */
    void setAdView(BaseAdView baseAdView);

    /**
     * 停留时长
     */
    int getPauseTime();


    int getFlipSwitch();

    int getFlipSwitchV();

    /**
     * 获取广告扩展信息
     */
    AdExtraInfo getExtra();

    /**
     * 获取素材类型
     */
    int getMaterialType();


    boolean isDownload();

    int getMeddlePriority();

    /**
     * This setter and setPerhapsBehavior let code outside the ad change these values.
     */
    void setMeddlePriority(int priority);

    /**
     * 可能的身份
     */
    int getPerhapsBehavior();

    /**
     * 设置可能的身份
     */
    void setPerhapsBehavior(int behavior);

    boolean isInspectRepeat();


    /**
     * Average, sort, real and insured ecpm each come as a setter and getter pair, kept apart from
     * getEcpm.
     */
    void setAverageEcpm(int averageEcpm);

    int getAverageEcpm();

    void setSortEcpm(int ecpm);

    int getSortEcpm();


    void setRealEcpm(int ecpm);

    int getRealEcpm();

    void setInsuredEcpm(int insuredEcpm);

    int getInsuredEcpm();

    /**
     * No setter is declared for this value or for getAdPriceWeight.
     */
    int getWindEcpm();

    int getAdPriceWeight();

    boolean iaApiAd();
}
