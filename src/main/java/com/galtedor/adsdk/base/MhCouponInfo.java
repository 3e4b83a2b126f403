/*
 * A plain bean for the coupon attached to an ad, held in AdTrackData's couponInfo field. @Keep
 * stops code shrinkers from removing or renaming the class. The source and disclaimer accessors
 * are named getSource and getDisclaimer rather than after their fields, which matters to any code
 * that maps values by property name. Integer fields read 0 until they are set.
 */
package com.galtedor.adsdk.base;

import androidx.annotation.Keep;

@Keep
public class MhCouponInfo {
    private int couponType;//减免的类型
    private int couponTime;//优惠券时长
    private int couponValue;//优惠券减免价
    private String couponDescription;//优惠券描叙
    private String couponSource;//优惠券来源
    private String couponDisclaimer;//优惠券免责声明

    public int getCouponThreshold() {
        return couponThreshold;
    }

    public void setCouponThreshold(int couponThreshold) {
        this.couponThreshold = couponThreshold;
    }

    /**
     * Declared after its accessors; field order has no effect on behaviour.
     */
    private int couponThreshold;//优惠券减免阈值

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getCouponTime() {
        return couponTime;
    }

    public void setCouponTime(int couponTime) {
        this.couponTime = couponTime;
    }

    public int getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(int couponValue) {
        this.couponValue = couponValue;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public String getSource() {
        return couponSource;
    }

    public void setSource(String source) {
        this.couponSource = source;
    }

    public String getDisclaimer() {
        return couponDisclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.couponDisclaimer = disclaimer;
    }
}
