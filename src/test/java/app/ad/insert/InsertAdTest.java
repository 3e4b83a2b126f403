package app.ad.insert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.thirdparty.api.ui.activity.ApiInsertActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import ad.waterfall.AdSourceRegistry;
import ad.waterfall.BaseAdManager;

/**
 * A non-VIP user opens the app while the enter-app pop (site 51, an interstitial site) is served
 * by the in-house DSP: the pop's pool loads the DSP's insert ad through the API SDK's insert
 * loader, and showing it opens the ad's own screen, ApiInsertActivity, with the DSP's ad drawn;
 * its close button ends the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InsertAdTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /**
     * The registry and the ad screen's shown ad outlive earlier tests in this JVM: a new process
     * starts without the site's config and ads, and with no ad shown.
     */
    @Before public void freshPool() {
        ApiInsertActivity.sResponse = null;
        BaseAdManager<?> pool = AdSourceRegistry.getInstance().getSource(51);
        if (pool != null) {
            pool.resetContent();
            pool.resetState();
        }
    }

    @Test public void theEnterAppPopOpensTheDspInsertAdOnItsOwnScreen() throws Exception {
        device.server.servePops(true);
        device.server.setAdContents(51, "[{\"cp\":\"yydsp\",\"appKey\":\"stub-dsp-app\",\"placeId\":\"stub-dsp-insert\",\"priority\":1}]");
        StartFlow.startToMain();
        assertTrue("the insert ad was not shown", StartFlow.waitFor(() -> ApiInsertActivity.sResponse != null));
        ApiInsertActivity screen = Robolectric.buildActivity(ApiInsertActivity.class,
                StartFlow.nextStarted(ApiInsertActivity.class)).setup().get();
        TextView title = screen.findViewById(com.evveza.ad.R.id.adcore_api_insert_title);
        assertEquals("An in-house DSP stand-in ad", title.getText().toString());
        screen.closeView.performClick();
        assertTrue(screen.isFinishing());
    }
}
