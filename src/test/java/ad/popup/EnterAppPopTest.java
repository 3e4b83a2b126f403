package ad.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.blankj.utilcode.util.ActivityUtils;
import com.evveza.ad.reader.activity.YYAdHotSplashActivity;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import ad.action.util.AdPoolManager;
import ad.config.AdConfig;
import ad.core.AdData;
import ad.waterfall.AdLoadListener;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.baidu.BaiduNativeAd;
import app.ad.core.AdRequest;

/**
 * A non-VIP user opens the app with the server's app pops configured: the main screen fetches the
 * pop configs and the enter-app pop (site 51) shows its ad, a stand-in interstitial, over
 * MainActivity (the first partner's ad never shows, so the pop asks again after 2 s).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EnterAppPopTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** The showing dialog whose text has `text`, within 30 s, else null. */
    static Dialog waitForAdDialog(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text)) {
                    return dialog;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Before public void popsOn() {
        device.server.servePops(true);
    }

    @Test public void theMainScreenShowsTheEnterAppPop() throws Exception {
        StartFlow.startToMain();
        Dialog pop = waitForAdDialog("Stand-in interstitial ad");
        assertNotNull("no enter-app pop was shown", pop);
    }

    /** Back from the background: the hot splash shows and closes, then the enter-app pop shows again. */
    @Test public void aHotStartShowsTheEnterAppPopAgain() throws Exception {
        MainActivity main = StartFlow.startToMain();
        Dialog first = waitForAdDialog("Stand-in interstitial ad");
        assertNotNull("no enter-app pop was shown", first);
        // the user leaves the app (each screen not yet stopped stops) for a while and comes back
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        for (Activity screen : ActivityUtils.getActivityList()) {
            system.callActivityOnStop(screen);
        }
        Thread.sleep(1_100);
        system.callActivityOnStart(main);
        ActivityController<YYAdHotSplashActivity> hot = Robolectric.buildActivity(YYAdHotSplashActivity.class,
                StartFlow.nextStarted(YYAdHotSplashActivity.class)).setup();
        long end = System.currentTimeMillis() + 30_000;
        while (!hot.get().isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        hot.pause().stop().destroy();
        first.hide();
        assertNotNull("no enter-app pop after the hot start", waitForAdDialog("Stand-in interstitial ad"));
    }

    /**
     * The pops' pool (668) charges a second-price winner the best price left in either list: a
     * Baidu bid of 900 over a shared ad of 600 and another bid of 300 pays 600.
     */
    @Test public void aSecondPriceWinnerPaysTheBestAdLeft() throws Exception {
        StartFlow.startToMain();
        List<Object> charged = new ArrayList<>();
        List<AdData> served = new ArrayList<>();
        AdPoolManager pool = new AdPoolManager();
        pool.addPool(87, new AdLoadListener<AdData>() {
            @Override public void onAdStart() {}
            @Override public void onPreload(Context activity) {}
            @Override public void onAdLoad(List<AdData> ads) { served.addAll(ads); }
            @Override public void onAdExpose() {}
            @Override public void onAdError2(int code, String message) {}
            @Override public void onAdClick2(Context context) {}
            @Override public void onAdClose2(Context activity, boolean isReward, boolean isCloseSelf) {}
            @Override public void onAdFinish() {}
            @Override public boolean isReady() { return true; }
        }, new AdRequest.Builder().setSiteId(87).build(), false);
        AdData winner = baiduAd(900, 1, charged);
        pool.handleLoadedAds(Arrays.asList(winner, baiduAd(300, 1, charged), baiduAd(600, 10, charged)));
        pool.onBeforeLoad();
        assertEquals(Arrays.asList(winner), served);
        assertEquals(Arrays.asList("600"), charged);
    }

    /** A Baidu feed ad at ecpm; priority 1 to 9 makes it a bid, 10 a shared ad. */
    private static AdData baiduAd(int ecpm, int priority, List<Object> charged) {
        AdConfig config = new AdConfig();
        config.cp = "baidu";
        config.priority = priority;
        config.cpWeight = 100;
        config.ecpmLevel = ecpm;
        BaiduNativeAd ad = new BaiduNativeAd(new NativeResponse() {
            @Override public Object biddingSuccess(LinkedHashMap<String, Object> report, BiddingListener listener) {
                charged.add(report.get("ecpm"));
                return null;
            }
        }, new ad.core.slot.AdRequest.Builder().setAdContentItem(new AdContentItem(config)).build());
        ad.setEcpm(ecpm);
        return ad;
    }
}
