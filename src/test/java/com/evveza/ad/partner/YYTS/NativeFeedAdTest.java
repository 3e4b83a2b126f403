package com.evveza.ad.partner.YYTS;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.yyts.TSBookBean;
import com.evveza.ad.partner.YYTS.cache.TSBookCacheManager;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.AdResponse;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The in-house book recommendation of the reading-page screen (site 15) while book 101 is read:
 * once the screen config names the yueyoutuishu partner, the recommendations are fetched from the
 * server, and the yueyoutuishu controller hands the screen handler books of the server other than
 * the one being read.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NativeFeedAdTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** Records what the engine hands the read-page screen site. */
    private static final class ReadPageScreen extends AdEventHandler {
        volatile AdResponse shown;

        ReadPageScreen(Activity activity) {
            super(15, activity);
        }

        @Override public View[] adShowPre(AdContent adc, ViewGroup targetV, AdResponse adResp) {
            shown = adResp;
            return null;
        }
    }

    @Test public void recommendationIsBuiltFromTheServersBooks() throws Exception {
        Activity main = StartFlow.startToMain();
        ReadPageScreen handler = new ReadPageScreen(main);

        AdLoader.getInstance().checkCPContainsTuiShu(true, 15, 101);
        waitFor(() -> TSBookCacheManager.getInstance().isReadScreenSupportYYTS());
        assertTrue("no recommendation came from the server", TSBookCacheManager.getInstance().isReadScreenSupportYYTS());

        AdContent content = new AdContent();
        content.setCp("yueyoutuishu");
        content.setAppKey("");
        content.setSiteId(15);
        content.setBookId(101);
        AdLoader.getInstance().getPartner("yueyoutuishu", "")
                .loadReadPageScreen(main, content, new FrameLayout(main));
        waitFor(() -> handler.shown != null);

        assertNotNull("the screen got no recommendation", handler.shown);
        List<TSBookBean> books = handler.shown.mTsList;
        assertFalse(books.isEmpty());
        List<String> others = Arrays.asList("Lantern Street Detective", "River of Stars", "Mountain Sword");
        for (TSBookBean book : books) {
            assertTrue(book.bookName + " is not one of the server's other books", others.contains(book.bookName));
        }
        handler.release();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
