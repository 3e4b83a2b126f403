package ad.bookshelf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The bookshelf tab switched to the list style: a user without ad-free gets the left-picture shelf
 * ad (site 43) as a row of the shelf.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookShelfListAdTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void listStyleShowsTheShelfAdRow() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSHELF);
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getCurrentFragment().getView();
        root.findViewById(R.id.book_shelf_style).performClick();
        ViewGroup list = root.findViewById(R.id.book_shelf_recycler);
        long end = System.currentTimeMillis() + 15_000;
        while (find(list, com.evveza.ad.R.id.book_shelf_ad_left_img_title) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("no shelf ad row", find(list, com.evveza.ad.R.id.book_shelf_ad_left_img_title) != null);
    }

    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
