/*
 * Maps fields of a meishu RecyclerAdData onto the shared native ad vocabulary: material and type
 * codes, a behavior code, a button label, an image choice and a validity window.
 */
package com.evveza.ad.newpartner.meishu;

import com.evveza.ad.partner.YYNativeAdType;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

public class MSUtils {

    /**
     * Pattern types 1, 11, 12 and 13 give material 1, type 2 gives 2, and anything else gives 0;
     * keep these cases in step with getType.
     */
    public static int getAdMaterial(RecyclerAdData app) {
        switch (app.getAdPatternType()) {
            case 1:
            case 11:
            case 12:
            case 13:
                return 1;
            case 2:
                return 2;
        }
        return 0;
    }

    /**
     * Only interaction type 1 gives 12 here, while buttonStr keys on 0, so type 2 gets behavior 10
     * and the second label.
     */
    public static int getBehavior(RecyclerAdData nativeAdItem) {
        if (nativeAdItem.getInteractionType() == 1)
            return 12;
        return 10;
    }

    public static int getType(RecyclerAdData app) {
       switch (app.getAdPatternType()) {
            case 1:
            case 11:
            case 12:
            case 13:
                return YYNativeAdType.IMAGE;
            case 2:
                return YYNativeAdType.VIDEO;
        }
        return YYNativeAdType.UNKNOWN;
    }

    /**
     * 类型 1 的广告需要有图标地址，其他类型不做检查
     */
    public static boolean nativeAdImageValid(RecyclerAdData app) {
        if (getType(app) == YYNativeAdType.IMAGE) {
            return app.getIconUrl() != null && !app.getIconUrl().isEmpty();
        } else {
            return true;
        }
    }

    /**
     * 20 minutes: 1000 × 60 × 20 = 1,200,000 ms.
     */
    public static long nativeAdValidTime() {
        return 1000 * 60 * 20;
    }

    public static String buttonStr(RecyclerAdData nativeAdItem) {
        if (nativeAdItem.getInteractionType() == 0) {
            return "查看详情";
        } else {
            return "点击下载";
        }
    }

    /**
     * For image types it prefers the first image URL and falls back to a non-null icon URL;
     * otherwise, as for every non-image type, it returns an empty string.
     */
    public static String imgUrl(RecyclerAdData inmobiNative) {
        if (getType(inmobiNative) == YYNativeAdType.IMAGE) {
            if (inmobiNative.getImgUrls() != null && inmobiNative.getImgUrls().length > 0)
                return inmobiNative.getImgUrls()[0];
            else if (inmobiNative.getIconUrl() != null)
                return inmobiNative.getIconUrl();
        }
        return "";
    }
}
