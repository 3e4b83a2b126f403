package ma.my.mh.m0.ml.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.thirdparty.api.response.view.splash.ApiSplashView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.sdk.AdSdk;
import ads.sdk.callback.AdRequest;
import ma.my.mh.m0.mj.heytap.HeytapAdLoader;

/**
 * An API splash: the OPPO (Heytap) exchange loader the API manager keeps for "oppoapi" sends its
 * request through the server setting to the backend stand-in, whose answer becomes a splash ad
 * that shows its ApiSplashView in the container it is given.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApiSplashTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void exchangeAnswerShowsTheSplashView() throws Exception {
        Activity main = StartFlow.startToMain();
        HeytapAdLoader loader = (HeytapAdLoader) AdSdk.getApiManager().adapters.get("oppoapi");
        AdRequest slot = new AdRequest.Builder()
                .setCp("oppoapi")
                .setAppId("stub-oppo-app")
                .setPlaceId("stub-oppo-splash")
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
        assertEquals("the exchange answer did not arrive: " + errors, 1, ads.size());

        FrameLayout container = new FrameLayout(main);
        main.setContentView(container);
        ads.get(0).showSplash(container, new SplashAdListener() {
            @Override public void onCountDown(int remainTime) {
            }

            @Override public void onAdClose() {
            }

            @Override public void onAdExposed() {
            }

            @Override public void onAdClickStart() {
            }

            @Override public void onAdClick() {
            }

            @Override public void onAdError(int code, String message) {
            }

            @Override public void onStartDownload() {
            }

            @Override public void onDownloadProgress(int progress) {
            }

            @Override public void onDownloadComplete() {
            }

            @Override public void onDownloadTipsDialogShow() {
            }

            @Override public void onDownloadTipsDialogDismiss() {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, container.getChildCount());
        assertTrue("the splash view is not shown", container.getChildAt(0) instanceof ApiSplashView);
    }

    /**
     * A pause of the page during the countdown holds it; once the page is back, it runs on and
     * closes the splash.
     */
    @Test public void theSplashClosesAfterThePageWasPaused() throws Exception {
        ActivityController<MainActivity> screen = StartFlow.startToMainScreen();
        Activity main = screen.get();
        HeytapAdLoader loader = (HeytapAdLoader) AdSdk.getApiManager().adapters.get("oppoapi");
        AdRequest slot = new AdRequest.Builder()
                .setCp("oppoapi")
                .setAppId("stub-oppo-app")
                .setPlaceId("stub-oppo-splash")
                .setReqCount(1)
                .setWidth(1080)
                .setHeight(1920)
                .setRequestType(1)
                .build();
        List<SplashAd2> ads = new ArrayList<>();
        loader.loadFeed(main, slot, 3000, new SplashLoadListener() {
            @Override public void onAdLoad(List<SplashAd2> list) {
                ads.addAll(list);
            }

            @Override public void onError(int code, String msg) {
            }
        });
        StartFlow.waitFor(() -> !ads.isEmpty());
        assertEquals(1, ads.size());

        FrameLayout container = new FrameLayout(main);
        main.setContentView(container);
        int[] closed = new int[1];
        ads.get(0).showSplash(container, new SplashAdListener() {
            @Override public void onCountDown(int remainTime) {
            }

            @Override public void onAdClose() {
                closed[0]++;
            }

            @Override public void onAdExposed() {
            }

            @Override public void onAdClickStart() {
            }

            @Override public void onAdClick() {
            }

            @Override public void onAdError(int code, String message) {
            }

            @Override public void onStartDownload() {
            }

            @Override public void onDownloadProgress(int progress) {
            }

            @Override public void onDownloadComplete() {
            }

            @Override public void onDownloadTipsDialogShow() {
            }

            @Override public void onDownloadTipsDialogDismiss() {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("the splash did not close after its countdown", 1, closed[0]);
    }
}
