package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragment;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The base browsing mode: a user who declines the privacy agreement twice ("不同意", then "仍不同意")
 * is brought back to the splash, which opens the book store page; it shows the server's books.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookStorePageActivityTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void declinedPrivacyBrowsesTheBookStore() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.start_privacy_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();

        Activity again = StartFlow.follow(splash, 5_000);
        assertEquals(SplashActivity.class, again.getClass());
        Activity page = StartFlow.follow(again, 10_000);
        assertEquals(BookStorePageActivity.class, page.getClass());
        shadowOf(Looper.getMainLooper()).idle();
        BookStoreFragment store = (BookStoreFragment) ((BookStorePageActivity) page).getSupportFragmentManager().getFragments().get(0);
        List<String> texts = BookStoreFragmentTest.waitForText(store, "The Paper Lantern");
        assertTrue("store shows " + texts, texts.contains("The Paper Lantern"));
    }
}
