/*
 * Static helpers that turn GDT native ad data and request details into the app's integer codes,
 * test image proportions, and pull the widget id and request id out of an ad's extra-info map.
 */
package ad.gdt.provider;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.evveza.ad.bean.pendant.PendantBean;
import com.evveza.common.util.Util;

import java.util.Map;

import app.ad.manager.AdManager;

public class GdtAdUtils {

    /**
     * A null ad, or any pattern type other than 2 or 4, gives 0; 2 stays 2 and 4 becomes 1.
     */
    public static int getPatternType(NativeUnifiedADData nativeADData) {
        if (nativeADData == null) return 0;
        if (nativeADData.getAdPatternType() == 2) {
            return 2;
        }

        if (nativeADData.getAdPatternType() == 4) {
            return 1;
        }

        return 0;
    }

    /**
     * App ads give 12 and all others give 10; response must not be null.
     */
    public static int getAppAdType(NativeUnifiedADData response) {
        if (response.isAppAd()) {
            return 12;
        } else {
            return 10;
        }
    }

    /**
     * Only the cp value matched here is split by bidding, 4 when bidding and 1 when not; any other
     * cp, null included, gives 2.
     */
    public static int getChannelCode(String cp, boolean isBidding) {
        if ("guangdiantong".equals(cp)) {
            if (isBidding) {
                return 4;
            } else {
                return 1;
            }
        } else {
            return 2;
        }
    }

    /**
     * 是否是特殊比例
     */
    public static boolean hasSpecialAspectRatio(NativeUnifiedADData nativeADData) {
        int picWidth = nativeADData.getPictureWidth();
        int picHeight = nativeADData.getPictureHeight();
        // A zero side returns false before the ratio test.
        if (picWidth == 0 || picHeight == 0) {
            return false;
        }
        // Integer division makes this a rough 20:3 test: 1280x192 gives 64 and 64, so true, while
        // 1290x195 gives 64 and 65, so false.
        return picWidth / 20 == picHeight / 3;
    }


    /**
     * Returns the widgetId from the map converted to a PendantBean; a null or empty map, a failed
     * conversion or a missing widget_info or widgetId all give an empty string.
     */
    public static String getWidgetId(Map<String, Object> extraInfo) {

        try {
            if (extraInfo == null || extraInfo.isEmpty()) {
                return "";
            }
            PendantBean pendantBean = Util.Gson.jsonToObjectByMapStr(extraInfo, PendantBean.class);
            if (pendantBean != null && pendantBean.widget_info != null && !TextUtils.isEmpty(pendantBean.widget_info.widgetId)) {
                return pendantBean.widget_info.widgetId;
            }

        } catch (Exception e) {
            return "";
        }
        return "";
    }

    public static String getRequestId(Map<String, Object> extraInfo) {
        String requestStr = "";
        try {
            // Only a String value under request_id is used; a missing or non-String value leaves
            // the empty string.
            if (extraInfo != null && extraInfo.get("request_id") != null && extraInfo.get("request_id") instanceof String) {
                requestStr = (String) extraInfo.get("request_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "获取广告请求Id: " + requestStr;
        }
        return requestStr;
    }
}
