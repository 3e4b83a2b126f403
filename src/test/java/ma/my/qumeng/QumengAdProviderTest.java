package ma.my.qumeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.config.AdConfig;
import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.core.AppContext;
import app.ad.core.base.response.reward.RewardAdResponse;
import app.ad.core.reward.RewardAdListener;

/**
 * The Qumeng adapter (SDKController's "qtt") in the running app: a feed load answers on the main
 * looper with the slot's ad, a load without a slot id with an error; a loaded reward video plays
 * and reports its reward and close.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QumengAdProviderTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void feedLoadAnswersTheSlotsAdOrAnError() throws Exception {
        Activity main = StartFlow.startToMain();
        List<String> answers = new ArrayList<>();
        load(main, "qm-feed-1", answers);
        load(main, "", answers);
        assertTrue("answered before the main looper ran", answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("ad:") && answers.get(0).contains("qm-feed-1"));
        assertTrue(answers.get(1), answers.get(1).startsWith("error:"));
    }

    @Test public void shownRewardVideoReportsRewardAndClose() throws Exception {
        Activity main = StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "qtt";
        config.placeId = "qm-reward-1";
        List<RewardAdResponse> loaded = new ArrayList<>();
        AppContext.getAdController().getAdapter(config).loadRewardAd(main,
                new AdRequest.Builder().setAdContentItem(new AdContentItem(config)).build(), new RewardAdListener2() {
                    @Override
                    public void onAdLoad(RewardAdResponse response) {
                        loaded.add(response);
                    }

                    @Override
                    public void onError(int code, String message, AdRequest slot) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        List<String> events = new ArrayList<>();
        loaded.get(0).showReward(main, new RewardAdListener() {
            @Override
            public void onReward() {
                events.add("reward");
            }

            @Override
            public void onAdClick(AdData adData) {
            }

            @Override
            public void onAdClose(AdData adData) {
                events.add("close");
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        assertEquals("[reward, close]", events.toString());
    }

    private static void load(Activity main, String placeId, List<String> answers) {
        AdConfig config = new AdConfig();
        config.cp = "qtt";
        config.appKey = "qm-app";
        config.placeId = placeId;
        AbstractAdSdkAdapter adapter = AppContext.getAdController().getAdapter(config);
        assertTrue("no Qumeng adapter: " + adapter, adapter instanceof QumengAdProvider);
        AdRequest request = new AdRequest.Builder().setAdContentItem(new AdContentItem(config)).build();
        adapter.loadNativeFeedAd(main, request, new NativeAdLoadListener() {
            @Override
            public void onAdLoad(List<NativeAd2> ads) {
                answers.add("ad:" + ads.get(0).getTitle());
            }

            @Override
            public void onError(int errorCode, String message, AdRequest adRequest) {
                answers.add("error:" + message);
            }
        });
    }
}
