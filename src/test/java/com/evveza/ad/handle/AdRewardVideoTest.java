package com.evveza.ad.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.evveza.ad.YYAdShp;
import com.evveza.ad.bean.AdContent;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The reader's reward video (site 14) as RecomView plays it: the server's config names the
 * partners, the partner's stand-in plays its video to the end, and the handler grants the reward:
 * the listener hears the completion and today's count of site 14 goes up by one.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdRewardVideoTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void rewardIsGrantedWhenTheVideoPlaysToTheEnd() throws Exception {
        Activity main = StartFlow.startToMain();
        int before = YYAdShp.getAdShowTimes(14);
        AtomicBoolean completed = new AtomicBoolean();
        AtomicBoolean shown = new AtomicBoolean();

        AdRewardVideo rewardVideo = new AdRewardVideo(main) {
            @Override
            public void adRewardVideoShow(Context context, AdContent adContent) {
                shown.set(true);
                super.adRewardVideoShow(context, adContent);
            }
        };
        rewardVideo.setAdVideoListener(new AdVideoListener() {
            @Override
            public void adConfLoaded(com.evveza.ad.bean.AdContentList response) {
            }

            @Override
            public void onVideoCompleted(Context context, AdContent adContent) {
                completed.set(true);
            }

            @Override
            public void adClosed(AdContent content) {
            }

            @Override
            public void onVideoShow(Context context, AdContent bean) {
            }

            @Override
            public void onVideoSkipped(Context context, AdContent bean) {
            }

            @Override
            public void onVideoError(AdContent bean) {
            }
        });
        rewardVideo.show();

        long end = System.currentTimeMillis() + 30_000;
        while (!completed.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertTrue("the reward video was not shown", shown.get());
        assertTrue("the reward was not granted", completed.get());
        assertEquals(before + 1, YYAdShp.getAdShowTimes(14));
    }
}
