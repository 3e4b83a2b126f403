package com.evveza.ad.partner.EvveZa.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.base.BaseAdController;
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

/**
 * The app's own-server ad (cp "evveza") of the chapter end (site 3), handed by AdLoader to the
 * evveza controller: the request goes to the backend, which answers an ad for a place code (the
 * chapter-end handler gets the server's ad to show) and no ad without one (the handler gets the
 * load error).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedAdTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** Records what the engine hands the chapter-end site. */
    private static final class ChapterEnd extends AdEventHandler {
        volatile AdResponse shown;
        volatile boolean failed;

        ChapterEnd(Activity activity) {
            super(3, activity);
        }

        @Override public View[] adShowPre(AdContent adc, ViewGroup targetV, AdResponse adResp) {
            shown = adResp;
            return null;
        }

        @Override public void adError(android.content.Context ctx, AdContent adc, boolean isAutoRequest) {
            failed = true;
        }
    }

    @Test public void serverAdIsHandedToTheChapterEnd() throws Exception {
        Activity main = StartFlow.startToMain();
        ChapterEnd handler = new ChapterEnd(main);
        load(main, "stub-evveza-place");
        waitFor(() -> handler.shown != null || handler.failed);
        assertTrue("no ad came back", handler.shown != null);
        assertEquals("Read more stories", handler.shown.title);
        handler.release();
    }

    @Test public void noAdFromTheServerIsALoadError() throws Exception {
        Activity main = StartFlow.startToMain();
        ChapterEnd handler = new ChapterEnd(main);
        load(main, "");
        waitFor(() -> handler.shown != null || handler.failed);
        assertTrue("the no-fill was not reported", handler.failed);
        assertNull(handler.shown);
        handler.release();
    }

    private static void load(Activity activity, String placeId) {
        AdContent content = new AdContent();
        content.setCp("evveza");
        content.setAppKey("stub-evveza-app");
        content.setPlaceId(placeId);
        content.setSiteId(3);
        BaseAdController controller = AdLoader.getInstance().getPartner("evveza", "stub-evveza-app");
        FrameLayout container = new FrameLayout(activity);
        controller.loadChapterEnd(activity, content, container);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
