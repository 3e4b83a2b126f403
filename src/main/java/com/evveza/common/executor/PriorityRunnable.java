package com.evveza.common.executor;

/**
 * Background work with a priority; subclasses put the work in run().
 */
public abstract class PriorityRunnable implements Runnable {

    private final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority == null ? Priority.MEDIUM : priority;
    }

    public Priority getPriority() {
        return priority;
    }

    /**
     * The base does no work; a subclass may call it before its own.
     */
    @Override
    public void run() {
    }
}
