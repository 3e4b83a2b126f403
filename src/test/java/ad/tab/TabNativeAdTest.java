package ad.tab;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evveza.adreader.FreshProcess;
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
import java.util.ArrayList;
import java.util.List;

/**
 * The book store's floating tab ad (site 92): opening the store tab starts the tab's native ad,
 * whose pool loads a round from the server's tab-site config (site 72, store tab listed) through
 * the SDK stand-ins and shows one ad, built by the partner's main floating view, in the store's
 * bottom ad container.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TabNativeAdTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void theStoreTabShowsItsFloatingAd() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        shadowOf(Looper.getMainLooper()).idle();
        BookStoreFragment store = (BookStoreFragment) main.getCurrentFragment();
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end && (store.bottomIconAdLayout == null
                || store.bottomIconAdLayout.getChildCount() == 0)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertNotNull("the store started no tab ad", store.adHelper);
        assertTrue("no ad in the store's bottom container", store.bottomIconAdLayout.getChildCount() > 0);
        assertTrue(store.bottomIconAdLayout.getVisibility() == View.VISIBLE);
        List<String> texts = new ArrayList<>();
        BookStoreFragmentTest.collectTexts(store.bottomIconAdLayout, texts);
        assertTrue("the ad's title is not shown: " + texts, texts.contains("Ad stub-toutiao-place #1"));
    }
}
