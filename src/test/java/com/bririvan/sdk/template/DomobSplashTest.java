package com.bririvan.sdk.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Domob splash: the SDK asks the Domob ad server (the backend stand-in) for a splash, and the
 * rendered splash shows its view in the host's container and tells the host it is shown.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DomobSplashTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void splashShowsInTheContainer() throws Exception {
        Activity main = StartFlow.startToMain();
        DMAdSdk.getInstance().init(main, new DMConfig());
        AtomicReference<DMTemplateAd> rendered = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        DMAdSdk.getInstance().loadSplashAdTemplate(main, new DMAdConfig().setCodeId("dm-splash-1").setRequestId("req-2"),
                new DMSplashAdListener() {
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
            Thread.sleep(20);
        }
        assertEquals(null, failure.get());
        assertNotNull("no splash was rendered", rendered.get());

        AtomicBoolean shown = new AtomicBoolean(false);
        rendered.get().setSplashAdListener(new DMTemplateAd.SplashAdListener() {
            @Override public void onAdShow() {
                shown.set(true);
            }

            @Override public void onAdClose(int type) {
            }

            @Override public void onAdClick() {
            }
        });
        FrameLayout container = new FrameLayout(main);
        main.setContentView(container);
        rendered.get().showSplashAd(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertTrue("the host was not told the splash shows", shown.get());
    }
}
