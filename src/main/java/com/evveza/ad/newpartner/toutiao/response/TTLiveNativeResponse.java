package com.evveza.ad.newpartner.toutiao.response;

import com.evveza.ad.base.v2.response.render.YYNativeResponse;

/**
 * Adds live-room, goods and coupon data to YYNativeResponse. The two coupon kinds, without and
 * with a threshold, each have their own has- check beside their amount getter.
 */
public interface TTLiveNativeResponse extends YYNativeResponse {

    /**
     * 获取直播间名字
     *
     * @return liveName
     */
    String getLiveName();

    /**
     * 获取观众人数
     *
     * @return viewNumber
     */
    int getViewNumber();



    /**
     * 获取商品名称
     *
     * @return goodsName
     */
    String getGoodsName();

    /**
     * 获取商品售卖数量
     *
     * @return sellCount
     */
    int getSellCount();

    /**
     * 是否有直播间优惠券--无门槛
     *
     * @return 直播间优惠券
     */
    boolean hasCoupon();

    /**
     * 获取优惠券金额--无门槛
     *
     * @return Coupon amount
     */
    int getCouponAmount();

    /**
     * 是否有直播间优惠券--有门槛
     *
     * @return boolean
     */
    boolean hasCouponDirect();

    /**
     * 获取优惠券的门槛金额--有门槛
     *
     * @return coupon threshold
     */
    int getCouponThreshold();
}
