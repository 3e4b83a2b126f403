package com.evveza.common.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared background pool: one thread per core, taking work by priority.
 */
public final class DefaultExecutorSupplier {

    private static volatile DefaultExecutorSupplier instance;

    private final PriorityThreadPoolExecutor backgroundTasks;

    private DefaultExecutorSupplier() {
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(() -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }, "yy-background-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        backgroundTasks = new PriorityThreadPoolExecutor(threads, factory);
    }

    public static DefaultExecutorSupplier getInstance() {
        if (instance == null) {
            synchronized (DefaultExecutorSupplier.class) {
                if (instance == null) {
                    instance = new DefaultExecutorSupplier();
                }
            }
        }
        return instance;
    }

    public ThreadPoolExecutor forBackgroundTasks() {
        return backgroundTasks;
    }
}
