package com.evveza.ad.reader.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.ad.base.v2.handle.YYHandleListener;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The v2 splash handle fetches the splash site's config from the server, loads the first
 * configured partner's splash through its controller (SDK stand-in) and shows it in the page's
 * container, telling the page it will show and was exposed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YYSplashHandleTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void splashHandleShowsTheAdInItsContainer() throws Exception {
        Activity main = StartFlow.startToMain();
        FrameLayout container = new FrameLayout(main);
        main.setContentView(container);
        List<String> events = new ArrayList<>();
        YYSplashHandle handle = new YYSplashHandle();
        handle.setHandleListener(new YYHandleListener() {
            @Override public void onAdWillShow(String ad, int showType) {
                events.add("willShow:" + ad);
            }

            @Override public void onAdClose(String reason) {
                events.add("close");
            }

            @Override public void onError(int errorCode, String msg) {
                events.add("error:" + msg);
            }

            @Override public void onAdClick() {
                events.add("click");
            }

            @Override public void onAdExposed(int showType) {
                events.add("exposed");
            }

            @Override public ViewGroup findParent() {
                return container;
            }
        });
        handle.loadAd(main);

        assertTrue("the splash was not shown: " + events, StartFlow.waitFor(() -> events.contains("exposed")));
        assertEquals("willShow:toutiao", events.get(0));
        assertTrue("the splash view is not in the container", container.getChildCount() > 0);
        handle.onDestroy();
    }

}
