package com.evveza.adreader.ui.main.bookstore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import java.util.List;

import server.BackendServer;

/**
 * The book store tab in MainActivity after the start: its pages come from the server, and the
 * selected page shows the server's blocks with their books.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookStoreFragmentTest {

    private BackendServer server;

    @Before public void up() {
        ShadowEnvironment.addExternalDir("sdcard");
        server = BackendServer.start();
        HostSetting.set(server.url());
    }

    @After public void down() {
        HostSetting.set(null);
        server.stop();
    }

    @Test public void showsTheServersBooks() throws Exception {
        FragmentActivity main = startApp();
        BookStoreFragment store = BookStoreFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction()
                .add(R.id.start_main_container, store, "bookstore").commitNow();

        List<String> texts = waitForText(store, "The Paper Lantern");
        assertTrue("store shows " + texts, texts.contains("The Paper Lantern"));
    }

    static List<String> waitForText(androidx.fragment.app.Fragment fragment, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            texts.clear();
            collectTexts(fragment.getView(), texts);
            if (texts.contains(text)) {
                break;
            }
        }
        return texts;
    }

    static void collectTexts(View view, List<String> into) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), into);
            }
        }
    }

    /** The app's start as a user makes it: the splash, agree, then MainActivity. */
    static FragmentActivity startApp() throws Exception {
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The consent dialog of a first launch; a process that already agreed goes on by itself.
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.start_privacy_agree).performClick();
        }
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(MainActivity.class, next).setup().get();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the start opened no MainActivity");
    }
}
