package app.ad.sdk.util;

import java.math.BigDecimal;

/**
 * Text forms of amounts shown on ads.
 */
public final class FormatUtil {

    private FormatUtil() {
    }

    /**
     * An amount in yuan without trailing zeros: 10.0 gives "10", 2.50 gives "2.5", 0.015 gives
     * "0.02" (two decimals at most, rounded half up).
     */
    public static String formatAmount(float amount) {
        BigDecimal value = new BigDecimal(Float.toString(amount)).setScale(2, BigDecimal.ROUND_HALF_UP);
        return value.stripTrailingZeros().toPlainString();
    }
}
