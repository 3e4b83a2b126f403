package com.evveza.adreader.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Reading book 101 and turning its pages counts reading time: within the minute the reader's
 * upload sends the seconds read, with the book, its chapter and the pages turned, to the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadTimeUploadTest {

    @Rule public final FreshProcess device = new FreshProcess();

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test public void turningPagesCountsAndUploadsTheReadingTime() throws Exception {
        ReadActivity.readUploadScheduled = false;
        Activity main = StartFlow.startToMain();
        ReadActivity.start(main, 101, 10101, "test");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        waitFor(() -> reader.getController().getChapterId() == 10101);
        for (int i = 0; i < 2; i++) {
            idle(8);
            Object page = reader.getController().getCurPage();
            reader.getController().turnNext(false);
            waitFor(() -> reader.getController().getCurPage() != page);
        }
        assertTrue("the reading time was not counted", reader.mThisReadTime >= 16);

        device.server.readStats.clear();
        idle(60);
        Map<String, String> stat = null;
        long end = System.currentTimeMillis() + 20_000;
        while (stat == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Map<String, String> s : device.server.readStats.toArray(new Map[0])) {
                stat = String.valueOf(s.get("books")).contains("\"bid\":101") ? s : stat;
            }
        }
        assertTrue("the reading time was not uploaded", stat != null);
        assertTrue(Integer.parseInt(stat.get("readSeconds")) >= 16);
        assertTrue(stat.get("books"), stat.get("books").matches(".*\"cids\":\\[10101.*\"pages_next\":[2-9].*"));
    }
}
