package com.evveza.ad.newpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.handle.YYHandleSlot;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;
import com.evveza.ad.base.v2.manager.YYManagerListener;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashInteractionListener;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.base.v2.view.splash.YYNativeViewSplash;
import com.evveza.ad.newpartner.base.BaseAdController;
import com.evveza.ad.newpartner.guangdiantong.GDTController;
import com.evveza.ad.newpartner.guangdiantong.views.GDTSplashView;
import com.evveza.ad.reader.manager.YYSplashManager;
import com.evveza.ad.service.AdLoader;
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

/**
 * The splash site's config comes from the server; the partners it names get their controllers
 * through AdLoader, and the GDT splash is loaded by its controller through the SDK stand-in and
 * shown as the partner's v2 splash view.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PartnerSplashTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void configuredPartnerLoadsAndShowsItsSplash() throws Exception {
        Activity main = StartFlow.startToMain();
        YYSplashManager manager = new YYSplashManager();
        List<YYSplashResponse> loaded = new ArrayList<>();
        YYHandleSlot slot = new YYHandleSlot.Builder().setSiteId(1).build();
        manager.loadAd(main, slot, new YYManagerListener<YYSplashResponse>() {
            @Override public void onAdLoad(YYSplashResponse response) {
            }

            @Override public void noAdLoad() {
            }

            @Override public void redirectManager() {
            }
        });
        assertTrue("the splash config did not come from the server", StartFlow.waitFor(manager::hasAdConfig));

        // each content the config names is loaded by its partner's controller; GDT answers
        NewAdContent gdtContent = null;
        for (NewAdContent content : manager.adContentList.adContentList) {
            if ("guangdiantong".equals(content.cp)) {
                gdtContent = content;
            }
        }
        assertNotNull("the config does not name GDT", gdtContent);
        YYAdSlot yySlot = new YYAdSlot.Builder().setNeedAdStyle(10).setAdContent(gdtContent).build();
        manager.createAdNative(yySlot).loadSplashAd(main, yySlot, new YYSplashLoadListener() {
            @Override public void onAdLoad(YYSplashResponse response) {
                loaded.add(response);
            }

            @Override public void onError(int code, String message, YYAdSlot slot) {
            }

            @Override public void advertisementLoadFail(String message, YYAdSlot slot) {
            }

            @Override public void advertisementLoadSuccess(YYResponseBase response) {
            }
        });
        StartFlow.waitFor(() -> !loaded.isEmpty());

        BaseAdController gdt = AdLoader.getInstance().getPartner("guangdiantong", "stub-gdt-app");
        assertTrue("no GDT controller for the configured partner", gdt instanceof GDTController);
        assertEquals("no GDT splash reached the listener", 1, loaded.size());
        YYSplashResponse splash = loaded.get(0);
        assertEquals("guangdiantong", splash.commonParams().getCp());

        List<YYNativeViewSplash> views = new ArrayList<>();
        splash.createSplashView(main, null, new YYAdViewSplashInflate() {
            @Override public void onFinish(YYNativeViewSplash view) {
                views.add(view);
            }

        });
        StartFlow.waitFor(() -> !views.isEmpty());
        assertEquals("the GDT splash view was not built", 1, views.size());
        assertTrue(views.get(0) instanceof GDTSplashView);
        FrameLayout container = new FrameLayout(main);
        main.setContentView(container);
        views.get(0).addViewToParent(container);
        List<String> events = new ArrayList<>();
        views.get(0).showSplashWithInteraction(new YYSplashInteractionListener() {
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
        idle(500);
        assertNotNull("the splash view is not in the container", container.getChildAt(0));
        assertTrue("the shown splash was not reported as exposed: " + events, events.contains("exposed"));
    }

    @Test public void kuaishouSplashThatPlaysToTheEndIsClosed() throws Exception {
        Activity main = StartFlow.startToMain();
        NewAdContent content = new NewAdContent();
        content.cp = "kuaishou";
        content.appKey = "stub-ks-app";
        content.placeId = "4000001";
        content.siteId = 1;
        YYAdSlot slot = new YYAdSlot.Builder().setNeedAdStyle(10).setAdContent(content).build();
        List<YYSplashResponse> loaded = new ArrayList<>();
        AdLoader.getInstance().getPartner(content.cp, content.appKey).loadSplashAd(main, slot, new YYSplashLoadListener() {
            @Override public void onAdLoad(YYSplashResponse response) {
                loaded.add(response);
            }

            @Override public void onError(int code, String message, YYAdSlot slot) {
            }

            @Override public void advertisementLoadFail(String message, YYAdSlot slot) {
            }

            @Override public void advertisementLoadSuccess(YYResponseBase response) {
            }
        });
        StartFlow.waitFor(() -> !loaded.isEmpty());
        assertEquals("no Kuaishou splash reached the listener", 1, loaded.size());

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
        idle(6000);
        assertTrue("the splash that played to its end was not closed: " + events, events.contains("close"));
    }

    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
