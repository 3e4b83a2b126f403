package app.ad.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * After the app has started for a user the server does not report as VIP, the VIP free-ad switch
 * (on by default) does not make the user ad-free: the hot splash is not skipped.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VipFreeAdStateTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void aNonVipUserIsNotAdFree() throws Exception {
        device.server.setVip(false);
        StartFlow.startToMain();

        assertTrue("the VIP free-ad switch is on by default", VipFreeAdState.getInstance().isFreeAd());
        assertFalse("a non-VIP user skipped the hot splash", AdManager.getInstance().shouldSkipHotSplash());
    }
}
