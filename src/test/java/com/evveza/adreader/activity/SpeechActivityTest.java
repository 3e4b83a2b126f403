package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.logic.shelf.BookShelfManager;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.util.manager.PlaybackManager;
import com.evveza.adreader.view.dlg.VipUnlockDialog;
import com.evveza.adreader.StartFlow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import app.reader.core.data.common.UserSession;
import app.reader.core.data.common.store.bean.BookItem;
import app.reader.stats.ReadTimeTracker;

/**
 * The listen page opened the way the reader opens it (SpeechActivity.start from "ReadActivity"):
 * without listening permission it stops and offers the unlock dialog, reading nothing; with the
 * time a reward video granted, its service reads the chapter aloud through the TTS stand-in; the
 * page fetches the offline voice package and unpacks it into the voice folder.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SpeechActivityTest {

    @Rule public final FreshProcess device = new FreshProcess();

    private Application app;

    @Before public void putBookOnShelf() {
        app = RuntimeEnvironment.getApplication();
        BookItem book = new BookItem();
        book.bookId = 101;
        book.name = "The Paper Lantern";
        BookShelfManager.getInstance().addBooks(Collections.singletonList(book));
        SpeechSynthesizer.getInstance().release();
    }

    @Test public void withoutPermissionOffersTheUnlockAndReadsNothing() throws Exception {
        SpeechActivity activity = open();
        idle(500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("unlock dialog shown", dialog instanceof VipUnlockDialog && dialog.isShowing());
        assertNull("nothing read aloud", SpeechSynthesizer.getInstance().getLastSpoken());
        assertEquals("iflyPause", EvveZaApplication.playState);
        assertNotNull(activity);
    }

    @Test public void withListeningTimeReadsTheChapterAloud() throws Exception {
        UserSession.setListenUnlockEndTime(System.currentTimeMillis() + 30 * 60_000L);
        SpeechActivity activity = open();

        String spoken = null;
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end && (spoken = SpeechSynthesizer.getInstance().getLastSpoken()) == null) {
            idle(100);
        }
        assertNotNull("the service read a chapter", spoken);
        assertTrue(spoken, spoken.contains("The night market opened at dusk."));
        idle(300);
        assertEquals("Chapter 1 The Market", ((TextView) activity.findViewById(R.id.tv_chapter_title)).getText().toString());
        // while it reads aloud the listening time counts for the book's reading-time upload
        ReadTimeTracker.getInstance().bookRecords.remove(101);
        idle(4100);
        assertTrue(ReadTimeTracker.getInstance().bookRecords.get(101).listens >= 4);

        // the offline voice package came unpacked into the voice folder, with no failure toast
        File voice = new File(app.getFilesDir(), PlaybackManager.VOICE_PACKAGE_DIR + "/voice_package.dat");
        assertTrue("the voice package was not unpacked", StartFlow.waitFor(voice::isFile));
        assertTrue(new String(Files.readAllBytes(voice.toPath()), StandardCharsets.UTF_8).startsWith("Stand-in offline voice package"));
        idle(100);
        assertFalse(ShadowToast.showedToast("插件下载失败，点击离线语音可重新下载"));
    }

    private SpeechActivity open() {
        SpeechActivity.start(app, 101, 0, "The Paper Lantern", "ReadActivity", new TtsConfigBean(30, ""));
        Intent intent = StartFlow.nextStarted();
        assertEquals(SpeechActivity.class.getName(), intent.getComponent().getClassName());
        SpeechActivity activity = Robolectric.buildActivity(SpeechActivity.class, intent).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            ServiceController<SpeechService> controller = Robolectric.buildService(SpeechService.class, service);
            controller.create().startCommand(0, 1);
        }
        return activity;
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
    }
}
