package app.reader.ads.reading.widget.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evveza.ad.YYAdShp;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;


import app.reader.loader.ReadPageController;

/**
 * A reader who is not VIP opens chapter 1 of book 101: once the text page is on screen the
 * reader's bottom banner slot gets an ad from the stand-in ad SDK. Closing it offers "watch a video
 * to read without ads"; the stand-in reward video watched to the end stores the ad-free time and
 * the banner goes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BannerAdControllerTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** From the start, the reader open on a text page of book 101 (also used by the reader's pool and reward-banner tests). */
    public static ReadActivity readerAtText() throws Exception {
        Activity main = StartFlow.startToMain();
        ReadActivity.start(main, 101, 10101, "test");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        assertTrue("the book did not open", StartFlow.waitFor(() -> reader.getController().getCurPage() != null));
        if (reader.getController().getCurPage().type != ReadPageController.TYPE_TEXT) {
            reader.getController().turnNext(false);
        }
        return reader;
    }

    private static ReadActivity readerWithBanner() throws Exception {
        ReadActivity reader = readerAtText();
        ViewGroup slot = reader.findViewById(R.id.ad_container_banner);
        assertTrue("no banner ad reached the bottom slot", StartFlow.waitFor(() -> slot.getChildCount() > 0));
        return reader;
    }

    @Test public void aReaderWhoIsNotVipGetsTheBottomBannerAd() throws Exception {
        ReadActivity reader = readerWithBanner();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ad_container_banner).getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.banner_root_container).getVisibility());
    }

    @Test public void theShownBannerAdIsListedForTheExposureReport() throws Exception {
        ReadActivity reader = readerWithBanner();
        assertFalse("the shown banner ad is not listed", reader.getController().bannerAdController.getShownAds().isEmpty());
    }

    @Test public void watchingTheRewardVideoRemovesTheBanner() throws Exception {
        ReadActivity reader = readerWithBanner();
        reader.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("closing the banner offered no choice", pop);
        View reward = pop.getContentView().findViewById(R.id.tv_rm_ad_dlg_reward);
        assertEquals("no watch-video choice", View.VISIBLE, reward.getVisibility());
        reward.performClick();

        assertTrue("no ad-free time was granted", StartFlow.waitFor(() -> YYAdShp.getRewardVideoViewTime() > System.currentTimeMillis()));
        assertEquals(View.GONE, reader.findViewById(R.id.banner_root_container).getVisibility());
    }
}
