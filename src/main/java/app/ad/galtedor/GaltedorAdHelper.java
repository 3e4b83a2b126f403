/*
 * Static helpers that turn Galtedor native ad data into the values the ad layer uses: cache
 * lifetimes, a call-to-action label, and numeric behavior and material codes.
 */
package app.ad.galtedor;

import android.text.TextUtils;

import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.galtedor.adsdk.nativ.NativeAdData;

public class GaltedorAdHelper {
    /**
     * This is 20 minutes: 1000 ms × 60 × 20 = 1,200,000 ms. The long cache below is 30 minutes, or
     * 1,800,000 ms.
     */
    public static long getShortCacheMillis() {
        return 1000 * 60 * 20;
    }

    public static long getLongCacheMillis() {
        return 1000 * 60 * 30;
    }

    /**
     * Uses the SDK's action description when it is non-empty. Otherwise it falls back to a fixed
     * label for interact types 0 and 1, and returns null for any other type.
     */
    public static String getButtonText(NativeAdData adData) {
        if (!TextUtils.isEmpty(adData.getActionDescription())) {
            return adData.getActionDescription();
        }

        switch (adData.getInteractType()) {
            case 0:
                return "查看详情";
            case 1:
                return "点击下载";
            default:
                return null;
        }
    }

    public static int getBehaviorType(NativeAdData adData) {
        // 1: download ad
        if (adData.getInteractType() == 1) {
            return YYAdBehavior.DOWNLOAD;
        }
        return YYAdBehavior.OPEN_WEB;
    }

    /**
     * Null data, and any native type other than 0 or 1, both give 0. Type 0 maps to 1 and type 1
     * maps to 2.
     */
    public static int getMaterialType(NativeAdData adData) {
        if (adData == null) {
            return 0;
        } else if (adData.getNativeType() == 0) {
            return 1;
        } else if (adData.getNativeType() == 1) {
            return 2;
        }
        return 0;
    }
}
