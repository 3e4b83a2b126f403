package adcore.engine.common.adapter.feed.model;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * E-commerce part of an ad, read from the SDK's media extra map: the "product" section and its
 * discount text. Ads without a product are not e-commerce ads.
 */
public class EcomInfo {

    public JSONObject product;

    public EcomInfo(Map<String, Object> mediaExtra) {
        if (mediaExtra == null) {
            return;
        }
        try {
            product = new JSONObject(mediaExtra).optJSONObject("product");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDiscountDesc() {
        return product != null ? product.optString("discount_desc", "") : "";
    }

    public boolean hasEComInfo() {
        return isAvailable();
    }

    /**
     * True when the ad carries a product with a discount to show.
     */
    public boolean isAvailable() {
        return product != null && !TextUtils.isEmpty(getDiscountDesc());
    }
}
