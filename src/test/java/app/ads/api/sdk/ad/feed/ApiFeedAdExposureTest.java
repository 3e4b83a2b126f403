package app.ads.api.sdk.ad.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import ad.adapter.AdSdkProvider;
import ad.config.AdConfig;
import ad.core.nativead.NativeAd2;
import ad.waterfall.AdSourceRegistry;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.feedlist.NativeAdListLoaderTest;
import app.ad.sdk.core.net.AdHttpClient;
import app.reader.ads.reading.widget.control.BannerAdControllerTest;
import okhttp3.OkHttpClient;

/**
 * The reader's bottom banner (site 5) served by an in-house API cp (PDD through the DSP stand-in):
 * the API feed ad shown in the banner reports its impression to the ad server, once.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApiFeedAdExposureTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** The registry outlives earlier tests in this JVM: a new process starts without their banner site. */
    @Before public void dropTheBannerSite() {
        if (AdSourceRegistry.getInstance().getSource(5) != null) {
            AdSourceRegistry.getInstance().getSource(5).destroy();
            AdSourceRegistry.getInstance().getSource(5).resetContent();
        }
    }

    @Test public void theShownBannerAdSendsItsImpression() throws Exception {
        device.server.setAdContents(5, "[{cp:'pdd',appKey:'stub-pdd-app',placeId:'stub-pdd-feed',priority:1}]");
        ReadActivity reader = BannerAdControllerTest.readerAtText();
        ViewGroup slot = reader.findViewById(R.id.ad_container_banner);
        assertTrue("no impression from the banner's API ad", StartFlow.waitFor(() -> slot.getChildCount() > 0
                && !device.server.dspTracks.isEmpty()));
        assertEquals(1, device.server.dspTracks.size());
    }

    /** A view that registers the ad and then shows it, as GroMore's custom native ad does, sends one impression. */
    @Test public void anAdRegisteredThenShownSendsOneImpression() throws Exception {
        Activity main = StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "pdd";
        config.appKey = "stub-pdd-app";
        config.placeId = "stub-pdd-feed";
        AbstractAdSdkAdapter adapter = AdSdkProvider.class.newInstance();
        adapter.init(main.getApplication(), main, config.appKey, config.extra, false);
        NativeAd2 ad = NativeAdListLoaderTest.loadInsertAd(main, adapter, config).get(0);
        FrameLayout view = new FrameLayout(main);
        ad.registerViewForInteraction(view, null, null, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null);
        ad.viewWillAppear(view);
        OkHttpClient client = ReflectionHelpers.getStaticField(AdHttpClient.class, "CLIENT");
        StartFlow.waitFor(() -> !device.server.dspTracks.isEmpty()
                && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        assertEquals(1, device.server.dspTracks.size());
    }
}
