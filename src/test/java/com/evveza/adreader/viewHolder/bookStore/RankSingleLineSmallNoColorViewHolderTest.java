package com.evveza.adreader.viewHolder.bookStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragment;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The store's assemble page ("Picks"): each rank the server sends starts with its first book drawn
 * by RankSingleLineSmallNoColorViewHolder, with the first-place icon.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RankSingleLineSmallNoColorViewHolderTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void assemblePageShowsEachRanksFirstBook() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        shadowOf(Looper.getMainLooper()).idle();
        BookStoreFragment store = (BookStoreFragment) main.getCurrentFragment();
        BookStoreFragmentTest.waitForText(store, "The Paper Lantern");
        store.selectChannel(3);

        RankSingleLineSmallNoColorViewHolder[] found = new RankSingleLineSmallNoColorViewHolder[1];
        waitFor(() -> {
            found[0] = firstRankHolder(main.getWindow().getDecorView());
            return found[0] != null;
        });
        assertNotNull("a rank's first book row", found[0]);
        // The server's first rank ("Hot") starts with book 104.
        TextView name = found[0].itemView.findViewById(R.id.tv_book_name);
        assertEquals("Mountain Sword", name.getText().toString());
        assertNotNull(((android.widget.ImageView) found[0].itemView.findViewById(R.id.tv_book_rank)).getDrawable());
    }

    private static RankSingleLineSmallNoColorViewHolder firstRankHolder(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof RankSingleLineSmallNoColorViewHolder) {
                    return (RankSingleLineSmallNoColorViewHolder) holder;
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RankSingleLineSmallNoColorViewHolder h = firstRankHolder(group.getChildAt(i));
                if (h != null) {
                    return h;
                }
            }
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
