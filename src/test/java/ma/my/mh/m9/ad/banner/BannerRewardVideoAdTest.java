package ma.my.mh.m9.ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;


import app.reader.ads.reading.widget.control.BannerAdControllerTest;
import ad.config.AdConfig;
import ad.reader.config.AdConfigDefaults;
import app.ads.config.ReadInitConfig;
import app.reader.banner2.ReaderBannerAd;
import app.reader.cache.RewardCache;
import org.robolectric.util.ReflectionHelpers;

/**
 * The read init's banner reward video (videoBannerCfgList): the reader's bottom banner (site 5)
 * shows the local "watch a video" banner (its configured picture) through the local API ad instead of
 * a partner's ad; its reward video's ad-free time takes the banner away.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BannerRewardVideoAdTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** The cache outlives the test in this JVM: later readers start without the banner reward config. */
    @After public void dropTheReadConfig() {
        RewardCache.getInstance().setReadAdCfg(new ReadInitConfig());
    }

    private static final String IMAGE = "https://img.reader.example/ad/banner-reward.png";

    /** The config of the ad the reader's banner shows; null before one shows. */
    private static AdConfig shownAd(ReadActivity reader) {
        ReaderBannerAd banner = ReflectionHelpers.getField(reader.getController().bannerAdController, "readerBannerAd");
        return banner == null || banner.adManager == null ? null : banner.adManager.getCurrentAdConfig();
    }

    @Test public void theBannerOffersTheRewardVideo() throws Exception {
        device.server.setConfig("/api/ad/conf/readInit", "{isAdClosed:false,isShowCancelAdsBtn:1,adChapter:[],secondOrderList:[],"
                + "videoBannerCfgList:[{type:1,durationMinutes:30,finishTimes:3,imageUrl:'" + IMAGE + "',layoutType:20}]}");
        ReadActivity reader = BannerAdControllerTest.readerAtText();
        ViewGroup slot = reader.findViewById(R.id.ad_container_banner);
        assertTrue("the local reward banner did not show", StartFlow.waitFor(() -> slot.getChildCount() > 0
                && shownAd(reader) != null && "local_api_ad".equals(shownAd(reader).cp)));
        assertEquals(IMAGE, shownAd(reader).placeId);

        // a tap on the banner plays the reward video; its reward grants the configured 30 ad-free minutes
        long tapped = System.currentTimeMillis();
        tappable(slot).performClick();
        assertTrue("no ad-free time granted", StartFlow.waitFor(() -> AdConfigDefaults.getDeadline() > tapped));
        long minutes = (AdConfigDefaults.getDeadline() - tapped) / 60_000L;
        assertTrue("granted " + minutes + " min", minutes >= 29 && minutes <= 30);
        // the grant tells the open reader (ReadEvent): its bottom banner goes away at once
        assertTrue("the banner stayed after the reward", StartFlow.waitFor(
                () -> reader.findViewById(R.id.banner_root_container).getVisibility() == View.GONE));
    }

    /** The first view of the banner that takes taps. */
    public static View tappable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
