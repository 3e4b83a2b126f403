package com.evveza.ad.bi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evveza.ad.bean.AdContent;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;

/**
 * After the start (which starts the ad SDK), an ad show recorded by AdAnalysis is written to the
 * show log, and once its minute is over the storage's upload sends it to the server, whose
 * success answer lets the log go.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdAnalysisUploadTest {

    @Rule public final FreshProcess device = new FreshProcess();

    private static boolean hasShowLog(File dir) {
        String[] names = dir.list();
        if (names == null) {
            return false;
        }
        for (String name : names) {
            if (name.startsWith("ad_show_log")) {
                return true;
            }
        }
        return false;
    }

    @Test public void recordedShowIsUploaded() throws Exception {
        StartFlow.startToMain();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app/ad");

        AdContent content = new AdContent();
        content.setSiteId(14);
        content.setCp("guangdiantong");
        content.setPlaceId("stub-gdt-place");
        AdAnalysis.advertisement(content, false);
        AdStorageManager.getInstance().PauseSave();
        long minute = System.currentTimeMillis() / 60_000;
        long end = System.currentTimeMillis() + 10_000;
        while (!hasShowLog(dir) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("the show was not written to the log", hasShowLog(dir));

        // Only logs of a finished minute are sent.
        while (System.currentTimeMillis() / 60_000 <= minute) {
            Thread.sleep(200);
        }
        end = System.currentTimeMillis() + 120_000;
        while (hasShowLog(dir) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertFalse("the show log was not uploaded", hasShowLog(dir));
    }
}
