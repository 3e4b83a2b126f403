package app.ad.ptg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import ad.config.AdConfig;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.core.AppContext;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import reader.ads.sdk.base.response.splash.SplashNativeAd;

/**
 * Loads through the PTG adapter ("fanweisdk"): the SDK's ad native answers a feed load on the main
 * looper with the slot's feed ad (no slot id: an error), and a splash load with a splash that shows
 * in the host's container and reports its show.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PtgLoadTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void feedLoadAnswersTheSlotsAdOrAnError() throws Exception {
        Activity main = StartFlow.startToMain();
        List<String> answers = new ArrayList<>();
        load(main, "ptg-feed-1", answers);
        load(main, "", answers);
        assertTrue("answered before the main looper ran", answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers.size());
        assertEquals("ad:fanweisdk:Stand-in ad ptg-feed-1", answers.get(0));
        assertTrue(answers.get(1), answers.get(1).startsWith("error:"));
    }

    @Test public void splashShowsInTheContainer() throws Exception {
        Activity main = StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "fanweisdk";
        config.appKey = "ptg-media";
        config.placeId = "ptg-splash-1";
        AbstractAdSdkAdapter adapter = AppContext.getAdController().getAdapter(config);
        List<SplashNativeAd> ads = new ArrayList<>();
        adapter.loadSplashAd(main, new AdRequest.Builder().setAdContentItem(new AdContentItem(config)).build(),
                new SplashAdListener() {
                    @Override public void onAdLoad(SplashNativeAd ad) {
                        ads.add(ad);
                    }

                    @Override public void onUncontrollableAdLoad(SplashNativeAd ad) {
                    }

                    @Override public void onError(int errorCode, String message, AdRequest adRequest) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ads.size());
        FrameLayout container = new FrameLayout(main);
        main.setContentView(container);
        List<String> shown = new ArrayList<>();
        ads.get(0).showSplash(container, (SplashShowListener) Proxy.newProxyInstance(
                SplashShowListener.class.getClassLoader(), new Class<?>[] {SplashShowListener.class},
                (proxy, method, args) -> shown.add(method.getName())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals("[onAdExposed]", shown.toString());
    }

    private static void load(Activity main, String placeId, List<String> answers) {
        AdConfig config = new AdConfig();
        config.cp = "fanweisdk";
        config.appKey = "ptg-media";
        config.placeId = placeId;
        AbstractAdSdkAdapter adapter = AppContext.getAdController().getAdapter(config);
        assertTrue("no PTG adapter: " + adapter, adapter instanceof PtgAdSdkAdapter);
        AdRequest request = new AdRequest.Builder().setAdContentItem(new AdContentItem(config)).build();
        adapter.loadNativeFeedAd(main, request, new NativeAdLoadListener() {
            @Override
            public void onAdLoad(List<NativeAd2> ads) {
                answers.add("ad:" + ads.get(0).commonParams().getCp() + ":" + ads.get(0).getTitle());
            }

            @Override
            public void onError(int errorCode, String message, AdRequest adRequest) {
                answers.add("error:" + errorCode + " " + message);
            }
        });
    }
}
