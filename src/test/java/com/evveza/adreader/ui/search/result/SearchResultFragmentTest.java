package com.evveza.adreader.ui.search.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.FreshProcess;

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
 * The search result page of SearchPageActivity (a Kotlin file, not in the build yet), hosted in a
 * plain activity the way SearchPageActivity hosts it for a keyword: the server's matches show.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchResultFragmentTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void keywordShowsTheServersMatches() throws Exception {
        StartFlow.startToMain();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);

        // "Lantern" is in the names of two books of the server's data.
        showResults(host, container.getId(), "Lantern");
        List<String> names = waitForResultNames(container, 2, 20_000);
        assertEquals(2, names.size());
        assertTrue(names.toString(), names.contains("The Paper Lantern"));
        assertTrue(names.toString(), names.contains("Lantern Street Detective"));
    }

    /**
     * Hosts the result page as SearchPageActivity does for a keyword: the result fragment (made
     * with newInstance and the trace) is added to the page's container under its tag and given the
     * keyword and the search source.
     */
    private static void showResults(FragmentActivity activity, int containerId, String keyword) {
        FragmentManager fm = activity.getSupportFragmentManager();
        SearchResultFragment f = SearchResultFragment.newInstance("null_40-1-3");
        fm.beginTransaction().add(containerId, f, "SearchResultFragment").commitAllowingStateLoss();
        f.setSearchContent(keyword);
        f.setSearchSource(0, "", "");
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
