package app.ad.sdk.core.partner.pdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.adapter.AdSdkProvider;
import ad.config.AdConfig;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.adapter.AbstractAdSdkAdapter;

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
        AdRequest request = new AdRequest.Builder().setAdContentItem(new AdContentItem(config))
                .setRequestAdType(61).setSize(690, 388).build();
        List<NativeAd2> loaded = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        adapter.loadNativeInsertAd(main, request, new NativeAdLoadListener() {
            @Override public void onAdLoad(List<NativeAd2> list) {
                loaded.addAll(list);
            }

            @Override public void onError(int code, String message, AdRequest slot) {
                errors.add(code + " " + message);
            }
        });
        waitFor(() -> !loaded.isEmpty() || !errors.isEmpty());
        assertTrue("load failed: " + errors, errors.isEmpty());
        assertEquals("A stand-in DSP ad", loaded.get(0).getTitle());

        loaded.get(0).viewWillAppear(new View(main));
        waitFor(() -> !device.server.dspTracks.isEmpty());
        assertEquals(1, device.server.dspTracks.size());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
