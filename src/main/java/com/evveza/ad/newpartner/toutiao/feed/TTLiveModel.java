/*
 * Serves as the Gson target for the live-ad extra data, mapping the coupon, product and live_room
 * JSON objects onto nested beans by their serialized names. Each getter returns 0, false or null
 * when its section is absent, so callers never dereference a null bean. hasCouponDirect builds on
 * getCouponType, comparing the coupon type with COUPON_TYPE_DIRECT.
 */
package com.evveza.ad.newpartner.toutiao.feed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TTLiveModel {
    @SerializedName("coupon")
    public CouponBean couponInfo;
    @SerializedName("product")
    public ProductBean productInfo;
    @SerializedName("live_room")
    public LiveRoomBean liveRoom;

    /**
     * The type code that hasCouponDirect matches against couponInfo.type.
     */
    final int COUPON_TYPE_DIRECT = 22;
    final int COUPON_TYPE_THRESHOLD = 26;

    public String getAuthorNickName() {
        if (liveRoom == null) {
            return null;
        }
        return liveRoom.authorNickname;
    }

    public int getCouponAmount() {
        if (couponInfo == null) {
            return 0;
        }
        return couponInfo.amount;
    }

    public int getCouponThreshold() {
        if (couponInfo == null) {
            return 0;
        }
        return couponInfo.threshold;
    }

    /**
     * Returns 0 when there is no coupon section, which never equals 22, so hasCouponDirect is
     * false in that case.
     */
    public int getCouponType() {
        if (couponInfo == null) {
            return 0;
        }
        return couponInfo.type;
    }

    public String getGoodsName() {
        if (productInfo == null) {
            return null;
        }
        return productInfo.name;
    }

    public int getSellNum() {
        if (productInfo == null) {
            return 0;
        }
        return productInfo.sellNum;
    }

    public int getWatchCount() {
        if (liveRoom == null) {
            return 0;
        }
        return liveRoom.watchCount;
    }

    public boolean hasCoupon() {
        if (couponInfo == null) {
            return false;
        }
        return couponInfo.hasCoupon;
    }

    public boolean hasCouponDirect() {
        return getCouponType() == COUPON_TYPE_DIRECT;
    }

    /**
     * Maps the live_room object; the getters read only watchCount and authorNickname.
     */
    public static class LiveRoomBean {
        @SerializedName("avatar_url")
        public String avatarUrl;
        @SerializedName("watch_count")
        public int watchCount;
        @SerializedName("author_nickname")
        public String authorNickname;
    }

    /**
     * The start and expire times are kept as the raw JSON strings; Gson does not parse them as
     * dates.
     */
    public static class CouponBean {
        @SerializedName("type")
        public int type;
        @SerializedName("has_coupon")
        public boolean hasCoupon;
        @SerializedName("threshold")
        public int threshold;
        @SerializedName("start_time")
        public String startTime;
        @SerializedName("expire_time")
        public String expireTime;
        @SerializedName("amount")
        public int amount;
    }

    /**
     * Maps the product object; only name and sellNum are reached through the model's getters.
     */
    public static class ProductBean {
        @SerializedName("effective_price")
        public int effectivePrice;
        @SerializedName("sell_num")
        public int sellNum;
        @SerializedName("img_list")
        public List<String> imgList;
        @SerializedName("name")
        public String name;
        @SerializedName("regular_price")
        public int regularPrice;
        @SerializedName("category")
        public CategoryBean category;

        public static class CategoryBean {
            @SerializedName("fourth_category")
            public String fourthCategory;
            @SerializedName("second_category")
            public String secondCategory;
            @SerializedName("third_category")
            public String thirdCategory;
            @SerializedName("first_category")
            public String firstCategory;
        }
    }
}
