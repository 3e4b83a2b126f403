package app.reader.ads.reading.widget.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import app.reader.loader.ReadPageController;

/**
 * A reader who is not VIP turns the pages of book 102 from its first chapter: after a few text
 * pages an ad page comes between them, showing the stand-in ad SDK's ad.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FloatAdControllerTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** Also used by ChapterEndAdTest. */
    public static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Opens book 102 at its first chapter and turns pages until an ad page is current (also used by AppInfoSheetTest). */
    public static ReadActivity readerAtAdPage(Activity main) throws Exception {
        ReadActivity.start(main, 102, 10201, "test");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        idle(3000);
        ReadPageController controller = reader.getController();
        for (int turn = 0; turn < 8 && controller.getCurPage().type != ReadPageController.TYPE_AD; turn++) {
            // a page ad asked for is let in before the reader turns on (it is passed over unloaded)
            for (int wait = 0; wait < 30 && controller.floatAdController.shouldSkipAdPage(); wait++) {
                idle(200);
            }
            controller.turnNext(false);
            idle(500);
            // the turn's animation ends (the page view tells the controller so)
            controller.onPageAnimationFinish(false);
            idle(1500);
        }
        return reader;
    }

    @Test public void anAdPageComesBetweenTheTextPages() throws Exception {
        ReadActivity reader = readerAtAdPage(StartFlow.startToMain());
        ReadPageController controller = reader.getController();
        assertEquals("no ad page came", ReadPageController.TYPE_AD, controller.getCurPage().type);
        assertTrue("the ad page shows no ad", shows(reader.findViewById(R.id.read_ad_layout), "Ad stub-toutiao-place"));
    }
}
