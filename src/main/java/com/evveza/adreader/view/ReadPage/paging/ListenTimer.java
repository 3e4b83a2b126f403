/*
 * Counts listening time. While started, a handler message fires every intervalSeconds (2 s). Each
 * time, if the application's play state is the listening state and the playback manager reports
 * playing, the interval is added to the app's listen total, together with the book and chapter ids
 * from ChapterSource. start posts the first tick, every tick posts the next one, and stop removes
 * all pending ticks.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.util.manager.PlaybackManager;

public class ListenTimer {
    private Context context;
    private int intervalSeconds;
    /**
     * When unset, the time is credited with book and chapter ids of 0.
     */
    private ChapterSource chapterSource;

    public interface ChapterSource {
        int bookId();
        int chapterId();
    }

    public void setChapterSource(ChapterSource chapterSource) {
        this.chapterSource = chapterSource;
    }

    @SuppressLint("HandlerLeak")
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    if (EvveZaApplication.playState.equals("iflyPlaying")
                            && PlaybackManager.getInstance().isPlaying()) {
                        int bookId = 0;
                        int chapterId = 0;

                        if (chapterSource != null) {
                            bookId = chapterSource.bookId();
                            chapterId = chapterSource.chapterId();
                        }

                        EvveZaApplication.getInstance().incrListenSeconds(intervalSeconds, bookId, chapterId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Posted outside the try block, so a failed or skipped credit does not break the
                // chain of ticks.
                tickHandler.sendEmptyMessageDelayed(1, intervalSeconds * 1000);
            }
        }
    };

    public ListenTimer(Context context) {
        this.context = context;
        intervalSeconds = 2;
    }

    public boolean start() {
        // Shown code only ever sets the interval to 2, so this returns true after posting the
        // first tick.
        if (intervalSeconds <= 0) {
            return false;
        }
        tickHandler.sendEmptyMessageDelayed(1, intervalSeconds * 1000);

        return true;
    }

    public void stop() {
        tickHandler.removeCallbacksAndMessages(null);
    }
}
