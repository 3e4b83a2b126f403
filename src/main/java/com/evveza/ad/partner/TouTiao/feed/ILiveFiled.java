package com.evveza.ad.partner.TouTiao.feed;

/**
 * Read-only view of the live-stream data in an ad: author, viewer count, coupon and product.
 * getCouponType is compared with the two constants below; the parser returns 0 when no type is
 * present.
 */
public interface ILiveFiled {
    static final int COUPON_TYPE_DIRECT = 22;
    static final int COUPON_TYPE_THRESHOLD = 26;
    /**
     *@return {@value COUPON_TYPE_DIRECT :优惠券无门槛}
     *        {@value COUPON_TYPE_THRESHOLD:优惠券有门槛}
     */
    public int getCouponType();

    /**
     * @return 返回优惠券面额
     */
    public int getCouponAmount();

    /**
     * @return 返回优惠券门槛费
     */
    public int getCouponThreshold();

    /**
     * @return 主播昵称
     */
    public String getAuthorNickName();
    /**
     * @return 头像url
     */
    public String getAvatarUrl();

    /**
     * @return 观看数
     */
    public int getWatchCount();

    /**
     *
     * @return 是否可以领券
     */
    public boolean hasCoupon();

    /**
     * @return 效价
     */
    public int getEffectivePrice();

    /**
     * @return 商品名字
     */
    public String getGoodsName();

    /**
     *
     * @return 商品图片
     */
    public String[] getGoodsImages();

    /**
     * @return 销量
     */
    public int getSellNum();
}
