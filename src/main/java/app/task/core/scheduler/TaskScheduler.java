package app.task.core.scheduler;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lrz.coroutine.Dispatcher;

import app.base.task.core.AsyncTask2;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on a dispatcher: MAIN is the UI thread, IO a pool for blocking work, BACKGROUND a pool
 * for computation. Every call returns a {@link ScheduledTask} that can cancel the work.
 */
public final class TaskScheduler {

    private static final String TAG = "TaskScheduler";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ScheduledExecutorService IO =
            Executors.newScheduledThreadPool(4, factory("task-io"));

    private static final ScheduledExecutorService BACKGROUND =
            Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), factory("task-bg"));

    private TaskScheduler() {
    }

    private static ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    // ------------------------------------------------------------------ work with a result

    /** Wraps work that yields a value; start it with subscribe(...).execute(dispatcher). */
    public static <T> AsyncTask2<T> create(AsyncTask2<T> task) {
        return task;
    }

    public static <T> AsyncTask2<T> submitTask(AsyncTask2<T> task) {
        return task;
    }

    // ------------------------------------------------------------------ run now

    public static ScheduledTask execute(Dispatcher dispatcher, Runnable runnable) {
        return schedule(dispatcher, runnable, 0L);
    }

    public static ScheduledTask post(Dispatcher dispatcher, Runnable runnable) {
        return schedule(dispatcher, runnable, 0L);
    }

    public static ScheduledTask run(Dispatcher dispatcher, Runnable runnable) {
        return schedule(dispatcher, runnable, 0L);
    }

    public static ScheduledTask runOn(Dispatcher dispatcher, Runnable runnable) {
        return schedule(dispatcher, runnable, 0L);
    }

    public static ScheduledTask schedule(Dispatcher dispatcher, Runnable runnable) {
        return schedule(dispatcher, runnable, 0L);
    }

    // ------------------------------------------------------------------ run once after a delay

    public static ScheduledTask delay(Dispatcher dispatcher, Runnable runnable, long delayMillis) {
        return schedule(dispatcher, runnable, delayMillis);
    }

    public static ScheduledTask executeDelayed(Dispatcher dispatcher, Runnable runnable, long delayMillis) {
        return schedule(dispatcher, runnable, delayMillis);
    }

    public static ScheduledTask postDelayed(Dispatcher dispatcher, Runnable runnable, long delayMillis) {
        return schedule(dispatcher, runnable, delayMillis);
    }

    public static ScheduledTask runDelayed(Dispatcher dispatcher, Runnable runnable, long delayMillis) {
        return schedule(dispatcher, runnable, delayMillis);
    }

    public static ScheduledTask schedule(Dispatcher dispatcher, Runnable runnable, long delayMillis) {
        Task task = new Task(runnable, 0L);
        task.start(dispatcher, Math.max(0L, delayMillis));
        return task;
    }

    // ------------------------------------------------------------------ run repeatedly

    /** Runs every periodMillis, the first time one period from now, until cancelled. */
    public static ScheduledTask interval(Dispatcher dispatcher, Runnable runnable, long periodMillis) {
        Task task = new Task(runnable, Math.max(1L, periodMillis));
        task.start(dispatcher, Math.max(1L, periodMillis));
        return task;
    }

    public static ScheduledTask repeat(Dispatcher dispatcher, Runnable runnable, long periodMillis) {
        return interval(dispatcher, runnable, periodMillis);
    }

    public static ScheduledTask runRepeating(Dispatcher dispatcher, Runnable runnable, long periodMillis) {
        return interval(dispatcher, runnable, periodMillis);
    }

    // ------------------------------------------------------------------

    private static final class Task implements ScheduledTask, Runnable {

        private final Runnable body;
        private final long period;
        private volatile boolean cancelled;
        private Dispatcher dispatcher;
        private Future<?> future;

        Task(Runnable body, long period) {
            this.body = body;
            this.period = period;
        }

        void start(Dispatcher on, long delay) {
            dispatcher = on;
            if (on == Dispatcher.MAIN) {
                if (delay <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
                    run();
                } else {
                    MAIN.postDelayed(this, delay);
                }
                return;
            }
            ScheduledExecutorService pool = on == Dispatcher.IO ? IO : BACKGROUND;
            synchronized (this) {
                future = period > 0
                        ? pool.scheduleAtFixedRate(this, delay, period, TimeUnit.MILLISECONDS)
                        : pool.schedule(this, delay, TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public void run() {
            if (cancelled || body == null) {
                return;
            }
            try {
                body.run();
            } catch (RuntimeException e) {
                Log.e(TAG, "task failed", e);
                if (dispatcher == Dispatcher.MAIN) {
                    throw e;
                }
            }
            if (period > 0 && !cancelled && dispatcher == Dispatcher.MAIN) {
                MAIN.postDelayed(this, period);
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            MAIN.removeCallbacks(this);
            synchronized (this) {
                if (future != null) {
                    future.cancel(false);
                }
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
