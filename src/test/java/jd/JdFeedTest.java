package jd;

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
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.core.AppContext;
import ma.my.m0.mg.mg.mc.logo.LogoIconAdViewA;

/**
 * The JD SDK adapter (SDKController's "jdsdk", jd.JdAdProvider): a native feed load through the JD
 * SDK stand-in comes back as a feed ad, and the read page's banner JdViewFactory builds for it
 * (LogoIconAdViewA, laid out as PageBannerHandle does) shows the ad's title and description.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JdFeedTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void nativeFeedShowsInTheBanner() throws Exception {
        Activity main = StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "jdsdk";
        config.appKey = "jd-app";
        config.placeId = "jd-feed-1";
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
        FrameLayout container = new FrameLayout(main);
        main.setContentView(container);
        ads.get(0).commonParams().getAdView().addToParent(container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("not the JD banner view: " + ads.get(0).commonParams().getAdView(),
                ads.get(0).commonParams().getAdView() instanceof LogoIconAdViewA);
        assertTrue("the banner does not show the ad's title", shows(container, "Stand-in ad jd-feed-1"));
        assertTrue("the banner does not show the ad's text", shows(container, "Stand-in native ad for slot jd-feed-1"));
    }

    private static boolean shows(View view, String text) {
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
