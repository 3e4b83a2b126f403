package ma.my.mh.m0.ml.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import ad.pool.AbsPoolManager;
import ad.pool.fill.ReadAdPoolManager;
import ad.waterfall.AdSourceRegistry;
import app.reader.ads.reading.widget.control.BannerAdControllerTest;

/**
 * The shared reading pool (666) whose config asks the in-house DSP for a native splash ad (type
 * 70): the API SDK loads the DSP's splash answer and the pool hands its native ad to the reader's
 * bottom banner (site 5), which draws it. Asked for a splash (type 10) of the OPPO exchange, the
 * pool keeps the splash that the API SDK's own splash loader brings.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApiNativeSplashTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** The registry outlives the tests in this JVM; a new process starts without the sites' configs and ads. */
    @Before @After public void freshSites() {
        for (int site : new int[] {5, 666}) {
            if (AdSourceRegistry.getInstance().getSource(site) instanceof AbsPoolManager) {
                ((AbsPoolManager<?>) AdSourceRegistry.getInstance().getSource(site)).clearBiddingPool();
                ((AbsPoolManager<?>) AdSourceRegistry.getInstance().getSource(site)).clearSharedPool();
            }
            if (AdSourceRegistry.getInstance().getSource(site) != null) {
                AdSourceRegistry.getInstance().getSource(site).destroy();
                AdSourceRegistry.getInstance().getSource(site).resetContent();
            }
        }
    }

    @Test public void theDspNativeSplashShowsInTheReaderBanner() throws Exception {
        device.server.sharePool(5);
        device.server.setAdContents(666, "[{cp:'yydsp',appKey:'stub-dsp-app',placeId:'stub-dsp-splash',adType:70,priority:1}]");
        ReadActivity reader = BannerAdControllerTest.readerAtText();
        ViewGroup slot = reader.findViewById(R.id.ad_container_banner);
        List<String> texts = new ArrayList<>();
        assertTrue("the DSP's native splash ad did not show: " + texts, StartFlow.waitFor(() -> {
            texts.clear();
            BookStoreFragmentTest.collectTexts(slot, texts);
            return texts.contains("An in-house DSP stand-in ad");
        }));
    }

    @Test public void theExchangeSplashReachesThePool() throws Exception {
        device.server.sharePool(5);
        device.server.setAdContents(666, "[{cp:'oppoapi',appKey:'stub-oppo-app',placeId:'stub-oppo-splash',adType:10,priority:1}]");
        BannerAdControllerTest.readerAtText();
        ReadAdPoolManager pool = (ReadAdPoolManager) AdSourceRegistry.getInstance().getSource(666);
        assertTrue("the exchange splash did not reach the pool", StartFlow.waitFor(() -> !pool.screenTemplateAds.isEmpty()));
        assertEquals("oppoapi", pool.screenTemplateAds.get(0).commonParams().getCp());
    }
}
