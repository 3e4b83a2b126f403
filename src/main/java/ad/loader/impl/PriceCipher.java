package ad.loader.impl;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts prices with HMAC-SHA1 keys.
 */
public class PriceCipher {
    /**
     * These public static fields are read by encryptPriceWithDefaultKeys and must be assigned
     * before it is called.
     */
    public static String encryptionKey = "";
    public static String integrityKey = "";
    public static String impressionId = "";

    private PriceCipher() {

    }

    /** 8 bytes */
    private static final int PRICE_SIZE = 8;
    /** 4 bytes */
    private static final int INTEGRITY_SIZE = 4;
    /** sha1 */
    private static final int MAC_SIZE = 20;

    /**
     * X is the raw Y|I|C byte array, not Base64. Input shorter than 12 bytes makes the copy of C
     * throw, and the catch turns that into null, as it does for invalid keys.
     */
    public static byte[] decryptPrice(byte[] X, SecretKey encrKey,
                                      SecretKey integrKey) {
        try {
            // Extract Y, C and S
            final int yEnd = X.length - PRICE_SIZE - INTEGRITY_SIZE;
            final int cStart = PRICE_SIZE + INTEGRITY_SIZE;

            final byte[] s = Arrays.copyOfRange(X, PRICE_SIZE, cStart);
            final byte[] c = Arrays.copyOfRange(X, cStart, X.length);

            Mac mac = Mac.getInstance("HmacSHA1");
            byte[] P = new byte[PRICE_SIZE];

            // decrypt clear price
            // P = Y xor E(K_E, C)
            mac.reset();
            mac.init(encrKey);
            mac.update(c);
            // truncate to 20 bytes
            byte[] ek = Arrays.copyOf(mac.doFinal(), MAC_SIZE);
            // XOR with the first 8 mask bytes undoes the masking done in encryptPrice and yields
            // the padded price bytes.
            for (int i = 0; i < PRICE_SIZE; i++)
                P[i] = (byte) (ek[i] ^ X[i]);

            // I (integrity signature)
            // compute signature based on clear price
            mac.reset();
            mac.init(integrKey);
            mac.update(P);
            // The tag covers P and then C in that order, matching the layout of M in encryptPrice.
            // Swapping these updates would make every check fail.
            mac.update(c);
            byte[] signature = Arrays.copyOf(mac.doFinal(), INTEGRITY_SIZE);
            // MessageDigest.isEqual compares all bytes without stopping at the first difference.
            boolean integrOk = MessageDigest.isEqual(s, signature);
            if (!integrOk) {
                return null;
            }

            return P;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptPrice(SecretKey encKey, SecretKey integrKey,
                                      String price, String impressionId) {
        try {
            // Uses the platform default charset, so both sides must encode the id the same way for
            // the tags to match.
            byte[] C = impressionId.getBytes();

            // E = HMAC of the impression id with the encryption key
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.reset();
            mac.init(encKey);
            mac.update(C);
            // truncate to 20 bytes
            byte[] ek = Arrays.copyOf(mac.doFinal(), MAC_SIZE);

            // left-pad the price with zeros to 8 characters, or cut it to 8
            String paddedPrice = "";
            // For example, 125 becomes 00000125, and 123456789 is cut to 12345678.
            if (price.length() >= PRICE_SIZE) {
                paddedPrice = price.substring(0, PRICE_SIZE);
            } else {
                for (int i = 0; i < PRICE_SIZE - price.length(); i++)
                    paddedPrice = paddedPrice + "0";
                paddedPrice = paddedPrice + price;
            }
            // Only the first 8 bytes are masked and tagged. A character that encodes to several
            // bytes therefore pushes later characters out.
            byte[] P = paddedPrice.getBytes();
            byte[] Y = new byte[PRICE_SIZE];
            // Y = P xor E(K_E, C)
            for (int i = 0; i < PRICE_SIZE; i++)
                Y[i] = (byte) (ek[i] ^ P[i]);

            // compute signature, generate I
            byte[] M = new byte[PRICE_SIZE + C.length];
            System.arraycopy(P, 0, M, 0, PRICE_SIZE);
            System.arraycopy(C, 0, M, PRICE_SIZE, C.length);

            // get the truncated mac value of INTEGRITY_SIZE
            mac.reset();
            mac.init(integrKey);
            mac.update(M);
            byte[] I = Arrays.copyOf(mac.doFinal(), INTEGRITY_SIZE);

            // result consists of Y, I and C
            byte[] X = new byte[PRICE_SIZE + INTEGRITY_SIZE + C.length];
            // For a 4-byte impression id, X is 16 bytes, which encodes to 24 Base64 characters
            // ending in ==. toWebSafeBase64 then strips the padding, leaving 22.
            System.arraycopy(Y, 0, X, 0, PRICE_SIZE);
            System.arraycopy(I, 0, X, PRICE_SIZE, INTEGRITY_SIZE);
            System.arraycopy(C, 0, X, PRICE_SIZE + INTEGRITY_SIZE, C.length);
            String base64 = new String(Base64.encode(X, Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");
            return toWebSafeBase64(base64);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static String encryptPriceWithDefaultKeys(String price) {
        // Key construction sits outside encryptPrice's try block, so a failure here throws instead
        // of returning null.
        SecretKey encryptionKeySpec = new SecretKeySpec(encryptionKey.getBytes(), "HmacSHA1");
        SecretKey integrityKeySpec = new SecretKeySpec(integrityKey.getBytes(), "HmacSHA1");
        return encryptPrice(encryptionKeySpec, integrityKeySpec, price, impressionId);
    }

    public static String toStandardBase64(String base64) {
        String marks = "";
        // For example, a 22-character token has length mod 4 equal to 2, so it gets == and reaches
        // 24. A remainder of 0 or 1 adds nothing.
        if (base64.length() % 4 == 2) {
            marks = "==";
        } else if (base64.length() % 4 == 3) {
            marks = "=";
        }
        base64 = base64.replace('-', '+').replace('_', '/');
        return base64 + marks;
    }

    public static String toWebSafeBase64(String base64) {
        // The + and / swaps change nothing after URL_SAFE encoding but also convert standard
        // Base64 input. All = padding is removed.
        return base64.replace('+', '-').replace('/', '_').replace("==", "").replace("=", "");
    }
}
