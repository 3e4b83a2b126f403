package com.evveza.ad.encrypt;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signing and encoding of the SSP win-price notice: HmacSha1 signs the parameter string (lower-case
 * hex), Base64 encodes the signed string with the 64-character alphabet the key gives (a key of
 * another length falls back to the standard alphabet).
 */
public final class SspSecret {

    private static final String STANDARD_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    private SspSecret() {
    }

    public static String HmacSha1(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] sign = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : sign) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String Base64(String data, String key) {
        String alphabet = key != null && key.length() == 64 ? key : STANDARD_ALPHABET;
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i += 3) {
            int b0 = bytes[i] & 0xff;
            int b1 = i + 1 < bytes.length ? bytes[i + 1] & 0xff : 0;
            int b2 = i + 2 < bytes.length ? bytes[i + 2] & 0xff : 0;
            int triple = (b0 << 16) | (b1 << 8) | b2;
            sb.append(alphabet.charAt((triple >> 18) & 0x3f));
            sb.append(alphabet.charAt((triple >> 12) & 0x3f));
            sb.append(i + 1 < bytes.length ? alphabet.charAt((triple >> 6) & 0x3f) : '=');
            sb.append(i + 2 < bytes.length ? alphabet.charAt(triple & 0x3f) : '=');
        }
        return sb.toString();
    }
}
