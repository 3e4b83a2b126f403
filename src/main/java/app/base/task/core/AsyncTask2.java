package app.base.task.core;

import com.lrz.coroutine.Dispatcher;

import app.task.core.scheduler.ScheduledTask;
import app.task.core.scheduler.TaskScheduler;

/**
 * A unit of work that produces a value: submit() runs on the dispatcher given to execute, and the
 * value is handed to the subscriber on the dispatcher given to subscribe (the main thread by
 * default). Nothing is delivered once the task is cancelled.
 */
public abstract class AsyncTask2<T> {

    public interface Callback<T> {
        void onResult(T result);
    }

    private Dispatcher resultDispatcher = Dispatcher.MAIN;
    private Callback<T> callback;
    private volatile ScheduledTask running;

    /**
     * The work itself; runs on the execute dispatcher.
     */
    public abstract T submit();

    /**
     * The value is handed over on the main thread.
     */
    public AsyncTask2<T> subscribe(Callback<T> callback) {
        return subscribe(Dispatcher.MAIN, callback);
    }

    public AsyncTask2<T> subscribe(Dispatcher dispatcher, Callback<T> callback) {
        this.resultDispatcher = dispatcher;
        this.callback = callback;
        return this;
    }

    /**
     * The work runs on the IO dispatcher.
     */
    public ScheduledTask execute() {
        return execute(Dispatcher.IO);
    }

    public ScheduledTask execute(Dispatcher dispatcher) {
        running = TaskScheduler.execute(dispatcher, () -> {
            T result = submit();
            Callback<T> target = callback;
            if (target != null && (running == null || !running.isCancelled())) {
                TaskScheduler.execute(resultDispatcher, () -> target.onResult(result));
            }
        });
        return running;
    }
}
