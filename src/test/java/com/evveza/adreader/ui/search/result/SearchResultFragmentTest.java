package com.evveza.adreader.ui.search.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.search.SearchPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * The search page reached the app's way: from the store tab's search entry, which sends the
 * evveza://bookStore/search/ link, to SearchPageActivity; a keyword typed and searched shows the
 * server's matches in the result fragment; an empty keyword is refused with a toast.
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

        Intent link = StartFlow.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("evveza://bookStore/search/", link.getDataString());
        ResolveInfo target = main.getPackageManager().resolveActivity(link, 0);
        assertEquals(SearchPageActivity.class.getName(), target.activityInfo.name);
        SearchPageActivity page = Robolectric.buildActivity(SearchPageActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // "Lantern" is in the names of two books of the server's data.
        EditText box = page.findViewById(R.id.search_et);
        box.setText("Lantern");
        page.findViewById(R.id.search_tv).performClick();
        FrameLayout container = page.findViewById(R.id.search_container);
        List<String> names = waitForResultNames(container, 2, 20_000);
        assertEquals(2, names.size());
        assertTrue(names.toString(), names.contains("The Paper Lantern"));
        assertTrue(names.toString(), names.contains("Lantern Street Detective"));

        // An empty keyword is refused: a toast, and the results are cleared away.
        ShadowToast.reset();
        page.findViewById(R.id.search_clear_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The page ignores a second tap on the search button within half a second (wall clock).
        Thread.sleep(600);
        page.findViewById(R.id.search_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(0, visibleResultNames(container).size());
    }

    private static List<String> visibleResultNames(FrameLayout container) {
        List<String> names = new ArrayList<>();
        RecyclerView list = container.findViewById(R.id.search_recyclerview);
        if (list != null && list.isShown()) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.search_result_name);
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
        }
        return names;
    }

    /** The names in the result rows of the page in container once at least `count` are shown. */
    private static List<String> waitForResultNames(FrameLayout container, int count, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        List<String> names = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            names.clear();
            RecyclerView list = container.findViewById(R.id.search_recyclerview);
            if (list != null) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView name = list.getChildAt(i).findViewById(R.id.search_result_name);
                    if (name != null) {
                        names.add(name.getText().toString());
                    }
                }
            }
            if (names.size() >= count) {
                return names;
            }
            Thread.sleep(50);
        }
        return names;
    }
}
