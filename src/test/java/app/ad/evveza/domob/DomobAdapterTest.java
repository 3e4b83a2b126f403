package app.ad.evveza.domob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bririvan.sdk.ads.ui.WebViewActivity;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.config.AdConfig;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import ad.domob.nativead.DomobNativeAd;
import adsdk.bidding.BiddingReport;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.core.AppContext;
import app.ad.view.touch.BaseAdView;

/**
 * The Domob adapter (SDKController's "domob") in the running app: a native feed load goes through
 * the Domob SDK half to the Domob ad server (the backend stand-in) and comes back as a feed ad; the
 * read page's banner (laid out as PageBannerHandle does) shows its title, reports it exposed, and a
 * tap opens the ad's landing page in the SDK's web screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DomobAdapterTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void nativeFeedShowsInTheBannerAndOpensItsPage() throws Exception {
        Activity main = StartFlow.startToMain();
        NativeAd2 ad = loadFeedAd(main);
        // the read page's banner, as PageBannerManager lays it out
        ((app.ad.model.view.NativeViewAd<?>) ad).setLayout(230);
        ad.createNativeView(main, view -> { });
        BaseAdView<?> view = ad.commonParams().getAdView();
        assertTrue("no Domob banner view: " + view, view != null);
        FrameLayout container = new FrameLayout(main);
        main.setContentView(container);
        view.addToParent(container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView title = findText(view.adView(), "Domob stand-in video");
        assertTrue("the banner does not show the ad's title", title != null);
        assertTrue("the ad was not exposed", ((DomobNativeAd) ad).exposed);
        title.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent opened = StartFlow.nextStarted();
        assertEquals(WebViewActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
        assertFalse("the web screen closed itself", Robolectric.buildActivity(WebViewActivity.class, opened).setup().get().isFinishing());
    }

    @Test public void aLostBidLeavesNoLogoUrl() throws Exception {
        NativeAd2 ad = loadFeedAd(StartFlow.startToMain());
        ad.biddingFail(100, 0, "", new BiddingReport());
        assertNull(ad.getLogoUrl());
    }

    private static NativeAd2 loadFeedAd(Activity main) throws Exception {
        AdConfig config = new AdConfig();
        config.cp = "domob";
        config.appKey = "dm-app";
        config.placeId = "dm-feed-1";
        AbstractAdSdkAdapter adapter = AppContext.getAdController().getAdapter(config);
        assertTrue("no Domob adapter: " + adapter, adapter instanceof DomobAdapter);
        AdRequest request = new AdRequest.Builder().setAdContentItem(new AdContentItem(config)).build();
        List<NativeAd2> ads = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        adapter.loadNativeFeedAd(main, request, new NativeAdLoadListener() {
            @Override public void onAdLoad(List<NativeAd2> list) {
                ads.addAll(list);
            }

            @Override public void onError(int errorCode, String message, AdRequest adRequest) {
                errors.add(errorCode + " " + message);
            }
        });
        long end = System.currentTimeMillis() + 20_000;
        while (ads.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("[]", errors.toString());
        assertEquals(1, ads.size());
        return ads.get(0);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
