package ma.my.m0.mi.clickrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.common.YYUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import ad.fullscreen.cache.AdSortCache;
import ad.placement.PlacementConfig;
import app.reader.state.AdPlaceSortConf;
import app.router.store.ObjectStore;

/**
 * A book opened while the server's place config is in sort mode (type 8): the reader's sort cache
 * takes the configured partner order and keeps it as the day's record.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ViewRecordStoreTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** The cache outlives the test in this JVM. */
    @After public void leaveSortMode() {
        AdSortCache.getInstance().applyConfig(new PlacementConfig());
    }

    @Test public void theSortOrderIsKeptForTheDay() throws Exception {
        device.server.setConfig("/api/ad/conf/place_value_list",
                "{type:8,value:'guangdiantong,toutiao',place_list:[],black_place_list:[],bd_ecpm_list:[]}");
        Activity main = StartFlow.startToMain();
        ReadActivity.start(main, 101, 10101, "test");
        Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup();
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end && !AdSortCache.getInstance().isSortMode(); Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the reader did not take the sort config", AdSortCache.getInstance().isSortMode());
        AdPlaceSortConf kept = ObjectStore.INSTANCE.get(AdPlaceSortConf.class);
        assertTrue(kept.getPlaceSortData(), kept.getPlaceSortData().matches(".*guangdiantong.*toutiao.*"));
        assertEquals(YYUtils.getSimpleDate(), kept.getTime());
    }
}
