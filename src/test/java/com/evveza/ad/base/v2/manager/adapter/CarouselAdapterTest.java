package com.evveza.ad.base.v2.manager.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evveza.ad.base.v2.handle.YYHandleSlot;
import com.evveza.ad.base.v2.manager.YYManager;
import com.evveza.ad.base.v2.manager.YYManagerCache;
import com.evveza.ad.base.v2.manager.YYManagerListener;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.reader.manager.YYSplashManager;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The splash site's server config names two partners on one level; the v2 manager's carousel
 * serves them in turn, one per splash load, and starts over once both were served.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CarouselAdapterTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void splashLoadsTakeTheConfiguredPartnersInTurn() throws Exception {
        Activity main = StartFlow.startToMain();
        YYSplashManager manager = new YYSplashManager();
        List<String> served = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            List<String> heard = new ArrayList<>();
            manager.loadAd(main, new YYHandleSlot.Builder().setSiteId(1).build(), new YYManagerListener<YYSplashResponse>() {
                @Override public void onAdLoad(YYSplashResponse response) {
                    heard.add(response.commonParams().getCp());
                }

                @Override public void noAdLoad() {
                    heard.add("no ad");
                }

                @Override public void redirectManager() {
                }
            });
            long end = System.currentTimeMillis() + 15_000;
            // the looper's clock runs no faster than real time, so the manager's 5 s load timeout
            // leaves the SDK stand-in's first (slower) answer its time
            while (heard.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(20);
            }
            served.addAll(heard);
        }
        assertEquals("[toutiao, guangdiantong, toutiao]", served.toString());
    }

    /** The exit-read pop's manager loads a tier's partners together; a site config listing none ends the load, no crash. */
    @Test public void aConcurrentSiteWithoutPartnersEndsItsLoad() throws Exception {
        Activity main = StartFlow.startToMain();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        device.server.setAdContents(57, "[]");
        YYManager<YYResponseBase> manager = YYManagerCache.getInstance().getManager(57);
        manager.loadAd(main, new YYHandleSlot.Builder().setSiteId(57).build(), new YYManagerListener<YYResponseBase>() {
            @Override public void onAdLoad(YYResponseBase response) {
            }

            @Override public void noAdLoad() {
            }

            @Override public void redirectManager() {
            }
        });
        boolean ended = StartFlow.waitFor(manager::isFinally);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals("a thread crashed", "[]", crashes.toString());
        assertTrue("the load did not end", ended);
    }
}
