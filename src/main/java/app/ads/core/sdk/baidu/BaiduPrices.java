package app.ads.core.sdk.baidu;

import android.text.TextUtils;

/**
 * Baidu reports prices as text (cents); unreadable text counts as 0.
 */
public final class BaiduPrices {

    private BaiduPrices() {
    }

    public static int parse(String ecpm) {
        try {
            return TextUtils.isEmpty(ecpm) ? 0 : Integer.parseInt(ecpm.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
