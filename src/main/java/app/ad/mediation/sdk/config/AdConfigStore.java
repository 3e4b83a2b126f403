package app.ad.mediation.sdk.config;

import com.evveza.common.database.YYKv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Price ratios used by the bidding loaders. Per-cp ratios come from the server config and live in
 * memory; per-code-position ratios are also stored, so they survive a restart. An unknown key reads
 * 0, which callers treat as "not configured".
 */
public final class AdConfigStore {

    private static final String KV_ID = "yyad_kv_id";
    private static final String KEY_PREFIX_PERCENT = "yyad_percent_";

    private static final Map<String, Float> cpPercents = new ConcurrentHashMap<>();
    private static final Map<String, Float> positionPercents = new ConcurrentHashMap<>();

    private AdConfigStore() {
    }

    public static void putConfig(String cp, float percent) {
        if (cp == null) {
            return;
        }
        cpPercents.put(cp, percent);
    }

    public static float getCpPercent(String cp) {
        if (cp == null) {
            return 0F;
        }
        Float percent = cpPercents.get(cp);
        return percent == null ? 0F : percent;
    }

    public static void savePercent(String codePosition, float percent) {
        if (codePosition == null) {
            return;
        }
        positionPercents.put(codePosition, percent);
        YYKv.putStringValueWithID(KV_ID, KEY_PREFIX_PERCENT + codePosition, String.valueOf(percent));
    }

    /**
     * Reads the in-memory value first, then the stored one. A missing or unreadable value gives 0.
     */
    public static float getPercent(String codePosition) {
        if (codePosition == null) {
            return 0F;
        }
        Float percent = positionPercents.get(codePosition);
        if (percent != null) {
            return percent;
        }
        try {
            String stored = YYKv.getStringValueWithID(KV_ID, KEY_PREFIX_PERCENT + codePosition, "");
            if (stored == null || stored.isEmpty()) {
                return 0F;
            }
            float value = Float.parseFloat(stored);
            positionPercents.put(codePosition, value);
            return value;
        } catch (NumberFormatException e) {
            return 0F;
        }
    }
}
