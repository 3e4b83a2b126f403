package com.evveza.ad.newpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.reader.manager.YYSplashManager;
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
 * The v2 native feed (style 63) of a config content naming Baidu, Kuaishou or GroMore: the
 * manager's loader gets the partner's controller from AdLoader, which loads through the partner's
 * SDK stand-in, and the feed listener gets one ad of that partner.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PartnerFeedTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void feedLoadsThroughBaiduKuaishouAndGroMore() throws Exception {
        Activity main = StartFlow.startToMain();
        YYSplashManager manager = new YYSplashManager();
        // Kuaishou's slot ids are numbers (its loader parses them)
        String[][] partners = {{"baidu", "stub-baidu-place", "baidu"}, {"kuaishou", "1234567", "kuaishou"},
                {"gromore", "stub-gromore-unit", "toutiao"}};
        for (String[] partner : partners) {
            NewAdContent content = new NewAdContent();
            content.cp = partner[0];
            content.appKey = "stub-" + partner[0] + "-app";
            content.placeId = partner[1];
            content.siteId = 11;
            YYAdSlot slot = new YYAdSlot.Builder().setNeedAdStyle(63).setAdContent(content)
                    .setWidth(690).setHeight(388).build();
            List<YYNativeResponse> ads = new ArrayList<>();
            List<String> errors = new ArrayList<>();
            manager.createAdNative(slot).loadNativeFeedAd(main, slot, new YYNativeLoadListener() {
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
            });
            long end = System.currentTimeMillis() + 15_000;
            while (ads.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            assertTrue(partner[0] + " feed got no ad: " + errors, errors.isEmpty() && ads.size() == 1);
            // GroMore's ad names the network that filled it
            assertEquals(partner[2], ads.get(0).commonParams().getCp());
        }
    }
}
