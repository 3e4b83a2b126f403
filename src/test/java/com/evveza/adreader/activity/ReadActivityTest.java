package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.evveza.scene.reader.YYAdRead;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.FutureTask;

import app.reader.loader.ReadLine;
import app.reader.loader.ReadPage;
import app.reader.loader.ReadPageController;

/**
 * Book 101 of the server's data opened from its detail page: the reader opens on the book's
 * detail page, the next page shows the first chapter's text from the server, a further page turn
 * goes on into chapter 2, and the reading place is kept in the reading history when the reader
 * is left.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadActivityTest {

    @Rule public final FreshProcess device = new FreshProcess();

    public static String pageText(ReadActivity reader) {
        ReadPage page = reader.getController().getCurPage();
        StringBuilder sb = new StringBuilder();
        if (page != null) {
            for (ReadLine line : page.lines) {
                sb.append(line.text);
            }
        }
        return sb.toString();
    }

    @Test public void showsTheServersChapterTurnsOnAndKeepsTheReadingPlace() throws Exception {
        YYAdRead.readStyle = 0;
        Activity main = StartFlow.startToMain();
        BookDetailActivity.start(main, 101, "test");
        Intent intent = StartFlow.nextStarted(BookDetailActivity.class);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        detail.startRead(null, 10101, false, false, "test", false);

        ActivityController<ReadActivity> screen = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup();
        ReadActivity reader = screen.get();
        // the book opens on its detail page in front of chapter 1
        assertTrue("the book did not open", StartFlow.waitFor(() -> reader.getController().getCurPage() != null
                && reader.getController().getCurPage().type == ReadPageController.TYPE_DETAIL));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.read_detail_view).getVisibility());
        // the book's ad config (read init) was asked of the server and applied
        assertTrue("the read init config was not applied", StartFlow.waitFor(() -> YYAdRead.readStyle == 1));

        reader.getController().turnNext(false);
        assertTrue("the first chapter's text did not show",
                StartFlow.waitFor(() -> pageText(reader).contains("The night market opened at dusk")));
        assertTrue(pageText(reader).contains("Chapter 1 The Market"));

        reader.getController().turnNext(false);
        assertTrue("turning the page did not reach chapter 2",
                StartFlow.waitFor(() -> pageText(reader).contains("One lantern drifted away from its stall")));
        assertEquals(10102, reader.getController().getChapterId());
        // leaving the detail page reported the chapter open with the screen path that led to it
        assertTrue("the trace was not reported", StartFlow.waitFor(() -> device.server.events.toString().contains("test|12-26-1:101")));

        // leaving the reader keeps the reading place
        screen.pause();
        assertTrue("the reading place was not kept", StartFlow.waitFor(() -> {
            BookReadHistoryItem row = historyRow(101);
            return row != null && row.chapterIndex == 10102;
        }));
    }

    /**
     * The VIP check stays in force: chapter 4 of book 104 is a paid chapter, so a reader who is not
     * VIP gets its paying page and not its text.
     */
    @Test public void aReaderWhoIsNotVipGetsThePayingPageOfAPaidChapter() throws Exception {
        Activity main = StartFlow.startToMain();
        ReadActivity.start(main, 104, 10404, "test");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();

        assertTrue("the paying page did not show", StartFlow.waitFor(() -> reader.getController().getCurPage() != null
                && reader.getController().getCurPage().type == ReadPageController.TYPE_PAYING));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.read_paying_view).getVisibility());
        assertTrue(!pageText(reader).contains("Han carried the sword"));
    }

    /** The book's reading history row, read off the main thread as the app reads it. */
    public static BookReadHistoryItem historyRow(int bookId) {
        FutureTask<BookReadHistoryItem> query = new FutureTask<>(
                () -> AppDatabase.getInstance().readHistoryDao().queryByBookId(bookId));
        new Thread(query).start();
        try {
            return query.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

}
