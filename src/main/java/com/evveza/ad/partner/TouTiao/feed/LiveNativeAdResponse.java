/*
 * Adds what a live-stream product ad supplies beyond a native ad response: goods name, live name,
 * sales, coupon and viewer-count text, and a direct-coupon flag.
 */
package com.evveza.ad.partner.TouTiao.feed;

import com.evveza.ad.base.response.YYNativeAdResponse;

public interface LiveNativeAdResponse extends YYNativeAdResponse {

    /**
     * @return 商品名字
     */
    String getGoodsName();

    /**
     * @return 直播名字
     */
    String getLiveName();

    /**
     * @return 销量描述
     */
    String getSellDesc();

    /**
     * @return 优惠券文案
     */
    String getCouponAmountDesc();

    /**
     * 查看人数
     */
    String getViewNumberDesc();

    /**
     * 是否是直接领券
     */
    boolean isCouponDirect();

}
