package adcore.engine.common.adapter.feed.model;

import org.json.JSONObject;

import java.util.Map;

/**
 * Live room, product and coupon of a live or product ad, read from the SDK's media extra map
 * ("live_room", "product" and "coupon"). A missing section gives the getters their defaults:
 * empty text, 0 and false.
 */
public class CouponInfo {

    public JSONObject liveRoom;
    public JSONObject product;
    public JSONObject coupon;

    public CouponInfo(Map<String, Object> mediaExtra) {
        if (mediaExtra == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(mediaExtra);
            liveRoom = json.optJSONObject("live_room");
            product = json.optJSONObject("product");
            coupon = json.optJSONObject("coupon");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLiveAd() {
        return liveRoom != null;
    }

    public String getLiveName() {
        return liveRoom != null ? liveRoom.optString("author_nickname", "") : "";
    }

    public int getViewNumber() {
        return liveRoom != null ? liveRoom.optInt("watch_count", 0) : 0;
    }

    public String getGoodsName() {
        return product != null ? product.optString("name", "") : "";
    }

    public int getSellCount() {
        return product != null ? product.optInt("sell_num", 0) : 0;
    }

    public boolean hasCoupon() {
        return coupon != null && coupon.optBoolean("has_coupon", false);
    }

    /**
     * Coupon value in cents.
     */
    public int getAmount() {
        return coupon != null ? coupon.optInt("amount", 0) : 0;
    }

    /**
     * Spend needed before the coupon applies, in cents; 0 for a coupon without one.
     */
    public int getThreshold() {
        return coupon != null ? coupon.optInt("threshold", 0) : 0;
    }

    public boolean isThreshold() {
        return getThreshold() > 0;
    }

    public int getCouponAmount() {
        return getAmount();
    }

    public int getCouponThreshold() {
        return getThreshold();
    }

    public String getCouponStartTime() {
        return getStartTime();
    }

    public String getCouponExpireTime() {
        return getExpireTime();
    }

    public String getStartTime() {
        return coupon != null ? coupon.optString("start_time", "") : "";
    }

    public String getExpireTime() {
        return coupon != null ? coupon.optString("expire_time", "") : "";
    }
}
