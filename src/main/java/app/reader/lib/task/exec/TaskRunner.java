package app.reader.lib.task.exec;

import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.lrz.coroutine.Dispatcher;

/**
 * Runs a task on one of the app's dispatchers.
 */
public class TaskRunner {

    public static void run(Dispatcher dispatcher, Runnable task) {
        if (dispatcher == Dispatcher.MAIN) {
            YYHandler.getInstance().runOnUi(task);
        } else {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.MEDIUM) {
                @Override
                public void run() {
                    task.run();
                }
            });
        }
    }
}
