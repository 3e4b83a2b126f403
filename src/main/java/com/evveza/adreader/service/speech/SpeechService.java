package com.evveza.adreader.service.speech;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.baidu.tts.client.SpeechSynthesizer;
import com.evveza.ad.reader.event.SpeechControlEvent;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.DLChapterResult;
import com.evveza.adreader.logic.event.PermissionEvent;
import com.evveza.adreader.logic.event.SpeechNoticeEvent;
import com.evveza.adreader.logic.event.TxtChapterEvent;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.db.AppDataDb;
import com.evveza.adreader.util.PlaybackUtil;
import com.evveza.adreader.util.manager.PlaybackManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.reader.loader.ListenTimer;
import app.reader.loader.TxtChapter;

/**
 * Reads a book aloud: driven by the listen page's control events (open, go to, next/previous
 * chapter, pause, play, settings changed, unlocked), it loads the chapter and hands its text to
 * the speech synthesizer, telling the page which chapter is read (TxtChapterEvent). Without
 * listening permission nothing is read and the page is asked to get it (PermissionEvent).
 *
 * State of reading aloud shared with the reader: useNetAudio when the voice comes from the net,
 * timingType the chosen stop timer (0 none).
 */
public class SpeechService extends Service {
    public static volatile boolean useNetAudio;
    public static volatile int timingType;

    private static final String KEY_BOOK_ID = "keyBookId";
    private static final String KEY_TTS_CONFIG = "keyTtsConfig";

    private int bookId;
    private int chapterId;
    private TtsConfigBean ttsConfig;
    /** Credits the listening time while the book is read aloud (reader: listen time). */
    private final ListenTimer listenTimer = new ListenTimer();

    /**
     * Starts (or hands a new book to) the service.
     */
    public static void start(Context context, int bookId, TtsConfigBean ttsConfig) {
        Intent intent = new Intent(context, SpeechService.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        intent.putExtra(KEY_TTS_CONFIG, ttsConfig);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AppDataDb.setSpeechRunning(true);
        listenTimer.setListener(new ListenTimer.TimerListener() {
            @Override
            public int bookId() {
                return bookId;
            }

            @Override
            public int chapterId() {
                return chapterId;
            }
        });
        listenTimer.startTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int newBookId = intent.getIntExtra(KEY_BOOK_ID, 0);
            if (newBookId != bookId) {
                bookId = newBookId;
                chapterId = 0;
            }
            ttsConfig = (TtsConfigBean) intent.getSerializableExtra(KEY_TTS_CONFIG);
        }
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        listenTimer.stopTimer();
        SpeechSynthesizer.getInstance().stop();
        PlaybackManager.getInstance().setPlaying(false);
        PlaybackManager.getInstance().setStarted(false);
        AppDataDb.setSpeechRunning(false);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSpeechControlEvent(SpeechControlEvent event) {
        switch (event.getControlType()) {
            case "openChapter":
                // the chapter the page was opened on (0: the one kept, or the book's first)
                if (event.getChapterId() > 0) {
                    chapterId = event.getChapterId();
                }
                speak(chapterId);
                break;
            case "play":
            case "set":
            case "rewardSuccess":
            case "buyBookSucceed":
                speak(chapterId);
                break;
            case "gotoChapter":
                speak(event.getChapterId());
                break;
            case "gotoPreChapter":
            case "gotoNextChapter":
                moveChapter("gotoNextChapter".equals(event.getControlType()));
                break;
            case "saveChapterId":
                if (event.getChapterId() > 0) {
                    chapterId = event.getChapterId();
                }
                break;
            case "pause":
                SpeechSynthesizer.getInstance().pause();
                PlaybackManager.getInstance().setPlaying(false);
                break;
            default:
                break;
        }
    }

    private void moveChapter(boolean next) {
        TxtChapter current = loadChapter(chapterId);
        int target = current == null ? 0 : (next ? current.getNextChapterId() : current.getPrevChapterId());
        if (target == 0) {
            EventBus.getDefault().post(new SpeechNoticeEvent(next ? "no_next_chapter" : "no_pre_chapter"));
            return;
        }
        speak(target);
    }

    /**
     * Reads chapter id aloud (0: the book's first chapter), when listening is allowed.
     */
    private void speak(int id) {
        if (bookId == 0) {
            return;
        }
        if (!PlaybackUtil.hasListenPermission(this)) {
            SpeechSynthesizer.getInstance().pause();
            PlaybackManager.getInstance().setPlaying(false);
            EvveZaApplication.playState = "iflyPause";
            EventBus.getDefault().post(new PermissionEvent("requestPermission"));
            return;
        }
        TxtChapter chapter = loadChapter(id);
        if (chapter == null) {
            return;
        }
        chapterId = chapter.getChapterId();
        EventBus.getDefault().post(new TxtChapterEvent(chapter));
        if (chapter.getPayInfo() != null) {
            // a chapter held back for payment is not read; the page shows its paying cover
            PlaybackManager.getInstance().setPlaying(false);
            return;
        }
        SpeechSynthesizer synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.resume();
        synthesizer.speak(chapter.getTitle() + "\n" + chapter.getContent());
        PlaybackManager.getInstance().setStarted(true);
        PlaybackManager.getInstance().setPlaying(true);
        EvveZaApplication.playState = "iflyPlaying";
    }

    private TxtChapter loadChapter(int id) {
        if (id == 0) {
            List<ChapterInfo> chapters = ChapterApi.instance().downloadChapterList(this, bookId, false, false);
            if (chapters == null || chapters.isEmpty()) {
                return null;
            }
            id = chapters.get(0).getChapterID();
        }
        DLChapterResult result = ChapterApi.instance().downloadChapter(this, bookId, "", id, false, true);
        TxtChapter chapter = new TxtChapter();
        if (result == null || (result.code == 0)) {
            return null;
        }
        return chapter.load(this, bookId, id, result.payInfo, null, null) ? chapter : null;
    }

    public TtsConfigBean getTtsConfig() {
        return ttsConfig;
    }
}
