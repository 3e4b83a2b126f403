package com.evveza.adreader.ui.main.bookclassify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.classify.BookClassifyActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragment;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragmentTest;
import com.evveza.adreader.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;


/**
 * The categories as the user reaches them: the book store's classify button opens
 * BookClassifyActivity, which shows the server's categories.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookClassifyFragmentTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void storeOpensTheServersCategories() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        BookStoreFragment store = (BookStoreFragment) main.getCurrentFragment();
        store.getView().findViewById(R.id.tv_store_classify).performClick();

        Intent next = StartFlow.nextStarted();
        assertNotNull("the classify button opened nothing", next);
        assertEquals(BookClassifyActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity classify = Robolectric.buildActivity(BookClassifyActivity.class, next).setup().get();
        Fragment page = classify.getSupportFragmentManager().findFragmentById(R.id.book_classify_container);
        assertNotNull(page);

        List<String> texts = BookStoreFragmentTest.waitForText(page, "Fantasy");
        assertTrue("categories show " + texts, texts.contains("Fantasy"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("the loading image stays over the loaded page", View.GONE, classify.findViewById(R.id.loading_img).getVisibility());
    }

    /** A server with no categories for the channel: the classify screen shows its no-content page. */
    @Test public void noCategoriesShowTheNoContentPage() throws Exception {
        device.server.setConfig("/api/classify/pageInfo", "{\"banList\":[],\"list\":[]}");
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.getCurrentFragment().getView().findViewById(R.id.tv_store_classify).performClick();
        FragmentActivity classify = Robolectric.buildActivity(BookClassifyActivity.class,
                StartFlow.nextStarted(BookClassifyActivity.class)).setup().get();

        assertTrue("the no-content page was not shown", StartFlow.waitFor(
                () -> classify.findViewById(R.id.view_no_content_layout).getVisibility() == View.VISIBLE));
    }
}
