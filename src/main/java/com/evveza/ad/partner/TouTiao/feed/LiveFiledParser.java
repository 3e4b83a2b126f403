/*
 * Wraps the extra media map of a feed ad as JSON and pulls out three optional sections once, in
 * the constructor: the live room, the product and the coupon. Each getter then reads one key from
 * its section. If the section or the key is absent, it falls back to a default: null for text and
 * images, 0 for counts and coupon fields, -1 for the effective price, and false for the coupon
 * flag.
 */
package com.evveza.ad.partner.TouTiao.feed;

import com.blankj.utilcode.util.JsonUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 获取直播广告信息
 */
public class LiveFiledParser implements ILiveFiled{
    Map<String ,Object> ttMediaExtra;

    /**
     * Each section stays null when its key is missing, so every getter checks for null before
     * reading.
     */
    JSONObject liveRoom;
    JSONObject productInfo;
    JSONObject couponInfo;
    public LiveFiledParser(Map<String ,Object> ttMediaExtra){
        this.ttMediaExtra=ttMediaExtra;
        JSONObject jsonObject=new JSONObject(ttMediaExtra);
        // A failure while reading one section is printed and leaves that section and every later
        // one null, but the object is still built.
        try {
            if(jsonObject.has("live_room"))
                liveRoom= JsonUtils.getJSONObject(jsonObject,"live_room",null);
            if(jsonObject.has("product"))
                productInfo=JsonUtils.getJSONObject(jsonObject,"product",null);
            if(jsonObject.has("coupon"))
                couponInfo=JsonUtils.getJSONObject(jsonObject,"coupon",null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public String getAuthorNickName() {
        if(liveRoom!=null&&liveRoom.has("author_nickname")){
            return JsonUtils.getString(liveRoom,"author_nickname");
        }
        return null;
    }

    @Override
    public String getAvatarUrl() {
        if(liveRoom!=null&&liveRoom.has("avatar_url")){
            return JsonUtils.getString(liveRoom,"avatar_url");
        }
        return null;
    }

    @Override
    public int getCouponAmount() {
        if(couponInfo!=null&&couponInfo.has("amount")){
            return JsonUtils.getInt(couponInfo,"amount");
        }
        return 0;
    }

    @Override
    public int getCouponThreshold() {
        if(couponInfo!=null&&couponInfo.has("threshold")){
            return JsonUtils.getInt(couponInfo,"threshold");
        }
        return 0;
    }

    @Override
    public int getCouponType() {
        if(couponInfo!=null&&couponInfo.has("type")){
            return JsonUtils.getInt(couponInfo,"type");
        }
        return 0;
    }

    @Override
    public int getEffectivePrice() {
        if(productInfo!=null&&productInfo.has("effectiveMinPrice")){
            return JsonUtils.getInt(productInfo,"effectiveMinPrice");
        }
        // A missing price gives -1 rather than 0, so a real price of 0 can still be told apart
        // from no price.
        return -1;
    }

    @Override
    public String[] getGoodsImages() {
        // Only the first list entry is returned, as a one-element array. A missing list, an empty
        // list or a first entry that is not a string ends in the catch and yields null.
        if(productInfo!=null&&productInfo.has("img_list")){
            JSONArray imgs=JsonUtils.getJSONArray(productInfo,"img_list",null);
            String[] images= null;
            try {
                images = new String[]{(String) imgs.get(0)};
                return images;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    public String getGoodsName() {
        if(productInfo!=null&&productInfo.has("name")){
            return JsonUtils.getString(productInfo,"name");
        }
        return null;
    }

    @Override
    public int getSellNum() {
        if(productInfo!=null&&productInfo.has("sell_num")){
            return JsonUtils.getInt(productInfo,"sell_num");
        }
        return 0;
    }

    @Override
    public int getWatchCount() {
        if(liveRoom!=null&&liveRoom.has("watch_count")){
            return JsonUtils.getInt(liveRoom,"watch_count");
        }
        return 0;
    }

    @Override
    public boolean hasCoupon() {
        if(couponInfo!=null&&couponInfo.has("has_coupon")){
           return JsonUtils.getBoolean(couponInfo,"has_coupon",false);
        }
        return false;
    }
}
