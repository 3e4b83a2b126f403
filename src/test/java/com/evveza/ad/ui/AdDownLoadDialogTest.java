package com.evveza.ad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evveza.ad.R;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.ui.control.YYAdDialogControl;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.service.download.apk.DownloadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A click on a DSP ad that installs an app (PDD bid, content_type 2, site config showDlPopup 1)
 * asks first: the download dialog names the app and its developer, its permission row opens the
 * app's permission page, its privacy row the app's privacy page, and its download button starts
 * the download service with the ad's link.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdDownLoadDialogTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void downloadAdAsksBeforeDownloading() throws Exception {
        FragmentActivity main = (FragmentActivity) StartFlow.startToMain();
        NewAdContent content = new NewAdContent();
        content.cp = "pdd";
        content.appKey = "stub-pdd-download";
        content.placeId = "stub-pdd-place";
        content.siteId = 15;
        content.showDlPopup = 1;
        YYAdSlot slot = new YYAdSlot.Builder().setNeedAdStyle(9).setAdContent(content).setWidth(690).setHeight(388).build();
        List<YYNativeResponse> ads = new ArrayList<>();
        AdLoader.getInstance().getPartner("pdd", content.appKey).loadNativeFeedAd(main, slot, new YYNativeLoadListener() {
            @Override public void onAdLoad(List<YYNativeResponse> list) {
                ads.addAll(list);
            }

            @Override public void onError(int code, String message, YYAdSlot slot) {
            }

            @Override public void advertisementLoadFail(String message, YYAdSlot slot) {
            }

            @Override public void advertisementLoadSuccess(YYResponseBase response) {
            }
        });
        for (int i = 0; i < 100 && ads.isEmpty(); i++) {
            idle();
        }
        assertEquals(1, ads.size());

        View adView = new View(main);
        YYInteractionListener quiet = (YYInteractionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {YYInteractionListener.class}, (p, m, a) -> null);
        ads.get(0).registerViewForInteraction(adView, null, null, Collections.singletonList(adView),
                new ArrayList<>(), new ArrayList<>(), quiet);
        adView.performClick();
        idle();

        AdDownLoadDialogFragment dialog = (AdDownLoadDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(YYAdDialogControl.POP_STYLE_DOWNLOAD);
        assertNotNull("no download dialog", dialog);
        assertTrue(dialog.getDialog().isShowing());
        View root = dialog.getView();
        assertEquals("Lantern Notes", ((TextView) root.findViewById(R.id.tv_name_value)).getText().toString());
        assertEquals("Stand-in Studio", ((TextView) root.findViewById(R.id.tv_dev_value)).getText().toString());
        assertFalse("asked, nothing downloaded yet", downloadStarted());

        Thread.sleep(600);
        root.findViewById(R.id.tv_permission).performClick();
        idle();
        assertTrue("permissions not shown", main.getSupportFragmentManager()
                .findFragmentByTag(YYAdDialogControl.POP_STYLE_PERMISSION) instanceof WebViewBottomSheetDialogFragment);

        Thread.sleep(600);
        root.findViewById(R.id.tv_privacy).performClick();
        idle();
        assertTrue("privacy not shown", main.getSupportFragmentManager()
                .findFragmentByTag(YYAdDialogControl.POP_STYLE_PRIVACY) instanceof WebViewBottomSheetDialogFragment);

        Thread.sleep(600);
        root.findViewById(R.id.tv_download).performClick();
        idle();
        assertTrue("no download started", downloadStarted());
    }

    private static boolean downloadStarted() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
