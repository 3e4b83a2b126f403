package ad.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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

import ad.config.AdConfig;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.core.AppContext;
import reader.ads.sdk.base.response.splash.SplashNativeAd;

/**
 * The vivo adapter (SDKController's "vivo", GalbeTecProvider) once its SDK reports init done: a
 * native feed load through the vivo SDK stand-in comes back as a feed ad, and the read page's
 * banner that VivoNativeViewFactory builds for it (laid out as PageBannerHandle does) shows the
 * ad's title and description. A splash asked for while the SDK's init is under way hears of the
 * init's failure, and so does one asked for after it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VivoFeedTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void nativeFeedShowsInTheBanner() throws Exception {
        FrameLayout container = new FrameLayout(StartFlow.startToMain());
        loadBanner("vivo", "vivo-app", "vivo-feed-1", container);
        assertTrue("the banner does not show the ad's title", shows(container, "Stand-in ad vivo-feed-1"));
        assertTrue("the banner does not show the ad's text", shows(container, "Stand-in ad for position vivo-feed-1"));
    }

    @Test public void aSplashHearsOfAFailedInit() throws Exception {
        Activity main = StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "vivo";
        config.appKey = "";
        config.placeId = "vivo-splash-1";
        AbstractAdSdkAdapter adapter = AppContext.getAdController().getAdapter(config);
        List<String> heard = new ArrayList<>();
        loadSplash(adapter, main, config, heard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[40200 media id is empty]", heard.toString());
        loadSplash(adapter, main, config, heard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[40200 media id is empty, 20010 init sdk not success]", heard.toString());
    }

    /** Asks the adapter for a splash ad of the config; what its listener hears goes to heard. */
    private static void loadSplash(AbstractAdSdkAdapter adapter, Activity main, AdConfig config, List<String> heard) {
        adapter.loadSplashAd(main, new AdRequest.Builder().setAdContentItem(new AdContentItem(config)).build(), new SplashAdListener() {
            @Override public void onAdLoad(SplashNativeAd ad) {
                heard.add("loaded");
            }

            @Override public void onUncontrollableAdLoad(SplashNativeAd ad) {
                heard.add("loaded");
            }

            @Override public void onError(int errorCode, String message, AdRequest adRequest) {
                heard.add(errorCode + " " + message);
            }
        });
    }

    /**
     * Loads one native feed ad through the partner's adapter (as SDKController makes it), builds the
     * read page's banner for it and lays it out in the container; returns the ad.
     */
    public static NativeAd2 loadBanner(String cp, String appKey, String slot, FrameLayout container) throws Exception {
        Activity main = (Activity) container.getContext();
        AdConfig config = new AdConfig();
        config.cp = cp;
        config.appKey = appKey;
        config.placeId = slot;
        AbstractAdSdkAdapter adapter = AppContext.getAdController().getAdapter(config);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<NativeAd2> ads = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        adapter.loadNativeFeedAd(main, new AdRequest.Builder().setAdContentItem(new AdContentItem(config)).build(), new NativeAdLoadListener() {
            @Override public void onAdLoad(List<NativeAd2> list) {
                ads.addAll(list);
            }

            @Override public void onError(int errorCode, String message, AdRequest adRequest) {
                errors.add(errorCode + " " + message);
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (ads.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("[]", errors.toString());
        assertEquals(1, ads.size());
        ((app.ad.model.view.NativeViewAd<?>) ads.get(0)).setLayout(230);
        ads.get(0).createNativeView(main, view -> { });
        main.setContentView(container);
        ads.get(0).commonParams().getAdView().addToParent(container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ads.get(0);
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
