package com.evveza.ad.partner.base.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.evveza.ad.R;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdData;
import ad.core.slot.AdRequest;
import ad.reward.loader.RewardAdLoader;
import ad.vivo.VivoFeedTest;
import ad.waterfall.AdSourceRegistry;
import ad.waterfall.BaseAdManager;
import app.ad.core.callback.ExpressAdListener;

/**
 * A reward of the VIP reward site (18) whose config sends it to the shared reward pool (667): the
 * pool's native insert ad (type 61, the JD SDK stand-in "jdsdk") shows on the SDK insert screen,
 * and its exposure grants the reward.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SDKInsertActivityTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** The registry outlives earlier tests in this JVM: a new process starts without the sites' configs and ads. */
    @Before public void freshPools() {
        for (int site : new int[] {18, 667}) {
            BaseAdManager<?> pool = AdSourceRegistry.getInstance().getSource(site);
            if (pool != null) {
                pool.resetContent();
                pool.resetState();
            }
        }
    }

    @Test public void theSharedPoolsNativeInsertShowsOnTheInsertScreen() throws Exception {
        device.server.sharePool(18);
        device.server.setAdContents(667, "[{\"cp\":\"jdsdk\",\"appKey\":\"jd-app\",\"placeId\":\"jd-insert-1\",\"adType\":61,\"priority\":1}]");
        Activity main = StartFlow.startToMain();
        List<String> events = new ArrayList<>();
        RewardAdLoader loader = new RewardAdLoader(18, 0, 0, "");
        loader.setAdLoadPolicy(2);
        loader.showAd(main, new ExpressAdListener() {
            @Override public void onReward(Context context, AdRequest slot) { events.add("reward"); }
            @Override public void onAdWillShow() { events.add("show"); }
            @Override public void onAdExposed() {}
            @Override public void onAdClick(AdData adData) {}
            @Override public void onAdClose(boolean reward, boolean dis) {}
            @Override public void onError(int code, String msg) { events.add("error " + code + " " + msg); }
        });
        assertTrue("no insert screen: " + events, StartFlow.waitFor(() -> SDKInsertActivity.adResponse != null));
        SDKInsertActivity screen = Robolectric.buildActivity(SDKInsertActivity.class,
                StartFlow.nextStarted(SDKInsertActivity.class)).setup().get();
        ViewGroup root = screen.findViewById(R.id.ad_mix_insert_ad_root);
        assertTrue("the ad is not on the screen", VivoFeedTest.shows(root, "Stand-in ad jd-insert-1"));
        assertTrue("no reward: " + events, StartFlow.waitFor(() -> events.contains("reward")));
        screen.closeButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
