package app.reader.ads.reading.widget.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.R;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.scene.reader.YYAdRead;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;


import java.lang.reflect.Field;
import java.util.Map;

import ad.reader.config.AdConfigDefaults;
import ad.waterfall.AdSourceRegistry;
import adsdk.dialog.AdRuntimeConfig;
import app.ad.manager.AdManager;
import app.reader.cache.AdRewardController;
import app.reader.loader.ReadPageController;
import ma.my.m0.ma.mb.AdCacheManager;

/**
 * The read init asks for the open-book ad: a reader who is not VIP opens book 103 (one no other
 * test reads, so no reading record skips its detail page) from its detail page, and the page after
 * the detail page is the open-book page (site 42) with an ad from the stand-in ad SDK; once its
 * countdown ran out a page turn goes on to the chapter's text.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// the reward entry's test runs last: what its reward video leaves running once it ends can reach
// the next test before that test serves the open-book timing (the other order failed now and then)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OpenBookAdTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /**
     * A new process has no open-book source (site 42) until the first book opens; the registry
     * outlives the tests in this JVM, and a source left without its config refuses the page.
     */
    @Before public void noOpenBookSourceYet() throws Exception {
        Field sources = AdSourceRegistry.class.getDeclaredField("sources");
        sources.setAccessible(true);
        ((Map<?, ?>) sources.get(AdSourceRegistry.getInstance())).remove(42);
    }

    /** The timing stays in a static of the ad SDK; later tests' readers must not get the page. */
    @After public void dropTheTiming() {
        AdRuntimeConfig.setNormalConfig(null);
        if (AdSourceRegistry.getInstance().getSource(14) != null) {
            AdSourceRegistry.getInstance().getSource(14).resetContent();
        }
    }

    /** Opens book 103 from its detail page and turns to the open-book page, once its ad shows. */
    private static ReadPageController toTheAdPage(Activity main) throws Exception {
        // The reader asks the book's ad config (read init, site configs) while it lays out the
        // chapter, and decides on the open-book page once; as when the book was opened before, the
        // config is in first (the read init asked through the read scene, as the reader asks it,
        // and the open-book site's config kept by the ad cache).
        AdManager.getInstance().getReadAd().setBookId(103);
        AdManager.getInstance().getReadAd().onRefresh();
        AdCacheManager.getInstance().preload(42, 42, null);
        assertTrue("the read init was not applied", StartFlow.waitFor(() -> YYAdRead.readStyle == 1
                && AdRuntimeConfig.getNormalConfig() != null && AdCacheManager.getInstance().getConfig(42) != null));
        BookDetailActivity.start(main, 103, "test");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                StartFlow.nextStarted(BookDetailActivity.class)).setup().get();
        detail.startRead(null, 10301, false, false, "test", false);
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        ReadPageController pages = reader.getController();
        assertTrue("the book did not open", StartFlow.waitFor(() -> pages.getCurPage() != null
                && pages.getCurPage().type == ReadPageController.TYPE_DETAIL));

        pages.turnNext(false);
        pages.onPageAnimationFinish(false);
        assertEquals("no open-book page after the detail page", ReadPageController.TYPE_READ_AD, pages.getCurPage().type);
        ViewGroup adFrame = pages.pageViews.get(ReadPageController.TYPE_READ_AD).findViewById(R.id.start_book_mark_ad_container);
        assertTrue("no ad on the open-book page", StartFlow.waitFor(() -> adFrame != null && adFrame.getChildCount() > 0 && adFrame.isShown()));
        assertEquals(View.VISIBLE, adFrame.getChildAt(0).getVisibility());
        return pages;
    }

    @Test public void theOpenBookAdShowsAfterTheDetailPage() throws Exception {
        device.server.serveOpenBookAd(true);
        YYAdRead.readStyle = 0;
        ReadPageController pages = toTheAdPage(StartFlow.startToMain());
        assertTrue("the countdown did not run out", StartFlow.waitFor(() -> pages.screenAdController.canLeave()));
        pages.turnNext(false);
        pages.onPageAnimationFinish(false);
        assertTrue("the reader stayed on the open-book page", StartFlow.waitFor(() -> pages.getCurPage().type == ReadPageController.TYPE_TEXT));
        assertEquals(10301, pages.getChapterId());
    }

    /**
     * Once the reward videos of site 14 are configured (loaded ahead in this process, as the
     * reader's screen reward ads of site 14 leave them),
     * the open-book ad offers its reward entry: a tap plays the stand-in's reward video, whose
     * reward grants ad-free time and lets the reader past the page without waiting for the countdown.
     */
    @Test public void theRewardEntryPlaysAVideoAndLeavesThePage() throws Exception {
        device.server.serveOpenBookAd(true);
        YYAdRead.readStyle = 0;
        Activity main = StartFlow.startToMain();
        AdRewardController.getInstance().loadAd(main, 14, 0, 0);
        assertTrue("site 14 got no config", StartFlow.waitFor(() -> AdRewardController.getInstance().isSiteEnabled(14)));
        ReadPageController pages = toTheAdPage(main);
        View entry = pages.pageViews.get(ReadPageController.TYPE_READ_AD).findViewById(R.id.ad_mix_screen_dual_vertical_reward_video);
        assertTrue("no reward entry on the ad", entry != null && entry.isShown());
        long tapped = System.currentTimeMillis();
        entry.performClick();
        assertTrue("no ad-free time granted", StartFlow.waitFor(() -> AdConfigDefaults.getDeadline() > tapped));
        assertTrue("the reader stayed on the open-book page", StartFlow.waitFor(() -> pages.getCurPage().type == ReadPageController.TYPE_TEXT));
    }
}
