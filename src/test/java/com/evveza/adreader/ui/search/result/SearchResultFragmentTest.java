package com.evveza.adreader.ui.search.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.common.http.HostSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * The search result page of SearchPageActivity (a Kotlin file, not in the build yet), hosted in a
 * plain activity the way SearchPageActivity hosts it: doSearch below does what its doSearch does.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchResultFragmentTest {

    private BackendServer server;

    @Before public void up() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        server = BackendServer.start();
        HostSetting.set(server.url());
    }

    @After public void down() {
        HostSetting.set(null);
        server.stop();
    }

    @Test public void keywordShowsTheServersMatchesAndEmptyKeywordIsRefused() throws Exception {
        startApp();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);

        // An empty keyword (also one of blanks) is refused with a toast and no result page.
        doSearch(host, container.getId(), "  ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("SearchResultFragment"));

        // "Lantern" is in the names of two books of the server's data.
        doSearch(host, container.getId(), "Lantern");
        RecyclerView list = container.findViewById(R.id.search_recyclerview);
        List<String> names = waitForResultNames(list, 2, 20_000);
        assertEquals(2, names.size());
        assertTrue(names.toString(), names.contains("The Paper Lantern"));
        assertTrue(names.toString(), names.contains("Lantern Street Detective"));
    }

    /**
     * SearchPageActivity.doSearch: a blank keyword is refused with a toast; otherwise the result
     * fragment (made with newInstance and the trace) is added to the page's container under its
     * tag and given the keyword and the search source.
     */
    private static void doSearch(FragmentActivity activity, int containerId, String keyword) {
        if (TextUtils.isEmpty(keyword == null ? null : keyword.trim())) {
            Toast.makeText(activity, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        SearchResultFragment f = (SearchResultFragment) fm.findFragmentByTag("SearchResultFragment");
        if (f == null) {
            f = SearchResultFragment.newInstance("null_40-1-3");
        }
        if (!f.isAdded()) {
            fm.beginTransaction().add(containerId, f, "SearchResultFragment").commitAllowingStateLoss();
            f.setSearchContent(keyword);
        } else {
            fm.beginTransaction().show(f).commitAllowingStateLoss();
            f.setSearchContent(keyword);
            f.reload(true, 0);
        }
        f.setSearchSource(0, "", "");
    }

    /** The names in the result rows once at least `count` are shown. */
    private static List<String> waitForResultNames(RecyclerView list, int count, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        List<String> names = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            names.clear();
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

    /** The app's start as a user makes it: the splash, agree, then MainActivity. */
    private static void startApp() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.start_privacy_agree).performClick();
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                Robolectric.buildActivity(MainActivity.class, next).setup();
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(splash + " did not open MainActivity");
    }
}
