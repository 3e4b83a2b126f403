package ad.loader.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Base64;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import ad.config.AdConfig;
import ad.core.nativead.NativeAd2;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.feedlist.NativeAdListLoaderTest;
import app.ad.core.AppContext;

/**
 * The in-house DSP ("yydsp"): a feed slot of the cp goes through the API ad SDK the registry hands
 * out to the loader the API manager keeps for it, which posts its bid request through the server
 * setting; the DSP stand-in's bid reaches the slot's listener as a feed ad at the bid's price.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApiAdLoaderTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void theDspBidReachesTheFeedSlot() throws Exception {
        Activity main = StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "yydsp";
        config.appKey = "stub-dsp-app";
        config.placeId = "stub-dsp-feed";
        AbstractAdSdkAdapter adapter = AppContext.getAdController().getAdapter(config);
        List<NativeAd2> loaded = NativeAdListLoaderTest.loadInsertAd(main, adapter, config);
        assertEquals(1, loaded.size());
        assertEquals("An in-house DSP stand-in ad", loaded.get(0).getTitle());
        assertEquals("yydsp", loaded.get(0).commonParams().getCp());
        assertEquals(310, loaded.get(0).commonParams().getEcpm());
    }

    @Test public void theEncryptedPriceIsOneWebSafeToken() {
        SecretKey enc = new SecretKeySpec("stub-encryption-key".getBytes(), "HmacSHA1");
        SecretKey integ = new SecretKeySpec("stub-integrity-key".getBytes(), "HmacSHA1");
        String token = PriceCipher.encryptPrice(enc, integ, "310", "stub-impression-1");
        assertEquals(token, token.trim());
        assertArrayEquals("00000310".getBytes(),
                PriceCipher.decryptPrice(Base64.decode(token, Base64.URL_SAFE), enc, integ));
    }
}
