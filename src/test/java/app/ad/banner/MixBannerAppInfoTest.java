package app.ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.reader.ads.reading.widget.control.BannerAdControllerTest;
import app.reader.ads.reading.widget.control.FloatAdControllerTest;

/**
 * The reader's bottom banner shows an app download ad with the app's details: its developer and
 * version, and links that open the app's permission list and its privacy page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MixBannerAppInfoTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void theBannerOpensTheAppsPermissionsAndPrivacy() throws Exception {
        device.server.setAdContents(5, "[{cp:'toutiao',appKey:'stub-toutiao-app',placeId:'stub-toutiao-download',priority:1}]");
        ReadActivity reader = BannerAdControllerTest.readerAtText();
        ViewGroup slot = reader.findViewById(R.id.ad_container_banner);
        assertTrue("no banner", StartFlow.waitFor(() -> FloatAdControllerTest.shows(slot, "Stand-in Studio")));
        assertEquals("1.0", ((TextView) slot.findViewById(R.id.ad_mix_banner_normal_app_version)).getText().toString());

        slot.findViewById(R.id.ad_mix_banner_normal_app_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog permissions = ShadowDialog.getLatestDialog();
        assertTrue("the app's permission not listed", permissions.isShowing()
                && FloatAdControllerTest.shows(permissions.getWindow().getDecorView(), "Network access"));
        permissions.dismiss();

        slot.findViewById(R.id.ad_mix_banner_normal_app_privacy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = findWebView((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("https://h5.reader.example/ad/privacy", shadowOf(page).getLastLoadedUrl());
    }

    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
