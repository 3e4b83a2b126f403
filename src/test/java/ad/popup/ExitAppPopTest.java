package ad.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.thirdparty.api.ui.activity.ApiInsertActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.ad.common.AdConfig;
import app.ad.manager.AdManager;

/**
 * A non-VIP user switches tabs on the main screen, which loads the exit-app pop's ad (site 84, data.json's
 * pop config 3, served by the in-house DSP) ahead, then presses back: the pop shows that ad on its own
 * screen and counts it as shown, and the main screen stays; the next back press leaves.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExitAppPopTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void backOnTheMainScreenShowsTheExitAppPopThenLeaves() throws Exception {
        device.server.servePops(true);
        device.server.setAdContents(84, "[{cp:yydsp,appKey:stub-dsp-app,placeId:stub-dsp-insert,priority:1}]");
        MainActivity main = StartFlow.startToMain();
        assertTrue("the pop configs did not arrive",
                StartFlow.waitFor(() -> AdManager.getInstance().getAppPopManager().getAppExitPop() != null));
        main.selectTab(MainActivity.TAB_BOOKSTORE);
        assertTrue("the tab switch loaded no exit-app ad ahead",
                StartFlow.waitFor(() -> ExitAppPopAd.getInstance().manager.getSiteType() > 0));
        ApiInsertActivity.sResponse = null;

        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertTrue("the exit-app pop showed no ad", StartFlow.waitFor(() -> ApiInsertActivity.sResponse != null));
        Robolectric.buildActivity(ApiInsertActivity.class, StartFlow.nextStarted(ApiInsertActivity.class)).setup();
        assertTrue("the pop's ad was not counted as shown",
                StartFlow.waitFor(() -> AdConfig.getInt("key_exit_app_pop_exposed_count") == 1));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
