package ad.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.thirdparty.api.ui.activity.ApiWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import app.reader.core.feature.config.model.AdConfigs;
import app.reader.core.util.config.ConfigManager;

/**
 * The me tab's popup ad (site 62): with a floating icon configured that links nowhere (a "saas"
 * icon), tapping it loads a floating ad through the pool from the server's site-62 config (an
 * in-house API cp, type 69) and opens the ad at once: its landing page in the app's web page.
 * Nothing in this build loads the app config, so the test sets the icon's config as the server would.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PopupAdTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void theSaasIconOpensTheFloatingAd() throws Exception {
        AdConfigs config = new AdConfigs();
        config.floatingIcon = new AdConfigs.FloatingIcon();
        config.floatingIcon.imageUrl = "https://img.reader.example/icon.png";
        config.floatingIcon.jumpUrl = "";
        ConfigManager.getInstance().appConfig = config;
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_PERSONAL);
        shadowOf(Looper.getMainLooper()).idle();
        View icon = main.getCurrentFragment().getView().findViewById(R.id.personal_floating_icon);
        icon.performClick();
        Intent page = null;
        long end = System.currentTimeMillis() + 20_000;
        while (page == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = StartFlow.nextStarted();
            if (next != null && next.getComponent() != null
                    && ApiWebActivity.class.getName().equals(next.getComponent().getClassName())) {
                page = next;
            }
            Thread.sleep(20);
        }
        assertNotNull("the popup ad was not opened", page);
        assertEquals("https://h5.ads.example/heytap/landing", page.getStringExtra(ApiWebActivity.EXTRA_URL));
    }
}
