package com.evveza.adreader.ui.search.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.search.SearchPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * The search page reached the app's way: from the store tab's search entry, which sends the
 * evveza://bookStore/search/ link, to SearchPageActivity; a keyword typed offers the server's
 * suggestions and, searched, shows its matches in the result fragment; with the box empty the
 * search takes the prefilled word.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchResultFragmentTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void keywordShowsTheServersMatches() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment store = main.getCurrentFragment();
        View entry = store.getView().findViewById(R.id.fl_search_container);
        assertTrue("the store has a search entry", entry != null && entry.performClick());
        SearchPageActivity page = openLink(main);

        // Typing "Lan" offers the two books whose name holds it; "Lantern" is in the names of the same two.
        EditText box = page.findViewById(R.id.search_et);
        box.setText("Lan");
        assertTrue(StartFlow.waitFor(() -> rowTexts(page.findViewById(R.id.associate_rv), R.id.associate_name_tv)
                .equals(List.of("The Paper Lantern", "Lantern Street Detective"))));
        box.setText("Lantern");
        page.findViewById(R.id.search_tv).performClick();
        FrameLayout container = page.findViewById(R.id.search_container);
        List<String> names = waitForResultNames(container, 2, 20_000);
        assertEquals(2, names.size());
        assertTrue(names.toString(), names.contains("The Paper Lantern"));
        assertTrue(names.toString(), names.contains("Lantern Street Detective"));

        // With the box emptied the search takes the prefilled word the box shows (the server's hint).
        page.findViewById(R.id.search_clear_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, visibleResultNames(container).size());
        String hint = box.getHint().toString();
        // The page ignores a second tap on the search button within half a second (wall clock).
        Thread.sleep(600);
        page.findViewById(R.id.search_tv).performClick();
        assertEquals(List.of(hint), waitForResultNames(container, 1, 20_000));
        assertEquals(hint, box.getText().toString());
    }

    /** The search page shows the server's prefilled word, hot words and hot rank; a rank entry opens its book, a hot word the search for it. */
    @Test public void searchPageShowsHotWordsAndRank() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        shadowOf(Looper.getMainLooper()).idle();
        main.getCurrentFragment().getView().findViewById(R.id.fl_search_container).performClick();
        SearchPageActivity page = openLink(main);

        RecyclerView hot = page.findViewById(R.id.hot_search_rv);
        List<String> books = List.of("Mountain Sword", "The Paper Lantern", "Lantern Street Detective", "River of Stars");
        assertTrue(StartFlow.waitFor(() -> rowTexts(hot, R.id.hot_word_tv).equals(books)));
        RecyclerView rank = page.findViewById(R.id.hot_search_rank_rv);
        assertEquals(books, rowTexts(rank, R.id.rank_name_tv));
        assertTrue(books.contains(((EditText) page.findViewById(R.id.search_et)).getHint().toString()));

        // a rank entry opens its book by the app's /read link (row 0 is the rank's head)
        rank.getChildAt(1).performClick();
        Intent read = StartFlow.nextStarted();
        assertEquals(SplashActivity.class.getName(), main.getPackageManager().resolveActivity(read, 0).activityInfo.name);
        assertEquals("104", new String(Base64.decode(read.getData().getQueryParameter("bookInfo"), Base64.URL_SAFE)).split("<;>")[1]);

        hot.getChildAt(1).performClick();
        SearchPageActivity search = openLink(main);
        assertEquals("The Paper Lantern", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
        search.findViewById(R.id.search_tv).performClick();
        assertEquals(List.of("The Paper Lantern"), waitForResultNames(search.findViewById(R.id.search_container), 1, 20_000));
    }

    /** The search page the app's next link opens (the evveza://bookStore/search/ link it declares). */
    private static SearchPageActivity openLink(MainActivity main) {
        Intent link = StartFlow.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("evveza://bookStore/search/", link.getDataString());
        ResolveInfo target = main.getPackageManager().resolveActivity(link, 0);
        assertEquals(SearchPageActivity.class.getName(), target.activityInfo.name);
        SearchPageActivity page = Robolectric.buildActivity(SearchPageActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The texts of the rows' view `id` in the list. */
    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static List<String> visibleResultNames(FrameLayout container) {
        RecyclerView list = container.findViewById(R.id.search_recyclerview);
        return list != null && list.isShown() ? rowTexts(list, R.id.search_result_name) : new ArrayList<>();
    }

    /** The names in the result rows of the page in container once at least `count` are shown. */
    private static List<String> waitForResultNames(FrameLayout container, int count, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        List<String> names = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            names = rowTexts(container.findViewById(R.id.search_recyclerview), R.id.search_result_name);
            if (names.size() >= count) {
                return names;
            }
            Thread.sleep(50);
        }
        return names;
    }
}
