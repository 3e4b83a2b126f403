package com.bririvan.sdk.ads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;

import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Domob reward video: the SDK asks the Domob ad server (the backend stand-in) for an ad, the
 * rendered ad opens its reward video page, and when the reward time has run the host's listener
 * is granted the reward.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RewardVideoActivityTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void rewardVideoOpensAndGrantsTheReward() throws Exception {
        Activity main = StartFlow.startToMain();
        DMAdSdk.getInstance().init(main, new DMConfig());

        AtomicReference<DMTemplateAd> rendered = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        DMAdConfig config = new DMAdConfig().setCodeId("dm-reward-1").setRequestId("req-1").setRewardTime(2);
        DMAdSdk.getInstance().loadRewardVideoAdTemplate(main, config, new DMRewardAdListener() {
            @Override public void onLoadSuccess(DMTemplateAd ad) {
            }

            @Override public void onLoadFail(int code, String msg) {
                failure.set(code + " " + msg);
            }

            @Override public void onRenderSuccess(DMTemplateAd ad) {
                rendered.set(ad);
            }

            @Override public void onRenderFail(int code, String msg) {
                failure.set(code + " " + msg);
            }
        });
        long end = System.currentTimeMillis() + 20_000;
        while (rendered.get() == null && failure.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(null, failure.get());
        DMTemplateAd ad = rendered.get();
        assertNotNull("no reward video was rendered", ad);

        AtomicBoolean rewarded = new AtomicBoolean(false);
        ad.setRewardAdListener(new DMTemplateAd.RewardAdListener() {
            @Override public void onAdShow() {
            }

            @Override public void onAdClick() {
            }

            @Override public void onAdClose() {
            }

            @Override public void onVideoComplete() {
            }

            @Override public void onVideoError() {
            }

            @Override public void onRewardArrived(boolean verify, int rewardType, Bundle extra) {
                rewarded.set(verify);
            }
        });
        ad.showRewardVideoAd(main);
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent;
        do {
            intent = StartFlow.nextStarted();
            assertNotNull("the reward video page was not opened", intent);
        } while (intent.getComponent() == null
                || !RewardVideoActivity.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildActivity(RewardVideoActivity.class, intent).setup();

        end = System.currentTimeMillis() + 20_000;
        while (!rewarded.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertTrue("the reward was not granted", rewarded.get());
    }

    @Test public void aVideoThatFailsToPlayGrantsNoReward() throws Exception {
        Activity main = StartFlow.startToMain();
        DMAdSdk.getInstance().init(main, new DMConfig());
        AtomicBoolean rewarded = new AtomicBoolean(false);
        AtomicBoolean failed = new AtomicBoolean(false);
        BidResponse.SeatBid.Ad ad = BidResponse.SeatBid.Ad.fromJson(new JSONObject(
                "{\"id\":1,\"creativeType\":\"Video\",\"material\":{\"videoUrl\":\"https://ads.example/dm/reward.mp4\"}}"));
        RewardVideoActivity.setGlobalParams(new DMAdConfig().setCodeId("dm-reward-1").setRewardTime(2), ad, 0,
                "https://ads.example/dm/reward.mp4", null, null, 0, "resp-1", null, new DMTemplateAd.RewardAdListener() {
                    @Override public void onAdShow() {
                    }

                    @Override public void onAdClick() {
                    }

                    @Override public void onAdClose() {
                    }

                    @Override public void onVideoComplete() {
                    }

                    @Override public void onVideoError() {
                        failed.set(true);
                    }

                    @Override public void onRewardArrived(boolean verify, int rewardType, Bundle extra) {
                        rewarded.set(true);
                    }
                }, false, null);
        RewardVideoActivity page = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
        shadowOf(page.videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse("a video that did not play granted the reward", rewarded.get());
        assertTrue("the player's error was not reported", failed.get());
    }
}
