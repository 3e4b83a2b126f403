package com.evveza.adreader.ui.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

/**
 * The book detail page opened from the app (after the start) for book 101 of the server's data:
 * its name and its chapter titles show.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookDetailActivityTest {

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

    @Test public void showsTheServersBookAndChapters() throws Exception {
        Activity main = startApp();
        BookDetailActivity.start(main, 101, "test");
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the detail page was not opened", intent);
        } while (intent.getComponent() == null
                || !BookDetailActivity.class.getName().equals(intent.getComponent().getClassName()));
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();

        TextView name = detail.findViewById(R.id.tv_book_name);
        ListView chapters = detail.findViewById(R.id.lv_chapter_list);
        List<String> titles = new ArrayList<>();
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            titles.clear();
            for (int i = 0; i < chapters.getChildCount(); i++) {
                TextView title = chapters.getChildAt(i).findViewById(R.id.tv_chapter_title);
                titles.add(title.getText().toString());
            }
            if ("The Paper Lantern".contentEquals(name.getText()) && titles.size() == 3) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals("The Paper Lantern", name.getText().toString());
        assertEquals(Arrays.asList("Chapter 1 The Market", "Chapter 2 The Lost Light", "Chapter 3 Home"), titles);
    }

    /** The app's start as a user makes it: the splash, agree, then MainActivity. */
    private static Activity startApp() throws Exception {
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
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
                return Robolectric.buildActivity(MainActivity.class, next).setup().get();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the start did not open MainActivity");
    }
}
