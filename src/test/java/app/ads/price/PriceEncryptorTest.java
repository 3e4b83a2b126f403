package app.ads.price;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.Base64;

import com.evveza.adreader.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The price a bid's track URL carries: the ecpm under the exchange's encryption and integrity
 * keys, as one web-safe Base64 token that decrypts back to the zero-padded price.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceEncryptorTest {

    @Rule public final FreshProcess device = new FreshProcess();

    private final SecretKey enc = new SecretKeySpec("stub-encryption-key".getBytes(), "HmacSHA1");
    private final SecretKey integ = new SecretKeySpec("stub-integrity-key".getBytes(), "HmacSHA1");

    @Test public void thePriceIsEncrypted() {
        String token = PriceEncryptor.encryptPrice(enc, integ, "250", "stub-impression-1");
        assertNotNull(token);
        assertEquals(token, token.trim());
        assertArrayEquals("00000250".getBytes(),
                PriceEncryptor.decryptPrice(Base64.decode(token, Base64.URL_SAFE), enc, integ));
    }
}
