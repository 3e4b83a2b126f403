package ma.my.mh.m0.mj.huawei;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.sdk.AdSdk;
import ads.sdk.callback.AdRequest;
import ma.my.mh.m0.ml.splash.SplashAd2;
import ma.my.mh.m0.ml.splash.SplashLoadListener;

/**
 * A direct exchange request: the Huawei loader the API manager keeps for "huaweiapi" posts its
 * request through the server setting; the backend stand-in answers it has no ad, and that answer
 * (its code and reason) reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HuaweiAdLoaderTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void requestReachesTheExchangeStandIn() throws Exception {
        Activity main = StartFlow.startToMain();
        HuaweiAdLoader loader = (HuaweiAdLoader) AdSdk.getApiManager().adapters.get("huaweiapi");
        AdRequest slot = new AdRequest.Builder()
                .setCp("huaweiapi")
                .setAppId("stub-huawei-app")
                .setPlaceId("stub-huawei-splash")
                .setReqCount(1)
                .setWidth(1080)
                .setHeight(1920)
                .setRequestType(1)
                .build();
        List<SplashAd2> ads = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        loader.loadFeed(main, slot, 3000, new SplashLoadListener() {
            @Override public void onAdLoad(List<SplashAd2> list) {
                ads.addAll(list);
            }

            @Override public void onError(int code, String msg) {
                errors.add(code + " " + msg);
            }
        });
        long end = System.currentTimeMillis() + 15_000;
        while (ads.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(0, ads.size());
        assertEquals("[204 no ad for this slot]", errors.toString());
    }
}
