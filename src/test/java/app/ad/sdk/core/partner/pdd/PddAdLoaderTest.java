package app.ad.sdk.core.partner.pdd;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import ad.adapter.AdSdkProvider;
import ad.config.AdConfig;
import ad.core.nativead.NativeAd2;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.feedlist.NativeAdListLoaderTest;

/**
 * ApiManager's enabled PDD loader: a native slot of cp "pdd" reaches the DSP stand-in through the
 * host setting, its bid comes back as a feed ad, and the ad shown sends its impression track.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PddAdLoaderTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void theBidLoadsAndTheShownAdIsTracked() throws Exception {
        Activity main = StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "pdd";
        config.appKey = "stub-pdd-app";
        config.placeId = "stub-pdd-feed";
        AbstractAdSdkAdapter adapter = AdSdkProvider.class.newInstance();
        adapter.init(main.getApplication(), main, config.appKey, config.extra, false);
        List<NativeAd2> loaded = NativeAdListLoaderTest.loadInsertAd(main, adapter, config);
        assertEquals("A stand-in DSP ad", loaded.get(0).getTitle());

        loaded.get(0).viewWillAppear(new View(main));
        StartFlow.waitFor(() -> !device.server.dspTracks.isEmpty());
        assertEquals(1, device.server.dspTracks.size());
    }
}
