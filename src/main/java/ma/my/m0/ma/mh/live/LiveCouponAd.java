package ma.my.m0.ma.mh.live;

import ad.core.nativead.NativeAd2;

/**
 * 直播广告及满减券信息接口
 */
public interface LiveCouponAd extends NativeAd2 {
    /**
     * 是否为满减券广告
     */
    boolean hasCoupon();

    /**
     * 是否为直播广告
     */
    boolean isLiveAd();

    /**
     * 失效日期
     */
    String getCouponExpireTime();

    /**
     * 生效日期
     */
    String getCouponStartTime();

    /**
     * 优惠券金额
     */
    int getCouponAmount();

    /**
     * 是否有优惠券门槛
     */
    boolean isThreshold();

    /**
     * 优惠券门槛
     */
    int getCouponThreshold();

    /**
     * 主播名称
     */
    String getLiveName();

    /**
     * 商品名称
     */
    String getGoodsName();

    /**
     * 观看人数
     */
    int getViewNumber();

    /**
     * 销量
     */
    int getSellCount();
}
