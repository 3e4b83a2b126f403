package ad.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evveza.ad.bi.AdStorageManager;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import ad.config.AdConfig;
import ad.core.slot.AdRequest;
import ad.domob.nativead.DomobNativeAd;
import adsdk.core.ad.base.content.AdContentItem;

/**
 * The click tracking of a fixed-mode ad with a close area: a tap in the close strip at the top of
 * the ad is no click, a tap below it is one (each written to the click log).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdViewHelperTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void aTapInTheCloseAreaIsNoClick() throws Exception {
        Activity main = StartFlow.startToMain();
        View closeTapped = trackedView(main, "close-tap");
        View bodyTapped = trackedView(main, "body-tap");
        tap(closeTapped, 200, 10);
        tap(bodyTapped, 200, 500);
        AdStorageManager.getInstance().PauseSave();

        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app/ad");
        assertTrue("the tap below the close area was not logged as a click", StartFlow.waitFor(() -> clicks(dir).contains("body-tap")));
        assertFalse("a tap in the close area was logged as a click", clicks(dir).contains("close-tap"));
    }

    private static View trackedView(Activity activity, String placeId) {
        AdConfig config = new AdConfig();
        config.cp = "domob";
        config.placeId = placeId;
        AdRequest request = new AdRequest.Builder().setAdContentItem(new AdContentItem(config)).build();
        View view = new View(activity);
        view.layout(0, 0, 400, 600);
        AdViewHelper.setClickTracking(new DomobNativeAd(null, request), Collections.singletonList(view), 100);
        return view;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String clicks(File dir) {
        StringBuilder text = new StringBuilder();
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                if (name.startsWith("ad_click_log")) {
                    try {
                        text.append(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
                    } catch (java.io.IOException e) {
                        // a file still being written is read again on the next try
                    }
                }
            }
        }
        return text.toString();
    }
}
