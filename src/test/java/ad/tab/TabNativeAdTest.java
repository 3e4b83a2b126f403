package ad.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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

import ad.core.AdData;
import ad.floating.pool.FloatingAdManager;
import ad.waterfall.AdLoadListener;
import ad.waterfall.AdSourceRegistry;
import app.ad.core.AdRequest;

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

    /**
     * The store tab (92) and the personal tab (122) wait in the tab pool (72) at once, and its one
     * partner has no adapter: each tab is told that no ad fits, the first as well as the second.
     */
    @Test public void twoWaitingTabsAreBothToldWhenTheRoundBringsNoAd() throws Exception {
        device.server.setAdContents(72, "[{\"cp\": \"nosuch\", \"placeId\": \"nosuch-place\", \"priority\": 1}]");
        MainActivity main = StartFlow.startToMain();
        FloatingAdManager manager = (FloatingAdManager) AdSourceRegistry.getInstance()
                .getOrCreateSource(72, FloatingAdManager.class);
        Heard store = new Heard();
        Heard personal = new Heard();
        manager.loadAds(main, tabRequest(92), false, store);
        manager.loadAds(main, tabRequest(122), false, personal);

        assertTrue("the personal tab got no answer", StartFlow.waitFor(() -> !personal.errors.isEmpty()));
        assertTrue("the store tab got no answer", StartFlow.waitFor(() -> !store.errors.isEmpty()));
        assertEquals(20005, (int) store.errors.get(0));
    }

    private static AdRequest tabRequest(int siteId) {
        return new AdRequest.Builder().setSiteId(siteId).setOriginId(72).setBookId(0).setChapterId(0).setExtra("").build();
    }

    private static final class Heard implements AdLoadListener<AdData> {
        final List<Integer> errors = new ArrayList<>();

        @Override public void onAdStart() {}
        @Override public void onPreload(Context activity) {}
        @Override public void onAdLoad(List<AdData> list) {}
        @Override public void onAdExpose() {}
        @Override public void onAdError2(int code, String message) { errors.add(code); }
        @Override public void onAdClick2(Context context) {}
        @Override public void onAdClose2(Context activity, boolean isReward, boolean isCloseSelf) {}
        @Override public void onAdFinish() {}
        @Override public boolean isReady() { return true; }
    }
}
