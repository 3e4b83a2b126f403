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

    /**
     * Hex form of the encrypted bytes, two lower-case digits per byte.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }
}
