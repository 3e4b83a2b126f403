package ma.my.mh.m0.mj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.config.AdConfig;
import ads.sdk.AdSdk;
import ads.sdk.callback.AdRequest;
import app.ad.core.AppContext;
import app.config2.OeSdkManager;
import ma.my.mh.m0.ml.splash.SplashAd2;
import ma.my.mh.m0.ml.splash.SplashLoadListener;

/**
 * The direct exchanges the API manager keeps (JD TG SSP with its protobuf messages, the JD DSP,
 * 360, Tairui, and Zygh with the mq ApiRequest), on a device that has an OAID and with the API ad
 * SDK set up as the ad controller does: each posts its request through the server setting, and the
 * bid the exchange stand-in answers arrives as one ad at its price.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExchangeLoadersTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void jdTgSsp() throws Exception {
        assertEquals("[1 220]", load("jdtgapi"));
    }

    @Test public void jdDsp() throws Exception {
        assertEquals("[1 230]", load("jdapi"));
    }

    @Test public void s360() throws Exception {
        assertEquals("[1 240]", load("360api"));
    }

    @Test public void tairui() throws Exception {
        assertEquals("[1 260]", load("tairui"));
    }

    @Test public void zygh() throws Exception {
        assertEquals("[1 280]", load("zyghapi"));
    }

    private static String load(String cp) throws Exception {
        Activity main = StartFlow.startToMain();
        Field oaid = OeSdkManager.class.getDeclaredField("oaid");
        oaid.setAccessible(true);
        oaid.set(null, "stub-oaid");
        try {
            AdConfig config = new AdConfig();
            config.cp = cp;
            AppContext.getAdController().getAdapter(config);
            AdRequest slot = new AdRequest.Builder().setCp(cp).setAppId("stub-app").setPlaceId("stub-" + cp)
                    .setReqCount(1).setWidth(1080).setHeight(1920).setRequestType(1).build();
            List<String> got = new ArrayList<>();
            AdSdk.getApiManager().adapters.get(cp).loadFeed(main, slot, 3000, new SplashLoadListener() {
                @Override public void onAdLoad(List<SplashAd2> list) {
                    got.add(list.size() + " " + list.get(0).getEcpm());
                }

                @Override public void onError(int code, String msg) {
                    got.add(code + " " + msg);
                }
            });
            long end = System.currentTimeMillis() + 10_000;
            while (got.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            return got.toString();
        } finally {
            oaid.set(null, "");
        }
    }
}
