package com.evveza.common.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A fixed pool whose queue hands out higher-priority work first, and equal priorities in
 * submission order.
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    public PriorityThreadPoolExecutor(int threads, ThreadFactory factory) {
        super(threads, threads, 60L, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), factory);
        allowCoreThreadTimeOut(true);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new PriorityFutureTask<>(runnable, value, priorityOf(runnable));
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new PriorityFutureTask<>(callable, Priority.MEDIUM);
    }

    @Override
    public void execute(Runnable command) {
        if (command instanceof PriorityFutureTask) {
            super.execute(command);
        } else {
            super.execute(newTaskFor(command, null));
        }
    }

    private static Priority priorityOf(Runnable runnable) {
        return runnable instanceof PriorityRunnable ? ((PriorityRunnable) runnable).getPriority() : Priority.MEDIUM;
    }

    static final class PriorityFutureTask<T> extends FutureTask<T> implements Comparable<PriorityFutureTask<?>> {

        private final Priority priority;
        private final long sequence = SEQUENCE.getAndIncrement();

        PriorityFutureTask(Runnable runnable, T value, Priority priority) {
            super(runnable, value);
            this.priority = priority;
        }

        PriorityFutureTask(Callable<T> callable, Priority priority) {
            super(callable);
            this.priority = priority;
        }

        @Override
        public int compareTo(PriorityFutureTask<?> other) {
            int byPriority = other.priority.ordinal() - priority.ordinal();
            return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
        }
    }
}
