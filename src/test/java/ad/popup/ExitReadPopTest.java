package ad.popup;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContextWrapper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.ActivityUtils;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A non-VIP user reads on from chapter 1 of book 101 into chapter 2 and closes the reader: the
 * exit-read pop (site 57, data.json's pop config 2: after the first chapter read on) shows its ad,
 * a stand-in interstitial (after the first partner's, which never shows), over the main screen beneath,
 * and the exit-app pop's ad is loaded ahead.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExitReadPopTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void closingTheReaderAfterReadingOnShowsTheExitReadPop() throws Exception {
        device.server.servePops(true);
        device.server.setAdContents(84, "[{cp:yydsp,appKey:stub-dsp-app,placeId:stub-dsp-insert,priority:1}]");
        MainActivity main = StartFlow.startToMain();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // the system destroys the start screen that finished (StartFlow leaves it be)
        for (Activity done : ActivityUtils.getActivityList()) {
            if (done.isFinishing()) {
                system.callActivityOnDestroy(done);
            }
        }
        ReadActivity.start(main, 101, 10101, "test");
        ActivityController<ReadActivity> screen = Robolectric.buildActivity(ReadActivity.class,
                StartFlow.nextStarted(ReadActivity.class)).setup();
        ReadActivity reader = screen.get();
        system.callActivityOnPause(main);
        assertTrue("the book did not open", StartFlow.waitFor(() -> reader.getController().getCurPage() != null));
        // the detail page, chapter 1 (with an ad page when one is due), then chapter 2; the page's
        // frames (computeScroll) run each turn to its end, where the reader counts the page
        View pages = reader.findViewById(R.id.read_page_view);
        for (int page = 0; page < 8 && reader.getThisValidChapterNo() < 2; page++) {
            Object shown = reader.getController().getCurPage();
            reader.getController().turnNext(false);
            StartFlow.waitFor(() -> {
                pages.computeScroll();
                return reader.getController().getCurPage() != shown
                        && reader.getThisValidChapterNo() == reader.getController().getChapterId() - 10100;
            });
        }
        assertTrue("the reader did not reach chapter 2", StartFlow.waitFor(() -> reader.getThisValidChapterNo() == 2));
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());

        // closing the reader brings the main screen back in front, then destroys the reader
        screen.pause();
        system.callActivityOnResume(main);
        screen.stop().destroy();
        assertTrue("no exit-read pop over the main screen", StartFlow.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> !before.contains(d) && d.isShowing()
                        && ((ContextWrapper) d.getContext()).getBaseContext() == main)));
        // leaving the reader also loads the exit-app pop's ad ahead (site 84, served by the in-house DSP)
        assertTrue("no exit-app ad loaded ahead", StartFlow.waitFor(() -> ExitAppPopAd.getInstance().manager.getSiteType() > 0));
    }
}
