package app.reader.ads.reading.widget.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.function.BooleanSupplier;

import app.reader.loader.ReadPageController;

/**
 * A reader who is not VIP opens chapter 1 of book 101: once the text page is on screen the
 * reader's bottom banner slot gets an ad from the stand-in ad SDK.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BannerAdControllerTest {

    @Rule public final FreshProcess device = new FreshProcess();

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    @Test public void aReaderWhoIsNotVipGetsTheBottomBannerAd() throws Exception {
        Activity main = StartFlow.startToMain();
        ReadActivity.start(main, 101, 10101, "test");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        assertTrue("the book did not open", waitFor(() -> reader.getController().getCurPage() != null));
        if (reader.getController().getCurPage().type != ReadPageController.TYPE_TEXT) {
            reader.getController().turnNext(false);
        }

        ViewGroup slot = reader.findViewById(R.id.ad_container_banner);
        assertTrue("no banner ad reached the bottom slot", waitFor(() -> slot.getChildCount() > 0));
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.banner_root_container).getVisibility());
    }

}
