package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.ui.read.readPage.paging.TxtEngine;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.view.dlg.VipUnlockDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.reader.animation.scroll.PageFrame;
import app.reader.loader.FlipMode;
import app.reader.loader.ReadLine;
import app.reader.loader.ReadPage;
import app.reader.loader.TxtChapter;

/**
 * Listening is reached from the reader: book 101 pulled onto the shelf from the cloud, its chapter
 * 1 opened from the detail page, the menu's "next chapter" to chapter 2, then the menu's listen
 * button. The listen page opens on chapter 2, and once the unlock video is watched its service
 * reads chapter 2 aloud.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ListenFromReaderTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void listensToTheChapterTheReaderIsOn() throws Exception {
        Activity main = StartFlow.startToMain();
        assertTrue("the cloud shelf was not offered", StartFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_jump) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_jump).performClick();

        BookDetailActivity.start(main, 101, "test");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, StartFlow.nextStarted(BookDetailActivity.class)).setup().get();
        ListView chapters = detail.findViewById(R.id.lv_chapter_list);
        assertTrue("the chapters did not show", StartFlow.waitFor(() -> chapters.getChildCount() == 3));
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        assertTrue("the book did not open", StartFlow.waitFor(() -> reader.getController().getCurPage() != null));
        // the book opens on its detail page: a page turn goes into chapter 1
        reader.getController().turnNext(false);
        assertTrue("chapter 1 did not open", StartFlow.waitFor(() -> reader.getController().getChapterId() == 10101));
        reader.showMenu();
        reader.findViewById(R.id.read_next_chapter).performClick();
        assertTrue("the reader did not go to chapter 2", StartFlow.waitFor(() -> reader.getController().getChapterId() == 10102));
        // the banner's ad shows first (its animation would run the clock past the page's first event)
        ViewGroup banner = reader.findViewById(R.id.ad_container_banner);
        assertTrue("no banner ad", StartFlow.waitFor(() -> banner.getChildCount() > 0));
        reader.findViewById(R.id.read_listen).performClick();
        assertFalse("the menu stayed open", reader.isMenuShown());

        Intent intent = StartFlow.nextStarted(SpeechActivity.class);
        assertEquals("ReadActivity", intent.getStringExtra(SpeechActivity.KEY_FROM));
        ActivityController<SpeechActivity> page = Robolectric.buildActivity(SpeechActivity.class, intent).create();
        // the service the page started runs before the page's first event, as the system starts it
        Robolectric.buildService(SpeechService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        SpeechActivity listen = page.start().postCreate(null).resume().visible().get();
        TextView title = listen.findViewById(R.id.tv_chapter_title);
        assertTrue("the page did not show chapter 2", StartFlow.waitFor(() -> title.getText().toString().startsWith("Chapter 2")));

        assertTrue("no unlock dialog", StartFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VipUnlockDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.vip_unlock_reward_video).performClick();
        assertTrue("nothing was read after the video", StartFlow.waitFor(() -> SpeechSynthesizer.getInstance().getLastSpoken() != null));
        String spoken = SpeechSynthesizer.getInstance().getLastSpoken();
        assertTrue(spoken, spoken.startsWith("Chapter 2 The Lost Light") && spoken.contains("One lantern drifted away from its stall"));
    }

    /** In scroll mode the page's text starts at the bitmap's top, and so does the read line's mark. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test public void marksTheLineReadAloudWhereScrollModeDrawsIt() {
        TxtEngine engine = new TxtEngine(RuntimeEnvironment.getApplication());
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Bitmap bg = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Bitmap bar = Bitmap.createBitmap(dm.widthPixels, engine.getTopHeight(), Bitmap.Config.ARGB_8888);
        ReadPage page = new ReadPage();
        page.lines.add(new ReadLine("One", 0, false));
        TxtChapter chapter = new TxtChapter();
        engine.drawPage(page, chapter, 0, 1, FlipMode.SCROLL, bg, bar, bar, false, false, null);
        engine.drawSpeech(page, chapter, 0, 1, FlipMode.SCROLL, new PageFrame(bg, null), 2, 0, 3, chapter.getChapterId());
        assertTrue("the read line is not marked", bg.getPixel(dm.widthPixels / 2, 2) != engine.getBgColor());
    }
}
