package app.wall.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.ad.R;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragmentTest;
import com.evveza.ui.activity.wall.YYAdNativeWallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdData;
import ad.core.slot.AdRequest;
import ad.reader.config.AdConfigDefaults;
import ad.pool.AbsPoolManager;
import ad.reward.loader.RewardAdLoader;
import ad.waterfall.AdSourceRegistry;
import app.ad.core.callback.ExpressAdListener;

/**
 * The reader's reward (site 14, as the open-book page plays it) when the server names the wall
 * partner (yyxxq) with the shared reading pool (666): the reward opens the wall of the pool's
 * native ads, and once the wall's countdown ran out the reward is granted once (ad-free time).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WallRewardTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** The registry outlives the tests in this JVM; a new process starts without the sites' configs and ads. */
    @Before @After public void freshSites() {
        for (int site : new int[] {14, 666}) {
            if (AdSourceRegistry.getInstance().getSource(site) instanceof AbsPoolManager) {
                AbsPoolManager<?> pool = (AbsPoolManager<?>) AdSourceRegistry.getInstance().getSource(site);
                pool.responses.clear();
                pool.clearBiddingPool();
                pool.clearSharedPool();
            }
            if (AdSourceRegistry.getInstance().getSource(site) != null) {
                AdSourceRegistry.getInstance().getSource(site).destroy();
                AdSourceRegistry.getInstance().getSource(site).resetContent();
            }
        }
    }

    @Test public void theWallShowsThePoolsNativeAdsAndRewardsAfterItsCountdown() throws Exception {
        device.server.setAdContents(14, "[{cp:'yyxxq',appKey:'',placeId:'stub-wall',adType:11,priority:1,poolId:666,countDown:5,rewardDuration:30}]");
        Activity main = StartFlow.startToMain();
        List<String> heard = new ArrayList<>();
        RewardAdLoader loader = new RewardAdLoader(14, 103, 10301, "");
        loader.setAdLoadPolicy(2);
        loader.setHandleListener(new ExpressAdListener() {
            @Override public void onReward(Context context, AdRequest slot) { heard.add("reward"); }
            @Override public void onAdWillShow() { heard.add("show"); }
            @Override public void onAdExposed() {}
            @Override public void onAdClick(AdData adData) {}
            @Override public void onAdClose(boolean reward, boolean dis) { heard.add("close " + reward); }
            @Override public void onError(int code, String msg) { heard.add("error " + code + " " + msg); }
        });
        long before = System.currentTimeMillis();
        loader.attachActivity(main);
        Intent[] wall = new Intent[1];
        assertTrue("the wall did not open: " + heard, StartFlow.waitFor(() -> {
            Intent next = StartFlow.nextStarted();
            if (next != null && next.getComponent() != null && YYAdNativeWallActivity.class.getName().equals(next.getComponent().getClassName())) {
                wall[0] = next;
            }
            return wall[0] != null;
        }));
        ActivityController<YYAdNativeWallActivity> controller = Robolectric.buildActivity(YYAdNativeWallActivity.class, wall[0]).setup();
        RecyclerView list = controller.get().findViewById(R.id.wall_list);
        assertTrue("no native ads on the wall", list.getAdapter().getItemCount() > 0);
        List<String> texts = new ArrayList<>();
        BookStoreFragmentTest.collectTexts(list, texts);
        assertTrue("not the pool's ads: " + texts, texts.toString().matches(".*stub-(toutiao|gdt)-place.*"));
        assertEquals("[show]", heard.toString());
        assertTrue("no reward after the countdown", StartFlow.waitFor(() -> heard.contains("reward")));
        assertTrue("no ad-free time granted", AdConfigDefaults.getDeadline() > before);
        controller.pause().stop().destroy();
        assertEquals("[show, reward, close true]", heard.toString());
    }
}
