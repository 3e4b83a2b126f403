package jd;

import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import ad.core.nativead.NativeAd2;
import ad.vivo.VivoFeedTest;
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
        FrameLayout container = new FrameLayout(StartFlow.startToMain());
        NativeAd2 ad = VivoFeedTest.loadBanner("jdsdk", "jd-app", "jd-feed-1", container);
        assertTrue("not the JD banner view: " + ad.commonParams().getAdView(),
                ad.commonParams().getAdView() instanceof LogoIconAdViewA);
        assertTrue("the banner does not show the ad's title", VivoFeedTest.shows(container, "Stand-in ad jd-feed-1"));
        assertTrue("the banner does not show the ad's text", VivoFeedTest.shows(container, "Stand-in native ad for slot jd-feed-1"));
    }
}
