package ad.reader.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import ad.reader.config.AdConfigDefaults;

/**
 * The startActivity hook the SDK start installs, with the server's app config asking for hook
 * mode 2 and the quick-app filter: a quick-app link opens nothing, an outside page opens from the
 * main screen but is held back while the reader is in front, and the app's own pages open.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartHookTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void theReaderHoldsBackOutsideStartsAndQuickAppsOpenNothing() throws Exception {
        // data.json's app config with the quick-app filter on and hook mode 2
        device.server.setConfig("/api/ad/conf/appInit", "{\"isShowDLPopup\": 0, \"touTiaoShowDlPopup\": 0,"
                + " \"activeTagList\": [], \"isFilterFast\": 1, \"hookAutoOpen\": 2, \"isAdClosed\": false,"
                + " \"pddAdSwitch\": false, \"secondOrderList\": [], \"aaReportListCfg\": [{\"identify\": \"guangdiantong\","
                + " \"priceFactor\": 90, \"isReturnInfo\": 1, \"returnAdName\": 0, \"samplingRatio\": 100}]}");
        MainActivity main = StartFlow.startToMain();
        assertTrue("the app config was not applied", StartFlow.waitFor(() -> AdConfigDefaults.getHookMode() == 2));
        while (StartFlow.nextStarted() != null) {
            // the start's own starts are done with
        }
        Uri shop = Uri.parse("https://shop.example/item/1");

        main.startActivity(new Intent(Intent.ACTION_VIEW, shop));
        assertEquals(shop, StartFlow.nextStarted().getData());
        main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("hap://app/com.example.quick")));
        assertNull("a quick-app link was opened", StartFlow.nextStarted());

        ReadActivity.start(main, 101, 10101, "test");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        reader.startActivity(new Intent(reader, MainActivity.class));
        assertEquals(MainActivity.class.getName(), StartFlow.nextStarted().getComponent().getClassName());
        reader.startActivity(new Intent(Intent.ACTION_VIEW, shop));
        assertNull("an outside page was opened over the reader", StartFlow.nextStarted());
    }
}
