package com.evveza.ad.partner.TouTiao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.ad.reader.activity.YYAdHotSplashActivity;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The hot-start splash (site 1) after the app has started: the server's first splash partner is
 * toutiao, so the v1 TouTiao splash loads through the Pangle stand-in and its view shows in the
 * splash container.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void toutiaoSplashShowsInTheSplashContainer() throws Exception {
        StartFlow.startToMain();
        YYAdHotSplashActivity splash = Robolectric.buildActivity(YYAdHotSplashActivity.class).setup().get();
        ViewGroup container = splash.getSplashContainer();

        boolean shown = false;
        long end = System.currentTimeMillis() + 20_000;
        while (!shown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = hasText(container, "Stand-in ad stub-toutiao-place");
            Thread.sleep(50);
        }
        assertTrue("the toutiao splash view was not put in the splash container", shown);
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
