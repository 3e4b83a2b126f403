package com.evveza.adreader.ui.main.bookstore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * The book store tab in MainActivity after the start: its pages come from the server, and the
 * selected page shows the server's blocks with their books, their covers the server's pictures.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookStoreFragmentTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void showsTheServersBooks() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        shadowOf(Looper.getMainLooper()).idle();
        BookStoreFragment store = (BookStoreFragment) main.getCurrentFragment();

        List<String> texts = waitForText(store, "The Paper Lantern");
        assertTrue("store shows " + texts, texts.contains("The Paper Lantern"));

        ImageView cover = store.getView().findViewById(R.id.iv_cover);
        for (int i = 0; i < 100 && !(cover.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the cover shows " + cover.getDrawable(), cover.getDrawable() instanceof BitmapDrawable);
    }

    public static List<String> waitForText(androidx.fragment.app.Fragment fragment, String text) throws InterruptedException {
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

    public static void collectTexts(View view, List<String> into) {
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
}
