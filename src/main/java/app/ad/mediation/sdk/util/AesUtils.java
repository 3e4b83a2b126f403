package app.ad.mediation.sdk.util;

import android.util.Base64;

/**
 * Text form of AES output. The encrypted bytes are sent Base64 encoded on one line.
 */
public final class AesUtils {

    private AesUtils() {
    }

    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

}
