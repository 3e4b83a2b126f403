package com.evveza.ad.base.v2.manager.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evveza.ad.base.v2.handle.YYHandleSlot;
import com.evveza.ad.base.v2.manager.YYManagerListener;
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
}
