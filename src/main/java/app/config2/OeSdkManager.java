package app.config2;

import android.content.Context;

import com.evveza.common.database.DefaultKV;

/**
 * Keeps the device's OAID for the launch. No OAID provider SDK is part of this build, so the id
 * is the one stored from an earlier launch, or empty when the device never gave one.
 */
public class OeSdkManager {

    private static final String KEY_OAID = "key_oaid";

    private static volatile boolean initialized;
    private static volatile String oaid = "";

    /**
     * Runs once per process, after the user accepted the privacy agreement.
     */
    public static void initOeSdk(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        String stored = DefaultKV.getInstance(context.getApplicationContext()).getValue(KEY_OAID, "");
        oaid = stored == null ? "" : stored;
    }

    /**
     * Never null: empty while unknown.
     */
    public static String getOaid() {
        return oaid;
    }
}
