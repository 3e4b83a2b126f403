package ma.my.mh.m0.ml.reward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.thirdparty.api.ui.activity.ApiRewardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.core.AdData;
import ad.core.slot.AdRequest;
import ad.reward.loader.RewardAdLoader;
import app.ad.core.callback.ExpressAdListener;

/**
 * A reward video through the in-house API: the server's config for the VIP reward site (18) names
 * an exchange cp, the ad registry hands it to the API adapter (which inits the API SDK), the
 * exchange answer plays in the API's reward screen, and the reward is granted once.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApiRewardVideoTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void apiRewardVideoPlaysAndGrantsOnce() throws Exception {
        Activity main = StartFlow.startToMain();
        List<String> events = new ArrayList<>();
        RewardAdLoader loader = new RewardAdLoader(18, 0, 0, "");
        loader.setAdLoadPolicy(2);
        loader.showAd(main, new ExpressAdListener() {
            @Override public void onReward(Context context, AdRequest slot) {
                events.add("reward:" + slot.adContentItem.config.cp);
            }

            @Override public void onAdWillShow() {
                events.add("show");
            }

            @Override public void onAdExposed() {
            }

            @Override public void onAdClick(AdData adData) {
            }

            @Override public void onAdClose(boolean reward, boolean dis) {
                events.add("close:" + reward);
            }

            @Override public void onError(int code, String msg) {
                events.add("error:" + code + " " + msg);
            }
        });
        Intent started = null;
        long end = System.currentTimeMillis() + 20_000;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
            started = StartFlow.nextStarted();
        }
        assertEquals("no reward screen: " + events, ApiRewardActivity.class.getName(),
                started == null ? null : started.getComponent().getClassName());
        ApiRewardActivity screen = Robolectric.buildActivity(ApiRewardActivity.class, started).setup().get();
        View close = screen.findViewById(R.id.adcore_api_reward_close);
        for (int i = 0; i < 120 && close.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // the reward needs the ad watched for the site's reward time (the server's config: 2 s)
        Thread.sleep(2_500);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[show, reward:oppoapi, close:true]", events.toString());
    }
}
