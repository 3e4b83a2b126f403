package ad.reward.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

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
import java.util.Set;
import java.util.TreeSet;

import ad.core.AdData;
import ad.core.slot.AdRequest;
import ad.rewardpool.CheckRewardPool;
import ad.waterfall.AdSourceRegistry;
import app.ad.core.base.response.reward.RewardAdResponse;
import app.reader.cache.AdRewardController;
import app.ad.core.callback.ExpressAdListener;

/**
 * The reward videos of the reader's reward entries, loaded ahead (site 14, as AdRewardController
 * preloads them): the loader's check pool fetches the site's config from the server and loads a round
 * through the SDK stand-ins, keeping the partner's video ready, so the reader's reward entry is on;
 * the next page's round asks the next partner of the site's rotation.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RewardAdLoaderTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void theOpenBookPageLoadsRewardVideosAheadRoundByRound() throws Exception {
        Activity main = StartFlow.startToMain();
        List<String> heard = new ArrayList<>();
        CheckRewardPool pool = (CheckRewardPool) AdSourceRegistry.getInstance().getOrCreateSource(14, CheckRewardPool.class);
        int before = pool.responses.size();
        for (int round = 1; round <= 2; round++) {
            RewardAdLoader loader = new RewardAdLoader(14, 101, 10101, "");
            loader.setAdLoadPolicy(2);
            loader.setHandleListener(new ExpressAdListener() {
                @Override public void onReward(Context context, AdRequest slot) { heard.add("reward"); }
                @Override public void onAdWillShow() { heard.add("show"); }
                @Override public void onAdExposed() {}
                @Override public void onAdClick(AdData adData) {}
                @Override public void onAdClose(boolean reward, boolean dis) {}
                @Override public void onError(int code, String msg) { heard.add("error " + code + " " + msg); }
            });
            loader.setActivity(main);
            long end = System.currentTimeMillis() + 20_000;
            while (System.currentTimeMillis() < end && (pool.responses.size() < before + round || !pool.poolsEmpty())) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
            }
        }
        assertTrue("heard: " + heard, heard.isEmpty());
        assertTrue(AdRewardController.getInstance().isSiteEnabled(14));
        Set<String> cps = new TreeSet<>();
        for (AdData ad : pool.responses.subList(before, pool.responses.size())) {
            assertTrue(ad instanceof RewardAdResponse);
            cps.add(ad.commonParams().getCp());
        }
        assertEquals("[guangdiantong, toutiao]", cps.toString());
    }
}
