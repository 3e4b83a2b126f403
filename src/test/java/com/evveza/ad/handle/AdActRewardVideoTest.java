package com.evveza.ad.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.baidu.tts.client.SpeechSynthesizer;
import com.evveza.ad.YYAdShp;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.SpeechActivity;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.logic.shelf.BookShelfManager;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.view.dlg.VipUnlockDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import app.reader.core.data.common.UserSession;
import app.reader.core.data.common.store.bean.BookItem;

/**
 * The listen page's unlock (site 22): a user without listening time presses "watch a video" in
 * the unlock dialog, the partner's video plays to the end, and the listening time of the TTS
 * config (30 minutes) is granted, once; when the site names no partner, the reward pool's video
 * grants it alike, and so does the pool's interstitial as it shows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdActRewardVideoTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void watchingTheVideoUnlocksListening() throws Exception {
        watchAndAssertUnlocked();
        assertReadAloud();
    }

    /** No partner of site 22 left: the handler goes on through the reward pool (667, v2). */
    @Test public void theRewardPoolServesWhenTheSiteHasNoPartner() throws Exception {
        device.server.setAdContents(22, "[]");
        watchAndAssertUnlocked();
        assertReadAloud();
    }

    /** The pool's ad is an interstitial: its show grants the time. */
    @Test public void anInterstitialOfThePoolGrantsItOnShow() throws Exception {
        device.server.setAdContents(22, "[]");
        device.server.setAdContents(667, "[{cp:guangdiantong,appKey:stub-gdt-app,placeId:stub-gdt-place,priority:1,style:incenVideoChapter}]");
        watchAndAssertUnlocked();
        // the interstitial stays until the user closes it
        ShadowDialog.getLatestDialog().dismiss();
        assertReadAloud();
    }

    private void watchAndAssertUnlocked() throws Exception {
        StartFlow.startToMain();
        BookItem book = new BookItem();
        book.bookId = 101;
        book.name = "The Paper Lantern";
        BookShelfManager.getInstance().addBooks(Collections.singletonList(book));
        SpeechActivity.start(RuntimeEnvironment.getApplication(), 101, 0, "The Paper Lantern", "ReadActivity", new TtsConfigBean(30, ""));
        Robolectric.buildActivity(SpeechActivity.class, StartFlow.nextStarted(SpeechActivity.class)).setup();
        Robolectric.buildService(SpeechService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        idle(500);
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof VipUnlockDialog && shown.isShowing() ? shown : dialog;
        }
        assertTrue("unlock dialog shown: " + ShadowDialog.getShownDialogs(), dialog != null);
        int before = YYAdShp.getAdShowTimes(22);

        dialog.findViewById(R.id.vip_unlock_reward_video).performClick();
        long end = System.currentTimeMillis() + 20_000;
        while (UserSession.getListenUnlockEndTime() == 0 && System.currentTimeMillis() < end) {
            idle(300);
        }
        long left = UserSession.getListenUnlockEndTime() - System.currentTimeMillis();
        assertTrue("30 minutes granted: " + left, left > 29 * 60_000L && left <= 30 * 60_000L);
        assertFalse("unlock dialog closed", dialog.isShowing());
        assertEquals(before + 1, YYAdShp.getAdShowTimes(22));
    }

    /** The page goes on by itself once the ad closes: its service reads aloud, with no press on play. */
    private static void assertReadAloud() {
        assertTrue("nothing was read after the ad", StartFlow.waitFor(() -> SpeechSynthesizer.getInstance().getLastSpoken() != null));
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
    }
}
