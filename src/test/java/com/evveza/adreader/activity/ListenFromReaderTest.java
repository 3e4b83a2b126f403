package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.logic.shelf.BookShelfManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Collections;

import app.reader.core.data.common.store.bean.BookItem;

/**
 * Listening is reached from the reader: with a shelf book open, the menu's listen button opens
 * the listen page on the open chapter, saying it comes from the reader.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ListenFromReaderTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void theReadersListenButtonOpensTheListenPage() throws Exception {
        Activity main = StartFlow.startToMain();
        BookItem book = new BookItem();
        book.bookId = 101;
        book.name = "The Paper Lantern";
        BookShelfManager.getInstance().addBooks(Collections.singletonList(book));
        ReadActivity.start(main, 101, 10101, "test");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, nextStarted(ReadActivity.class)).setup().get();
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end && reader.getController().getCurPage() == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotNull("the book did not open", reader.getController().getCurPage());

        reader.showMenu();
        View listen = reader.findViewById(R.id.read_listen);
        assertEquals(View.VISIBLE, listen.getVisibility());
        assertTrue(listen.performClick());

        Intent intent = nextStarted(SpeechActivity.class);
        assertEquals(101, intent.getIntExtra("keyBookId", 0));
        assertEquals(10101, intent.getIntExtra("keyChapterId", 0));
        assertEquals("ReadActivity", intent.getStringExtra(SpeechActivity.KEY_FROM));
        assertNotNull(intent.getSerializableExtra(SpeechActivity.KEY_TTS_CONFIG));
        assertTrue("the menu stays open", !reader.isMenuShown());
    }

    private static Intent nextStarted(Class<?> activity) {
        Intent intent;
        do {
            intent = StartFlow.nextStarted();
            assertNotNull(activity.getSimpleName() + " was not opened", intent);
        } while (intent.getComponent() == null || !activity.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }
}
