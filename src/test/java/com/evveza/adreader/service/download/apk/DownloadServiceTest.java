package com.evveza.adreader.service.download.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;

import com.evveza.adreader.R;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


/**
 * Starts the apk download the way the app does (DownloadService.startDownloadWithListener) for an
 * apk on the app's own host, answered by the local BackendServer, and follows the task to the
 * installer.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadServiceTest {

    private static final String APK_URL = "https://api.reader.example/app/download/evveza-reader.apk";

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void downloadsTheApkReportsProgressAndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installer is handed the apk through the app's FileProvider (a manifest entry).
        ProviderInfo provider = new ProviderInfo();
        provider.authority = app.getPackageName() + ".fileprovider";
        provider.name = "androidx.core.content.FileProvider";
        provider.packageName = app.getPackageName();
        provider.grantUriPermissions = true;
        provider.metaData = new Bundle();
        provider.metaData.putInt("android.support.FILE_PROVIDER_PATHS", R.xml.download_apk_paths);
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);

        List<Float> progress = new CopyOnWriteArrayList<>();
        DownloadService.startDownloadWithListener(app, APK_URL, "Evveza Reader", (url, p) -> {
            assertEquals(APK_URL, url);
            progress.add(p);
        });
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("the download service was not started", start);
        assertEquals(new ComponentName(app, DownloadService.class), start.getComponent());
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        Intent install = null;
        long end = System.currentTimeMillis() + 20_000;
        while (install == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            install = StartFlow.nextStarted();
            Thread.sleep(20);
        }
        assertNotNull("the finished download opened no installer; progress " + progress, install);
        assertTrue("progress " + progress, progress.contains(100f));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File dir = app.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(app.getFilesDir(), "apk");
        }
        File apk = new File(dir, Math.abs(APK_URL.hashCode()) + ".apk");
        assertTrue("no apk at " + apk, apk.isFile() && apk.length() > 0);
    }
}
