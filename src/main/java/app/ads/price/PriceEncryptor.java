package app.ads.price;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 价格加解密
 */
public class PriceEncryptor {
    /*
     * The price will be encrypted with the following structure:
     * | Price (8 bytes) | Integrity (4 bytes) | Initialization Vector (remaining bytes)
     */
    private final static int HMAC_LENGTH = 20;
    private final static int PRICE_LENGTH = 8;
    private final static int SIGNATURE_LENGTH = 4;
    private PriceEncryptor() {
    }

    /**
     * Decrypts the price. The integrity value is computed and compared; a mismatch yields null.
     */
    public static byte[] decryptPrice(byte[] encryptedPrice, SecretKey encryptionKey,
                                      SecretKey integrityKey) {
        try {
            int messageLength = encryptedPrice.length - PRICE_LENGTH - SIGNATURE_LENGTH;
            // Create an array with the initialization vector
            byte[] initializationVector =
                    Arrays.copyOfRange(encryptedPrice, encryptedPrice.length - messageLength,
                                encryptedPrice.length);
            Mac macInstance = Mac.getInstance("HmacSHA1");
            byte[] computedDecryptedPrice = new byte[PRICE_LENGTH];
            macInstance.reset();
            macInstance.init(encryptionKey);
            macInstance.update(initializationVector);
            byte[] price = macInstance.doFinal();
            price = Arrays.copyOf(price, HMAC_LENGTH);

            for (int i = 0; i < PRICE_LENGTH; ++i)
                computedDecryptedPrice[i] = (byte) (price[i] ^ encryptedPrice[i]);

            macInstance.reset();
            macInstance.init(integrityKey);
            macInstance.update(computedDecryptedPrice);
            macInstance.update(initializationVector);
            byte[] integrity = macInstance.doFinal();
            byte[] computedDecryptedIntegrity = Arrays.copyOf(integrity, SIGNATURE_LENGTH);

            byte[] receivedIntegrity = Arrays.copyOfRange(encryptedPrice, PRICE_LENGTH,
                                                   PRICE_LENGTH + SIGNATURE_LENGTH);

            if (!MessageDigest.isEqual(receivedIntegrity, computedDecryptedIntegrity)) {
                return null;
            }

            return computedDecryptedPrice;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    public static String encryptPrice(SecretKey encryptionKey, SecretKey integrityKey,
                                      String encodingPrice, String impressionId) {
        try {
            byte[] initializationVector = impressionId.getBytes();
            Mac macInstance = Mac.getInstance("HmacSHA1");
            macInstance.reset();
            macInstance.init(encryptionKey);
            macInstance.update(initializationVector);
            byte[] encryptionKeyPad = macInstance.doFinal();
            encryptionKeyPad = Arrays.copyOf(encryptionKeyPad, HMAC_LENGTH);

            if (encodingPrice.length() >= 8) {
                encodingPrice = encodingPrice.substring(0, 8);
            }else {
                String nc = "";
                for (int i = 0; i < 8-encodingPrice.length(); i++){
                    nc += "0";
                }
                encodingPrice = nc + encodingPrice;
            }
            byte[] priceArr = encodingPrice.getBytes();
            byte[] priceValue = new byte[8];
            for (int i = 0; i < 8; i++) {
                priceValue[i] = (byte) (encryptionKeyPad[i] ^ priceArr[i]);
            }

            // Calculating integrity
            byte[] dataToHashIntegrity = new byte[PRICE_LENGTH + initializationVector.length];
            System.arraycopy(priceArr, 0, dataToHashIntegrity, 0, PRICE_LENGTH);
            System.arraycopy(initializationVector, 0, dataToHashIntegrity, PRICE_LENGTH,
                             initializationVector.length);
            macInstance.reset();
            macInstance.init(integrityKey);
            macInstance.update(dataToHashIntegrity);
            byte[] integrityFullValue = macInstance.doFinal();
            byte[] integrityValue = Arrays.copyOf(integrityFullValue, SIGNATURE_LENGTH);

            byte[] finalMessage =
                    new byte[PRICE_LENGTH + SIGNATURE_LENGTH + initializationVector.length];
            System.arraycopy(priceValue, 0, finalMessage, 0, PRICE_LENGTH);
            System.arraycopy(integrityValue, 0, finalMessage, PRICE_LENGTH, SIGNATURE_LENGTH);
            System.arraycopy(initializationVector, 0, finalMessage, PRICE_LENGTH + SIGNATURE_LENGTH,
                             initializationVector.length);

            return toWebSafe(new String(Base64.encode(finalMessage, Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String encryptWithDefaults(String price) {
        SecretKey encryptionKey = new SecretKeySpec(PriceEncryptor.encryptionKey.getBytes(),
                                                    "HmacSHA1");
        SecretKey integrityKey = new SecretKeySpec(PriceEncryptor.integrityKey.getBytes(),
                                                   "HmacSHA1");
        return encryptPrice(encryptionKey, integrityKey, price, impressionId);
    }

    /**
     * Converts an encoded string that follows RFC4648's "web safe base 64" format into one that follows the
     * traditional base64 encoding format of RFC4648 to be able to decode it using usual cryptographic tools.
     *
     * @param websafeString RFC4648 "web safe base 64" encoded string to decode
     * @return RFC4648 encoded string using a "plain" base 64 alphabet
     */
    public static String fromWebSafe(String websafeString) {
        String base64String = websafeString;
        switch (websafeString.length() % 4) {
            case 2:
                base64String += "==";
                break;
            case 3:
                base64String += "=";
        }
        return base64String.replace('-', '+').replace('_', '/');
    }

    /**
     * Converts an encoded string that follows the traditional base64 encoding format of RFC4648 into one that follows
     * RFC4648's "web safe base 64" format to use it as an URLs part and to save space.
     *
     * @param base64String RFC4648 encoded string to be converted into "web safe base 64"
     * @return String that replaces characters that need to be escaped in a url
     * and strips padding '=' from base64 string for a RFC4648 "web safe base 64" format
     */
    public static String toWebSafe(String base64String) {
        return base64String.replace('+', '-').replace('/', '_').replace("==", "").replace("=", "");
    }

    public static String encryptionKey = "";
    public static String integrityKey = "";
    public static String impressionId = "";
}
