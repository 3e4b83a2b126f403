package com.evveza.ad.partner.grm.cum;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;

import ad.adapter.AdAdapterBase;
import ad.config.AdConfig;
import ad.config.AdSlotConfig;

/**
 * GroMore's custom network bridge after the app has started: a pool's read-only (custom network)
 * config is registered as AbsPoolManager does, GroMore asks the custom splash loader for the
 * network's slot, the loader gets the toutiao adapter from the SDK registry, loads through the
 * Pangle stand-in, answers GroMore's load callback, and shows the splash in GroMore's container.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GrmCustomSplashLoaderTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void customSplashLoadsThroughTheRegistryAndShows() throws Exception {
        MainActivity main = StartFlow.startToMain();

        AdConfig config = new AdConfig();
        config.cp = "toutiao";
        config.appKey = "stub-toutiao-app";
        config.placeId = "stub-toutiao-place";
        config.adType = 1;
        config.readOnly = 1;
        AdSlotConfig slotConfig = new AdSlotConfig();
        slotConfig.adContentList = new ArrayList<>();
        slotConfig.adContentList.add(config);
        GrmUtil.uploadReadOnlyData(new AdAdapterBase(slotConfig));

        boolean[] loaded = new boolean[1];
        GrmCustomSplashLoader loader = new GrmCustomSplashLoader() {
            @Override
            public void callLoadSuccess() {
                loaded[0] = true;
            }
        };
        loader.load(main, new AdSlot.Builder().setCodeId("gromore-splash").build(), new MediationCustomServiceConfig() {
            @Override
            public String getADNNetworkSlotId() {
                return "stub-toutiao-place";
            }
        });
        long end = System.currentTimeMillis() + 20_000;
        while (!loaded[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("GroMore was not told the custom splash loaded", loaded[0]);

        FrameLayout container = new FrameLayout(main);
        main.setContentView(container);
        loader.showAd(container);
        boolean shown = false;
        end = System.currentTimeMillis() + 10_000;
        while (!shown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = hasText(container, "Stand-in ad stub-toutiao-place");
            Thread.sleep(50);
        }
        assertTrue("the custom splash was not shown in GroMore's container", shown);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
