package com.evveza.ad.partner.grm.cum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.msdk.core.CustomNetworks;
import com.evveza.ad.partner.grm.feed.GrmFeedObj;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.adapter.AdAdapterBase;
import ad.config.AdConfig;
import ad.config.AdSlotConfig;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.core.AppContext;

/**
 * A pool's GroMore feed, as the pools load it: the registry's GroMore adapter requests the unit;
 * the GroMore config serves the unit by a custom network, so GroMore creates the app's custom
 * native loader by its class name and calls its load; the loader gets the network's adapter (the
 * pool's read-only config) from the registry, loads through that network's stand-in and answers
 * GroMore, and the network's ad reaches the pool's listener as a GroMore feed ad.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GrmCustomNativeLoaderTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void poolsGroMoreFeedReachesTheCustomLoaderAndItsAdComesBack() throws Exception {
        MainActivity main = StartFlow.startToMain();

        AdConfig config = new AdConfig();
        config.cp = "toutiao";
        config.appKey = "stub-toutiao-app";
        config.placeId = "stub-toutiao-place";
        config.readOnly = 1;
        AdSlotConfig slotConfig = new AdSlotConfig();
        slotConfig.adContentList = new ArrayList<>();
        slotConfig.adContentList.add(config);
        GrmUtil.uploadReadOnlyData(new AdAdapterBase(slotConfig));
        CustomNetworks.configure("gromore-feed", "toutiao", GrmCustomNativeLoader.class.getName(), "stub-toutiao-place");

        AdConfig gromore = new AdConfig();
        gromore.cp = "gromore";
        gromore.appKey = "stub-gromore-app";
        gromore.placeId = "gromore-feed";
        List<NativeAd2> ads = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        AppContext.getAdapterManager().getAdapter(gromore).loadNativeFeedAd(main,
                new AdRequest.Builder().setRequestAdType(63).setSize(690, 388).setAdContentItem(new AdContentItem(gromore)).build(),
                new NativeAdLoadListener() {
                    @Override public void onAdLoad(List<NativeAd2> list) {
                        ads.addAll(list);
                    }

                    @Override public void onError(int code, String message, AdRequest request) {
                        errors.add(code + " " + message);
                    }
                });
        long end = System.currentTimeMillis() + 20_000;
        while (ads.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the pool got no GroMore ad: " + errors, errors.isEmpty() && !ads.isEmpty());
        assertTrue(ads.get(0) instanceof GrmFeedObj);
        assertEquals("Ad stub-toutiao-place #1", ads.get(0).getTitle());
    }
}
