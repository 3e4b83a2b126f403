package com.evveza.ad.newpartner.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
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
 * Server-to-server DSP ads: the DSP controller AdLoader gives for a DSP cp sends the bid request
 * through the server setting; the stand-in's PDD route bids one ad, which reaches the feed
 * listener, and a DSP the stand-in has no route for gets no fill, which reaches it as an error.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DspFeedTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void pddBidReachesTheListenerAndANoFillToo() throws Exception {
        Activity main = StartFlow.startToMain();

        Heard pdd = load(main, "pdd");
        assertTrue("the PDD bid did not arrive: " + pdd.errors, StartFlow.waitFor(() -> !pdd.ads.isEmpty() || !pdd.errors.isEmpty()));
        assertEquals("the PDD bid did not arrive: " + pdd.errors, 1, pdd.ads.size());
        assertEquals("A stand-in DSP ad", pdd.ads.get(0).getTitle());

        Heard billow = load(main, "julang");
        assertTrue("the no fill did not arrive", StartFlow.waitFor(() -> !billow.ads.isEmpty() || !billow.errors.isEmpty()));
        assertTrue("a DSP without a route filled an ad", billow.ads.isEmpty());
    }

    private static Heard load(Activity activity, String cp) {
        NewAdContent content = new NewAdContent();
        content.cp = cp;
        content.appKey = "stub-" + cp + "-app";
        content.placeId = "stub-" + cp + "-place";
        content.siteId = 15;
        YYAdSlot slot = new YYAdSlot.Builder().setNeedAdStyle(9).setAdContent(content)
                .setWidth(690).setHeight(388).build();
        BaseAdController controller = AdLoader.getInstance().getPartner(cp, content.appKey);
        assertTrue("no DSP controller for " + cp, controller instanceof ApiController);
        Heard heard = new Heard();
        controller.loadNativeFeedAd(activity, slot, heard);
        return heard;
    }

    private static final class Heard implements YYNativeLoadListener {
        final List<YYNativeResponse> ads = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override public void onAdLoad(List<YYNativeResponse> list) {
            ads.addAll(list);
        }

        @Override public void onError(int code, String message, YYAdSlot slot) {
            errors.add(code + " " + message);
        }

        @Override public void advertisementLoadFail(String message, YYAdSlot slot) {
        }

        @Override public void advertisementLoadSuccess(YYResponseBase response) {
        }
    }
}
