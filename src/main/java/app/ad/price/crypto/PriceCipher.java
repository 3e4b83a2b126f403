/*
 * Offers four ways to turn a price string into encrypted text. encryptPriceHex uses AES/CBC with
 * the key reused as IV and writes lowercase hex. encryptPriceBase64 uses AES/ECB with URL-safe
 * Base64, encryptPriceToken uses AES/ECB with hex from AesUtils, and encryptPriceRc4 uses RC4 from
 * YYUtils with URL-safe Base64. The hex path runs from encryptPriceHex through encryptHexLower to
 * aesCbcEncrypt and toHexUpper. The AES methods report failure as "" or "0" instead of throwing.
 */
package app.ad.price.crypto;

import android.util.Base64;

import com.evveza.common.YYUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.ad.mediation.sdk.util.AesUtils;

public class PriceCipher {

    public static String encryptPriceHex(String price, String secretKey) {
        // Null inputs and any exception leave the result as the empty string. This includes the
        // NullPointerException raised when aesCbcEncrypt returns null for a key whose length is
        // not 16.
        String enPrice = "";
        if (secretKey == null || price == null) {
            return enPrice;
        }
        try {
            enPrice = encryptHexLower(price.getBytes(), secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enPrice;
    }
    public static String encryptPriceBase64(String sSrc, String sKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// AES内容加密按照ECB秘钥加密块加密模式，填充模式为PKCS5Padding
            SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(sSrc.getBytes());

            // NO_WRAP keeps the output on one line, and URL_SAFE uses - and _ in place of + and /,
            // so the text fits into a URL unchanged.
            return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // A null key or text, or a rejected key length, ends here and yields "0", the same
            // failure value encryptPriceToken uses.
            return "0";
        }
    }

    public static String encryptPriceToken(String sSrc, String sKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// AES内容加密按照ECB秘钥加密块加密模式，填充模式为PKCS5Padding
            SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(sSrc.getBytes());
            // 为加密数据作hex编码处理
            return AesUtils.bytesToHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Pads each byte to two hex digits before upper-casing, so byte 10 becomes "0A".
     * encryptHexLower lowers the whole result again.
     */
    private static String toHexUpper(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        String stemp;
        for (byte aByte : bytes) {
            stemp = Integer.toHexString(aByte & 0xFF);
            if (stemp.length() == 1) {
                builder.append("0").append(stemp);
            } else {
                builder.append(stemp);
            }
        }
        return builder.toString().toUpperCase();
    }

    private static String encryptHexLower(byte[] sSrc, String pwd) throws Exception {
        if (pwd == null || sSrc == null) {
            return null;
        }
        byte[] encrypted = aesCbcEncrypt(sSrc, pwd);
        return toHexUpper(encrypted).toLowerCase();
    }

    private static byte[] aesCbcEncrypt(byte[] sSrc, String pwd) throws Exception {
        if (pwd == null || sSrc == null) {
            return null;
        }
        if (pwd.length() != 16) {
            return null;
        }
        // The key bytes serve as both the AES key and the CBC IV, so the same key always turns the
        // same price into the same ciphertext.
        byte[] raw = pwd.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // 密钥同时用作 IV
        IvParameterSpec ips = new IvParameterSpec(pwd.getBytes());

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ips);
        return cipher.doFinal(sSrc);
    }

    public static String encryptPriceRc4(String price, String secretKey) {
        byte[] enBytes = YYUtils.encryptWithRC4(price, secretKey);
        if (enBytes == null) {
            return "0";
        }
        // Without NO_WRAP, Base64 output can contain line breaks, which the return statement
        // strips along with spaces.
        String encodeToString = Base64.encodeToString(enBytes, Base64.URL_SAFE);
        if (encodeToString == null) {
            return null;
        }
        return encodeToString.replaceAll(" ", "").replaceAll("\n", "");
    }

}
