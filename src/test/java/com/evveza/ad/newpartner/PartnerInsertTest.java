package com.evveza.ad.newpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.base.v2.response.insert.YYInsertInteractionListener;
import com.evveza.ad.base.v2.response.insert.YYInsertLoadListener;
import com.evveza.ad.base.v2.response.insert.YYInsertResponse;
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
 * An interstitial loaded by its partner's controller through the SDK stand-in reports its show
 * through the listener given to showInsert.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PartnerInsertTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void klevinInterstitialReportsItsShow() throws Exception {
        Activity main = StartFlow.startToMain();
        NewAdContent content = new NewAdContent();
        content.cp = "youkeying";
        content.appKey = "stub-kl-app";
        content.placeId = "5000001";
        content.siteId = 32;
        YYAdSlot slot = new YYAdSlot.Builder().setNeedAdStyle(11).setAdContent(content).build();
        List<YYInsertResponse> loaded = new ArrayList<>();
        AdLoader.getInstance().getPartner(content.cp, content.appKey).loadInsertAd(main, slot, new YYInsertLoadListener() {
            @Override public void onAdLoad(YYInsertResponse ad) {
                loaded.add(ad);
            }

            @Override public void onError(int code, String message, YYAdSlot slot) {
            }

            @Override public void advertisementLoadFail(String message, YYAdSlot slot) {
            }

            @Override public void advertisementLoadSuccess(YYResponseBase response) {
            }
        });
        StartFlow.waitFor(() -> !loaded.isEmpty());
        assertEquals("no Klevin interstitial reached the listener", 1, loaded.size());

        List<String> events = new ArrayList<>();
        loaded.get(0).showInsert(main, new YYInsertInteractionListener() {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("the shown interstitial was not reported as exposed: " + events, events.contains("exposed"));
    }
}
