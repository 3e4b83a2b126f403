package com.evveza.ad.handle;

import static app.reader.ads.reading.widget.control.FloatAdControllerTest.idle;
import static app.reader.ads.reading.widget.control.FloatAdControllerTest.readerAtAdPage;
import static app.reader.ads.reading.widget.control.FloatAdControllerTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evveza.ad.R;
import com.evveza.ad.ui.WebViewBottomSheetDialogFragment;
import com.evveza.ad.ui.control.YYAdDialogControl;
import com.evveza.ad.ui.permission.PermissionSheetFragment;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;


/**
 * The reader's ad page (site 42) shows an app download ad: the app's developer and version are
 * on the card, its permission link opens the app's permission list, its privacy link the privacy page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppInfoSheetTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void theAdPageOpensTheAppsPermissionsAndPrivacy() throws Exception {
        device.server.setAdContents(42, "[{cp:'toutiao',appKey:'stub-toutiao-app',placeId:'stub-toutiao-download',priority:1}]");
        ReadActivity reader = readerAtAdPage(StartFlow.startToMain());
        View page = reader.findViewById(com.evveza.adreader.R.id.read_ad_layout);
        assertEquals("Stand-in Studio", ((TextView) page.findViewById(R.id.normal_ad_exp_app_author_name)).getText().toString());
        assertEquals("V1.0", ((TextView) page.findViewById(R.id.normal_ad_exp_app_version)).getText().toString());

        assertTrue("no permission link", shows(page, "权限列表"));
        page.findViewById(R.id.normal_ad_exp_app_permissions).performClick();
        idle(300);
        PermissionSheetFragment permissions = (PermissionSheetFragment) reader.getSupportFragmentManager()
                .findFragmentByTag(YYAdDialogControl.POP_STYLE_PERMISSION);
        assertTrue("the app's permission not listed", shows(permissions.getView(), "Network access"));

        page.findViewById(R.id.normal_ad_exp_app_privacy).performClick();
        idle(300);
        assertTrue("privacy page not shown", reader.getSupportFragmentManager()
                .findFragmentByTag(YYAdDialogControl.POP_STYLE_PRIVACY) instanceof WebViewBottomSheetDialogFragment);
    }
}
