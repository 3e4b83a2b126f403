package com.evveza.adreader.ui.main.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.ReadActivityTest;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.reader.loader.ReadPageController;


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

    /** A channel asked for (Picks, 3) as the store is made, before its pages load, is the page it opens on. */
    @Test public void aChannelAskedForBeforeThePagesLoadIsOpenedFirst() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle state) {
                if (f instanceof BookStoreFragment) {
                    ((BookStoreFragment) f).selectChannel(3);
                }
            }
        }, false);
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        shadowOf(Looper.getMainLooper()).idle();
        BookStoreFragment store = (BookStoreFragment) main.getCurrentFragment();

        ViewPager pager = store.getView().findViewById(R.id.book_store_view_pager);
        assertTrue("the pages did not load", StartFlow.waitFor(() -> pager.getAdapter().getCount() == 3));
        assertEquals(2, pager.getCurrentItem());
    }

    /** The store's view made again while the fragment lives (taken off and put back): its pages show again. */
    @Test public void aRemadeViewShowsThePagesAgain() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        shadowOf(Looper.getMainLooper()).idle();
        BookStoreFragment store = (BookStoreFragment) main.getCurrentFragment();
        waitForText(store, "The Paper Lantern");

        main.getSupportFragmentManager().beginTransaction().detach(store).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(store).commitNow();
        List<String> texts = waitForText(store, "The Paper Lantern");
        assertTrue("store shows " + texts, texts.contains("The Paper Lantern"));
    }

    /**
     * Book 101 read from its detail page into chapter 2: a new start's store shows the
     * continue-reading bar with the book and chapter (the server asks for it, readHistoryMode 2);
     * its tap opens the reader there.
     */
    @Test public void aNewStartOffersToContinueTheBookLastRead() throws Exception {
        readBook101ToChapter2();

        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        shadowOf(Looper.getMainLooper()).idle();
        View store = main.getCurrentFragment().getView();
        assertTrue("the continue-reading bar did not show", StartFlow.waitFor(() -> store.findViewById(R.id.book_store_history_read_title) != null));
        assertEquals("The Paper Lantern", ((TextView) store.findViewById(R.id.book_store_history_read_title)).getText().toString());
        assertEquals("读到：Chapter 2 The Lost Light", ((TextView) store.findViewById(R.id.book_store_history_read_progress)).getText().toString());
        View bar = (View) store.findViewById(R.id.book_store_history_read_icon).getParent();
        assertTrue("the bar was not laid out", StartFlow.waitFor(() -> bar.getHeight() > 0 && !bar.isLayoutRequested()));
        assertTrue("the bar covers the store: " + bar.getHeight() + " of " + store.getHeight(), bar.getHeight() < store.getHeight() / 2);
        assertEquals("the bar is not at the store's bottom", store.getHeight() - ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).bottomMargin, bar.getBottom());

        bar.performClick();
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        assertTrue("the reader did not open on chapter 2", StartFlow.waitFor(() -> reader.getController().getChapterId() == 10102
                && ReadActivityTest.pageText(reader).contains("Chapter 2")));
    }

    /** With the continue-reading bar of book 101, the store's view made again offers the book again. */
    @Test public void aRemadeViewOffersToContinueAgain() throws Exception {
        readBook101ToChapter2();
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        shadowOf(Looper.getMainLooper()).idle();
        BookStoreFragment store = (BookStoreFragment) main.getCurrentFragment();
        assertTrue("the continue-reading bar did not show", StartFlow.waitFor(() -> store.getView().findViewById(R.id.book_store_history_read_title) != null));

        main.getSupportFragmentManager().beginTransaction().detach(store).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(store).commitNow();
        TextView again = store.getView().findViewById(R.id.book_store_history_read_title);
        again.setText(""); // the remade view's history load fills it again
        assertTrue("the bar was not filled again", StartFlow.waitFor(() -> "The Paper Lantern".contentEquals(again.getText())));
    }

    private static void readBook101ToChapter2() throws Exception {
        BookDetailActivity.start(StartFlow.startToMain(), 101, "test");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, StartFlow.nextStarted(BookDetailActivity.class)).setup().get();
        ListView chapters = detail.findViewById(R.id.lv_chapter_list);
        TextView name = detail.findViewById(R.id.tv_book_name);
        assertTrue("the chapters did not show", StartFlow.waitFor(() -> chapters.getChildCount() == 3 && "The Paper Lantern".contentEquals(name.getText())));
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        ActivityController<ReadActivity> screen = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup();
        ReadPageController pages = screen.get().getController();
        for (int page = 0; page < 8 && pages.getChapterId() != 10102; page++) {
            StartFlow.waitFor(() -> pages.getCurPage() != null);
            Object shown = pages.getCurPage();
            pages.turnNext(false);
            StartFlow.waitFor(() -> pages.getCurPage() != shown);
        }
        assertEquals(10102, pages.getChapterId());
        screen.pause();
        assertTrue("the reading place was not kept", StartFlow.waitFor(() -> ReadActivityTest.historyRow(101) != null));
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
