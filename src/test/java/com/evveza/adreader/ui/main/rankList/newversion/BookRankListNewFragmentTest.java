package com.evveza.adreader.ui.main.rankList.newversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragment;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragmentTest;
import com.evveza.adreader.ui.main.rankList.newversion.item.BookRankListItemPageFragment;
import com.evveza.adreader.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;


/**
 * The rank lists as the book store opens them (its rank page, the server's page of type 3, chosen
 * by its tab) in MainActivity after the start: the server's ranks are the tabs, and the selected
 * rank lists its books. Choosing another rank's tab loads that rank's books (RankListPresenter)
 * and the tab titles scale (ScalePagerTitleView): the chosen one full size, the one left smaller.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookRankListNewFragmentTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void showsTheServersRankBooks() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        shadowOf(Looper.getMainLooper()).idle();
        BookStoreFragment store = (BookStoreFragment) main.getCurrentFragment();

        // The store's page tabs come from the server; "Ranks" is its rank page.
        BookStoreFragmentTest.waitForText(store, "Ranks");
        View ranksTab = findText(store.getView(), "Ranks");
        assertNotNull("the store shows no Ranks tab", ranksTab);
        ranksTab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        BookRankListNewFragment ranks = null;
        for (Fragment f : store.getChildFragmentManager().getFragments()) {
            if (f instanceof BookRankListNewFragment) {
                ranks = (BookRankListNewFragment) f;
            }
        }
        assertNotNull("the store's rank page was not opened", ranks);

        List<String> texts = BookStoreFragmentTest.waitForText(ranks, "Mountain Sword");
        assertTrue("ranks show " + texts, texts.contains("Hot"));
        assertTrue("ranks show " + texts, texts.contains("Mountain Sword"));

        View tabs = ranks.getView().findViewById(R.id.magic_indicator);
        View hot = findText(tabs, "Hot");
        View finished = findText(tabs, "Finished");
        finished.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, finished.getScaleX(), 0.001f);
        assertTrue("the Hot title kept scale " + hot.getScaleX(), hot.getScaleX() < 0.95f);
        Fragment finishedPage = null;
        for (Fragment f : ranks.getChildFragmentManager().getFragments()) {
            if (f instanceof BookRankListItemPageFragment && "Finished".equals(((BookRankListItemPageFragment) f).rankName)) {
                finishedPage = f;
            }
        }
        assertNotNull("no page for the Finished rank", finishedPage);
        texts = BookStoreFragmentTest.waitForText(finishedPage, "The Paper Lantern");
        assertTrue("Finished shows " + texts, texts.contains("The Paper Lantern"));
    }

    /** A server with no ranks: the rank page shows its empty view, and the loading image goes. */
    @Test public void noRanksShowTheEmptyViewWithoutTheLoadingImage() throws Exception {
        device.server.setConfig("/api/rank/list", "{\"topList\":[]}");
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        shadowOf(Looper.getMainLooper()).idle();
        BookStoreFragment store = (BookStoreFragment) main.getCurrentFragment();
        BookStoreFragmentTest.waitForText(store, "Ranks");
        findText(store.getView(), "Ranks").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        BookRankListNewFragment ranks = null;
        for (Fragment f : store.getChildFragmentManager().getFragments()) {
            if (f instanceof BookRankListNewFragment) {
                ranks = (BookRankListNewFragment) f;
            }
        }
        assertNotNull("the store's rank page was not opened", ranks);

        View page = ranks.getView();
        assertTrue("the empty view was not shown", StartFlow.waitFor(
                () -> page.findViewById(R.id.view_no_content_layout).getVisibility() == View.VISIBLE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("the loading image stays over the empty view", View.GONE, page.findViewById(R.id.loading_img).getVisibility());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
