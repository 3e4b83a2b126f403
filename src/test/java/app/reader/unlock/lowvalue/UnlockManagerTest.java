package app.reader.unlock.lowvalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.ReadActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import app.reader.ads.reading.widget.control.BannerAdControllerTest;
import app.reader.loader.ReadPageController;

/**
 * Chapter unlock by reward video in book 101 (three chapters), with the read init's unlock configs.
 * The normal template: chapter 1 is free, chapter 2 opens on its unlock page, whose video (site 61)
 * unlocks it, and it shows its text. The low-value template: once the reading pool (666, which
 * serves the reader's banner) failed its requests twice in a row, the chapter after the next locks.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UnlockManagerTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** The unlock page's video button; null when the paying view shows none. */
    private static View unlockPageButton(ReadActivity reader) {
        ArrayList<View> found = new ArrayList<>();
        reader.findViewById(R.id.read_paying_view).findViewsWithText(found, "看视频解锁", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Turns on as a user does until the reader is in the chapter (the book's detail page comes
     * first), and lets the page settle as its turn's animation would.
     */
    private static void turnInto(ReadPageController pages, int chapterId) {
        assertTrue("the reader did not turn into chapter " + chapterId, StartFlow.waitFor(() -> {
            if (pages.getChapterId() != chapterId) {
                pages.turnNext(false);
            }
            return pages.getChapterId() == chapterId;
        }));
        pages.onPageAnimationFinish(false);
    }

    @Test public void chapterTwoOpensOnItsUnlockPageAndTheVideoUnlocksIt() throws Exception {
        device.server.serveUnlock(true, false);
        ReadActivity reader = BannerAdControllerTest.readerAtText();
        ReadPageController pages = reader.getController();
        assertTrue("the unlock config was not handed on", StartFlow.waitFor(() -> UnlockManager.getInstance().getNormalUnlockBean() != null));

        turnInto(pages, 10102);
        assertEquals(ReadPageController.TYPE_PAYING, pages.getCurPage().type);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.read_paying_view).getVisibility());
        ArrayList<View> notice = new ArrayList<>();
        reader.findViewById(R.id.read_paying_view).findViewsWithText(notice, "即可解锁1章", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, notice.size());

        unlockPageButton(reader).performClick();
        assertTrue("the video did not unlock chapter 2", StartFlow.waitFor(() -> pages.getChapterId() == 10102
                && pages.getCurPage().type == ReadPageController.TYPE_TEXT));
        assertTrue(ReadActivityTest.pageText(reader).contains("One lantern drifted away from its stall"));
        assertEquals(View.GONE, reader.findViewById(R.id.read_paying_view).getVisibility());
    }

    @Test public void failedPoolRequestsLockTheChapterAfterTheNext() throws Exception {
        device.server.serveUnlock(false, true);
        // the banner's ads come from the reading pool, whose partner has no slot id: the stand-in SDK fails each request
        device.server.sharePool(5);
        device.server.setAdContents(666, "[{\"cp\": \"toutiao\", \"appKey\": \"stub-toutiao-app\", \"placeId\": \"\", \"adType\": 63, \"priority\": 1}]");
        ReadActivity reader = BannerAdControllerTest.readerAtText();
        // requests that failed before the reader knew its next chapter mark nothing, and the banner asks
        // the pool again only when the book opens again: the user then reads the book once more
        if (!StartFlow.waitFor(UnlockManagerTest::chapterThreeMarked)) {
            reader.finish();
            reader = BannerAdControllerTest.readerAtText();
        }
        assertTrue("the failed requests locked no chapter", StartFlow.waitFor(UnlockManagerTest::chapterThreeMarked));
        ReadPageController pages = reader.getController();

        turnInto(pages, 10102);
        assertEquals(ReadPageController.TYPE_TEXT, pages.getCurPage().type);
        turnInto(pages, 10103);
        assertEquals(ReadPageController.TYPE_PAYING, pages.getCurPage().type);
        assertTrue("no video offered", unlockPageButton(reader) != null);
        assertEquals(UnlockMode.MODE_SECOND, pages.curChapter.unlockInfo.mode);
    }

    private static boolean chapterThreeMarked() {
        return UnlockManager.getInstance().lowValueLoader.shouldShowUnlockStyleById(10103);
    }
}
