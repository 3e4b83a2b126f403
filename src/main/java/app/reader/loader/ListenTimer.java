/*
 * Runs a repeating tick every intervalSeconds on a Handler. While listen playback is active, each
 * tick adds the interval to the listening time kept by ReadTimeTracker for the book and chapter
 * the listener reports.
 */
package app.reader.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evveza.adreader.activity.EvveZaApplication;

import app.reader.stats.ReadTimeTracker;
import app.reader.main.util.listen.ListenManager;

public class ListenTimer {

    public int intervalSeconds = 2;
    public TimerListener listener;

    /**
     * Posts the first tick, or returns false without scheduling when intervalSeconds is 0 or less.
     * Each call starts its own chain of ticks, and stopTimer removes all of them.
     */
    public boolean startTimer() {
        if (intervalSeconds <= 0) {
            return false;
        }
        timerHandler.sendEmptyMessageDelayed(1, intervalSeconds * 1000L);
        return true;
    }

    @SuppressLint("HandlerLeak")
    private final Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    if (EvveZaApplication.playState.equals("iflyPlaying")
                            && ListenManager.getInstance().isListening()) {
                        int bookId = 0;
                        int chapterId = 0;
                        if (listener != null) {
                            bookId = listener.bookId();
                            chapterId = listener.chapterId();
                        }
                        ReadTimeTracker.getInstance().recordListenTime(intervalSeconds, bookId, chapterId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The next tick is posted even when recording throws, so the chain continues until
                // stopTimer.
                timerHandler.sendEmptyMessageDelayed(1, intervalSeconds * 1000L);
            }
        }
    };

    public void setListener(TimerListener listenerTimerListener) {
        this.listener = listenerTimerListener;
    }

    public interface TimerListener {
        int bookId();

        int chapterId();
    }

    public void stopTimer() {
        timerHandler.removeCallbacksAndMessages(null);
    }
}
