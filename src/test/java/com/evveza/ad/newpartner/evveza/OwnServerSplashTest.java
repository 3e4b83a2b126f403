package com.evveza.ad.newpartner.evveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.base.v2.response.splash.YYSplashInteractionListener;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.newpartner.base.BaseAdController;
import com.evveza.ad.service.AdLoader;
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
 * Own-server ads: the controller AdLoader gives for the "evveza" cp asks the app's ad server (the
 * stand-in) for a splash; the ad it answers reaches the listener and shows in the container.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OwnServerSplashTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void ownServerSplashLoadsAndShows() throws Exception {
        Activity main = StartFlow.startToMain();
        NewAdContent content = new NewAdContent();
        content.cp = "evveza";
        content.appKey = "stub-evveza-app";
        content.placeId = "stub-evveza-place";
        content.siteId = 1;
        YYAdSlot slot = new YYAdSlot.Builder().setNeedAdStyle(10).setAdContent(content).build();
        BaseAdController controller = AdLoader.getInstance().getPartner(content.cp, content.appKey);
        assertTrue("no own-server controller", controller instanceof YYController);

        List<YYSplashResponse> loaded = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        controller.loadSplashAd(main, slot, new YYSplashLoadListener() {
            @Override public void onAdLoad(YYSplashResponse ad) {
                loaded.add(ad);
            }

            @Override public void onError(int code, String message, YYAdSlot s) {
                errors.add(code + " " + message);
            }

            @Override public void advertisementLoadFail(String message, YYAdSlot s) {
            }

            @Override public void advertisementLoadSuccess(YYResponseBase response) {
            }
        });
        assertTrue("the own server's ad did not arrive", StartFlow.waitFor(() -> !loaded.isEmpty() || !errors.isEmpty()));
        assertEquals("the own server's ad did not arrive: " + errors, 1, loaded.size());
        assertEquals("evveza", loaded.get(0).commonParams().getCp());

        FrameLayout container = new FrameLayout(main);
        main.setContentView(container);
        List<String> events = new ArrayList<>();
        loaded.get(0).showSplash(container, new YYSplashInteractionListener() {
            @Override public void onAdError(int code, String msg) {
                events.add("error");
            }

            @Override public void onAdClick() {
                events.add("click");
            }

            @Override public void onDownloadTipsDialogShow() {
            }

            @Override public void onStartDownload() {
            }

            @Override public void onDownloadTipsDialogDismiss() {
            }

            @Override public void onAdExposed() {
                events.add("exposed");
            }

            @Override public void onAdClose() {
                events.add("close");
            }
        });
        StartFlow.waitFor(() -> events.contains("exposed"));
        assertTrue("the own-server splash is not shown", container.getChildCount() > 0);
        assertTrue("the shown splash was not reported as exposed: " + events, events.contains("exposed"));
    }

    @Test public void ownServerSplashArrivesForTheApplicationContext() throws Exception {
        Activity main = StartFlow.startToMain();
        NewAdContent content = new NewAdContent();
        content.cp = "evveza";
        content.appKey = "stub-evveza-app";
        content.placeId = "stub-evveza-place";
        content.siteId = 1;
        YYAdSlot slot = new YYAdSlot.Builder().setNeedAdStyle(10).setAdContent(content).build();
        BaseAdController controller = AdLoader.getInstance().getPartner(content.cp, content.appKey);

        List<YYSplashResponse> loaded = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        controller.loadSplashAd(main.getApplicationContext(), slot, new YYSplashLoadListener() {
            @Override public void onAdLoad(YYSplashResponse ad) {
                loaded.add(ad);
            }

            @Override public void onError(int code, String message, YYAdSlot s) {
                errors.add(code + " " + message);
            }

            @Override public void advertisementLoadFail(String message, YYAdSlot s) {
            }

            @Override public void advertisementLoadSuccess(YYResponseBase response) {
            }
        });
        StartFlow.waitFor(() -> !loaded.isEmpty() || !errors.isEmpty());
        assertEquals("no result for a load with the application context: " + errors, 1, loaded.size());
    }

}
