package com.bririvan.sdk.ads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.download.InstallReceiver;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.config.AdConfig;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.core.AppContext;

/**
 * A Domob download ad: tapping the feed ad opens the SDK's download-confirm screen with the app's
 * name; confirming downloads the APK from the stand-in server, hands it to the installer through
 * the SDK's file provider and listens for the install.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadActivityTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void confirmDownloadsAndInstalls() throws Exception {
        Activity main = StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "domob";
        config.appKey = "dm-app";
        config.placeId = "dm-download-1";
        List<NativeAd2> ads = new ArrayList<>();
        AppContext.getAdController().getAdapter(config).loadNativeFeedAd(main,
                new AdRequest.Builder().setAdContentItem(new AdContentItem(config)).build(), new NativeAdLoadListener() {
                    @Override public void onAdLoad(List<NativeAd2> list) {
                        ads.addAll(list);
                    }

                    @Override public void onError(int errorCode, String message, AdRequest adRequest) {
                    }
                });
        waitFor(() -> !ads.isEmpty());
        ((app.ad.model.view.NativeViewAd<?>) ads.get(0)).setLayout(230);
        ads.get(0).createNativeView(main, view -> { });
        FrameLayout container = new FrameLayout(main);
        main.setContentView(container);
        ads.get(0).commonParams().getAdView().addToParent(container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        findText(container, "Domob stand-in video").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent opened = StartFlow.nextStarted();
        assertEquals(DownloadActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
        DownloadActivity confirm = Robolectric.buildActivity(DownloadActivity.class, opened).setup().get();
        assertEquals("Domob Stand-in App", ((TextView) confirm.findViewById(R.id.dm_ads_download_dialog_app_name)).getText().toString());
        confirm.findViewById(R.id.dm_ads_download_dialog_start).performClick();
        assertTrue(confirm.isFinishing());

        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = StartFlow.nextStarted()) != null);
        assertEquals("com.evveza.adreader.dm.fileprovider", install[0].getData().getAuthority());
        waitFor(() -> shadowOf(main.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof InstallReceiver));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", ok);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
