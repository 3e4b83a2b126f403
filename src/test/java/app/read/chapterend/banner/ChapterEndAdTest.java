package app.read.chapterend.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import adsdk.dialog.AdRuntimeConfig;
import app.ad.manager.AdManager;
import app.reader.ads.reading.widget.control.FloatAdControllerTest;
import app.reader.loader.ReadPageController;

/**
 * The book's read init asks for the chapter-end ad (chapterEndAd): a reader who is not VIP reads
 * chapter 1 of book 102 on to its end, and the recommendation page at the chapter's end shows
 * the stand-in ad SDK's ad in its anchor (site 3).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChapterEndAdTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void theChapterEndShowsTheAnchorAd() throws Exception {
        device.server.setConfig("/api/ad/conf/readInit", "{\"isAdClosed\": false, \"adChapter\": [],"
                + " \"chapterEndAd\": {\"firstReadTime\": 1, \"nonFirstReadTime\": 1, \"timeLimit\": -1, \"popTime\": 2}}");
        Activity main = StartFlow.startToMain();
        // the reader decides on the chapter-end ad once, when the chapter comes to the front; as when
        // the book was opened before, its ad config (read init) is in first
        AdManager.getInstance().getReadAd().setBookId(102);
        AdManager.getInstance().getReadAd().onRefresh();
        assertTrue("the read init was not applied", StartFlow.waitFor(() -> AdRuntimeConfig.getChapterEndConfig() != null));
        ReadActivity.start(main, 102, 10201, "test");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        FloatAdControllerTest.idle(3000);
        ReadPageController pages = reader.getController();
        for (int turn = 0; turn < 12 && pages.getCurPage().type != ReadPageController.TYPE_RECOM; turn++) {
            for (int wait = 0; wait < 30 && pages.floatAdController.shouldSkipAdPage(); wait++) {
                FloatAdControllerTest.idle(200);
            }
            pages.turnNext(false);
            FloatAdControllerTest.idle(500);
            // the turn's animation ends (the page view tells the controller so)
            pages.onPageAnimationFinish(false);
            FloatAdControllerTest.idle(1500);
        }
        assertEquals("the chapter's end was not reached", ReadPageController.TYPE_RECOM, pages.getCurPage().type);
        assertEquals(10201, pages.getChapterId());
        // a loaded machine may bring the anchor's ad after the page
        assertTrue("no chapter-end ad", StartFlow.waitFor(() -> {
            View anchor = pages.recomView.findViewById(R.id.chapter_end_anchor_inner);
            return anchor != null && FloatAdControllerTest.shows(anchor, "Ad stub-toutiao-place");
        }));
    }
}
