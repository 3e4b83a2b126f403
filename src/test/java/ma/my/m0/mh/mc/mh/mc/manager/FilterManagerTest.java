package ma.my.m0.mh.mc.mh.mc.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.pool.fill.ReadAdPoolManager;
import ad.waterfall.AdSourceRegistry;
import app.reader.loader.ReadPageController;

/**
 * The reading pool (666) that serves the reader's bottom banner (site 5): a partner the server
 * marks as screen-only (mode 1) is filtered out of the banner's requests: the banner shows the other
 * partner and the pool holds no second bid.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FilterManagerTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** The pool outlives a test in this JVM: start and leave without its ads. */
    @Before @After public void dropThePoolsAds() {
        if (AdSourceRegistry.getInstance().getSource(666) instanceof ReadAdPoolManager) {
            ((ReadAdPoolManager) AdSourceRegistry.getInstance().getSource(666)).biddingPool.clear();
            ((ReadAdPoolManager) AdSourceRegistry.getInstance().getSource(666)).sharedPool.clear();
        }
    }

    @Test public void aModeOnePartnerIsFilteredFromTheBanner() throws Exception {
        device.server.sharePool(5);
        device.server.setAdContents(666, "[{cp:'toutiao',appKey:'stub-toutiao-app',placeId:'stub-toutiao-place',adType:63,priority:1},"
                + "{cp:'guangdiantong',appKey:'stub-gdt-app',placeId:'stub-gdt-place',adType:63,priority:2,mode:1}]");
        Activity main = StartFlow.startToMain();
        ReadActivity.start(main, 101, 10101, "test");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && reader.getController().getCurPage() == null; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (reader.getController().getCurPage().type != ReadPageController.TYPE_TEXT) {
            reader.getController().turnNext(false);
        }
        ViewGroup slot = reader.findViewById(R.id.ad_container_banner);
        List<String> texts = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && slot.getChildCount() == 0; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // the other bid comes in after the first one showed: give it the time it takes unfiltered
        for (int i = 0; i < 20; i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        BookStoreFragmentTest.collectTexts(slot, texts);
        assertTrue("no banner ad reached the bottom slot: " + texts, texts.toString().contains("stub-toutiao-place"));
        ReadAdPoolManager pool = (ReadAdPoolManager) AdSourceRegistry.getInstance().getSource(666);
        List<String> cps = new ArrayList<>();
        pool.biddingPool.forEach(ad -> cps.add(ad.commonParams().getCp()));
        pool.sharedPool.forEach(ad -> cps.add(ad.commonParams().getCp()));
        assertFalse("the mode-1 partner was requested for the banner: " + cps, cps.contains("guangdiantong"));
    }
}
