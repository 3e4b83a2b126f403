package com.evveza.adreader.ui.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.Arrays;
import java.util.List;


/**
 * The book detail page opened from the app (after the start) for book 101 of the server's data:
 * its name and its chapter titles show.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookDetailActivityTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void showsTheServersBookAndChapters() throws Exception {
        Activity main = StartFlow.startToMain();
        BookDetailActivity.start(main, 101, "test");
        Intent intent;
        do {
            intent = StartFlow.nextStarted();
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
}
