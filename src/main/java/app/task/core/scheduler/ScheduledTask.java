package app.task.core.scheduler;

/**
 * A task handed to {@link TaskScheduler}: it can be cancelled before (or between) its runs.
 */
public interface ScheduledTask {

    void cancel();

    boolean isCancelled();
}
