package com.evveza.ad.encrypt;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The DoubleClick price encryption used by RTB win notices: a 16-byte initialisation vector, the
 * price in micros XOR-ed with HMAC(encryptionKey, iv), and a 4-byte HMAC(integrityKey, price||iv)
 * signature, sent as web-safe Base64 without padding.
 */
public final class DoubleClickCrypto {

    private DoubleClickCrypto() {
    }

    public static final class Keys {
        final SecretKeySpec encryptionKey;
        final SecretKeySpec integrityKey;

        public Keys(SecretKeySpec encryptionKey, SecretKeySpec integrityKey) {
            this.encryptionKey = encryptionKey;
            this.integrityKey = integrityKey;
        }
    }

    public static final class Price {
        private static final int IV_SIZE = 16;
        private static final int SIGNATURE_SIZE = 4;
        private static final double MICROS_PER_UNIT = 1_000_000;

        private final Keys keys;

        public Price(Keys keys) {
            this.keys = keys;
        }

        /**
         * The price in currency units; a null initVector takes a random one.
         */
        public String encodePriceValue(double priceValue, byte[] initVector) throws Exception {
            long micros = (long) (priceValue * MICROS_PER_UNIT);
            byte[] iv = initVector;
            if (iv == null) {
                iv = new byte[IV_SIZE];
                new SecureRandom().nextBytes(iv);
            }
            byte[] plain = ByteBuffer.allocate(8).putLong(micros).array();
            byte[] pad = hmac(keys.encryptionKey, iv);
            byte[] out = new byte[iv.length + plain.length + SIGNATURE_SIZE];
            System.arraycopy(iv, 0, out, 0, iv.length);
            for (int i = 0; i < plain.length; i++) {
                out[iv.length + i] = (byte) (plain[i] ^ pad[i]);
            }
            byte[] signed = new byte[plain.length + iv.length];
            System.arraycopy(plain, 0, signed, 0, plain.length);
            System.arraycopy(iv, 0, signed, plain.length, iv.length);
            byte[] signature = hmac(keys.integrityKey, signed);
            System.arraycopy(signature, 0, out, iv.length + plain.length, SIGNATURE_SIZE);
            return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }

        private static byte[] hmac(SecretKeySpec key, byte[] data) throws Exception {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);
            return mac.doFinal(data);
        }
    }
}
