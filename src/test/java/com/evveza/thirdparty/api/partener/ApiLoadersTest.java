package com.evveza.thirdparty.api.partener;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.thirdparty.api.ui.activity.ApiWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.adapter.AdSdkProvider;
import ad.config.AdConfig;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.core.AppContext;
import app.ad.feedlist.NativeAdListLoaderTest;
import app.config2.OeSdkManager;

/**
 * The direct API loaders ApiManager keeps, asked as the API SDK adapter asks them for a feed ad on a
 * device with an OAID: each exchange stand-in's bid (Meituan's in protobuf) comes back as a feed
 * ad, and the ad shown sends its impression tracker; a tap on the Meituan ad sends its click tracker
 * and opens its landing page. The Honor exchange serves Honor devices only. The local ad
 * ("local_api_ad") of a site that has no local ads fails the load.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApiLoadersTest {

    @Rule public final FreshProcess device = new FreshProcess();

    private Activity main;
    private NativeAd2 ad;

    @Test public void meituanLoadsAndTracks() throws Exception {
        assertEquals("[A Meituan stand-in ad: meituan imp]", loadAndShow("meituan"));
        View tap = new View(main);
        ad.registerViewForInteraction(new FrameLayout(main), null, null, Collections.singletonList(tap),
                new ArrayList<>(), new ArrayList<>(), null);
        tap.performClick();
        StartFlow.waitFor(() -> device.server.dspTracks.size() > 1);
        assertEquals("[meituan imp, meituan click]", device.server.dspTracks.toString());
        assertEquals(ApiWebActivity.class.getName(), StartFlow.nextStarted().getComponent().getClassName());
    }

    @Test public void theOtherExchangesLoadAndTrack() throws Exception {
        assertEquals("[A vivo stand-in ad: vivo imp, A YouJing stand-in ad: yj imp, A Lenovo stand-in ad: lenovo imp, "
                + "A BX stand-in ad: bx imp, An iFlytek stand-in ad: kdxf imp]", loadAndShow("vivoapi", "yj", "lx", "bx", "kdxf"));
    }

    @Test public void honorServesHonorDevicesOnly() throws Exception {
        ShadowBuild.setManufacturer("HONOR");
        assertEquals("[A Honor stand-in ad: honor imp]", loadAndShow("honorapi"));
    }

    @Test public void aLocalAdOfASiteWithoutLocalAdsFails() throws Exception {
        Activity main = StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "local_api_ad";
        config.placeId = "stub-local-feed";
        AbstractAdSdkAdapter adapter = AppContext.getAdController().getAdapter(config);
        List<String> errors = new ArrayList<>();
        adapter.loadNativeFeedAd(main, new AdRequest.Builder().setAdContentItem(new AdContentItem(config)).setSiteId(3)
                .setRequestAdType(4).setSize(690, 388).build(), new NativeAdLoadListener() {
            @Override public void onAdLoad(List<NativeAd2> list) {
                errors.add("loaded " + list.size());
            }

            @Override public void onError(int code, String message, AdRequest slot) {
                errors.add(code + " " + message);
            }
        });
        StartFlow.waitFor(() -> !errors.isEmpty());
        assertEquals("[-100813 data bean is null]", errors.toString());
    }

    /** For each cp: the title of the ad the adapter loaded and the track the server got when it was shown. */
    private String loadAndShow(String... cps) throws Exception {
        main = StartFlow.startToMain();
        Field oaid = OeSdkManager.class.getDeclaredField("oaid");
        oaid.setAccessible(true);
        oaid.set(null, "stub-oaid");
        List<String> seen = new ArrayList<>();
        try {
            for (String cp : cps) {
                AdConfig config = new AdConfig();
                config.cp = cp;
                config.appKey = "stub-" + cp + "-app";
                config.placeId = "stub-" + cp + "-feed";
                AbstractAdSdkAdapter adapter = AdSdkProvider.class.newInstance();
                adapter.init(main.getApplication(), main, config.appKey, config.extra, false);
                ad = NativeAdListLoaderTest.loadInsertAd(main, adapter, config).get(0);
                int before = device.server.dspTracks.size();
                ad.viewWillAppear(new View(main));
                StartFlow.waitFor(() -> device.server.dspTracks.size() > before);
                seen.add(ad.getTitle() + ": " + device.server.dspTracks.get(device.server.dspTracks.size() - 1));
            }
        } finally {
            oaid.set(null, "");
        }
        return seen.toString();
    }
}
