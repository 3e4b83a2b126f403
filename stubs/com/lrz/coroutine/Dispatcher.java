// Stand-in for the lrz coroutine library's Dispatcher: names the thread a task runs on (the main
// looper, an IO pool or a background pool) and runs tasks there, at once or after a delay.
package com.lrz.coroutine;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public enum Dispatcher {
    MAIN(0), IO(4), BACKGROUND(2);

    private final int poolSize;
    private volatile ScheduledExecutorService pool;
    private volatile Handler handler;

    Dispatcher(int poolSize) {
        this.poolSize = poolSize;
    }

    /** Runs the task on this dispatcher's thread(s). */
    public Future<?> execute(Runnable task) {
        return executeDelay(task, 0);
    }

    /** Runs the task on this dispatcher's thread(s) after the delay; the future cancels it. */
    public Future<?> executeDelay(Runnable task, long delayMillis) {
        if (this == MAIN) {
            FutureTask<Void> future = new FutureTask<>(task, null);
            mainHandler().postDelayed(future, Math.max(0, delayMillis));
            return future;
        }
        return pool().schedule(task, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
    }

    private Handler mainHandler() {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    private ScheduledExecutorService pool() {
        if (pool == null) {
            synchronized (this) {
                if (pool == null) {
                    AtomicInteger count = new AtomicInteger();
                    pool = Executors.newScheduledThreadPool(poolSize, r -> {
                        Thread t = new Thread(r, "lrz-" + name().toLowerCase() + "-" + count.incrementAndGet());
                        t.setDaemon(true);
                        return t;
                    });
                }
            }
        }
        return pool;
    }
}
