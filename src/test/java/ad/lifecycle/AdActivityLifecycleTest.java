package ad.lifecycle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.ActivityUtils;
import com.evveza.ad.R;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;
import com.lorradex.rp.Stub_Standard_Portrait_Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import app.ad.core.AppContext;
import app.ad.manager.AdManager;

/**
 * The ad layer's lifecycle callbacks, which the Application registers: ads stop while the app is in
 * the background and start again when it comes back, and an ad SDK's screen gets a back button.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdActivityLifecycleTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void adsStopInTheBackgroundAndStartAgainOnReturn() throws Exception {
        MainActivity main = StartFlow.startToMain();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // the user leaves the app: each screen open (the start screen that finished too) stops
        for (Activity screen : ActivityUtils.getActivityList()) {
            system.callActivityOnStop(screen);
        }
        assertTrue("ads still on in the background", AdManager.getInstance().isAdBlocked());
        assertTrue(AppContext.isPaused());
        system.callActivityOnStart(main);
        system.callActivityOnResume(main);
        assertFalse("ads still off after the return", AdManager.getInstance().isAdBlocked());
        assertFalse(AppContext.isPaused());
    }

    @Test public void anAdScreenGetsABackButtonThatClosesIt() throws Exception {
        MainActivity main = StartFlow.startToMain();
        ActivityController<Stub_Standard_Portrait_Activity> ad = Robolectric.buildActivity(Stub_Standard_Portrait_Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no back button on the ad screen", ad.get().getWindow().getDecorView().findViewById(R.id.activity_back_button));
        ad.get().getWindow().getDecorView().findViewById(R.id.activity_back_button).performClick();
        assertTrue(ad.get().isFinishing());
        // the app's own screens get none
        assertNull(main.getWindow().getDecorView().findViewById(R.id.activity_back_button));
    }
}
