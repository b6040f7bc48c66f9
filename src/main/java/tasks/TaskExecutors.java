/*
 * Keeps one shared set of executors in the INSTANCE singleton: I/O and background executors from
 * ExecutorFactory, plus an inline one. The static getters return these same objects.
 */
package tasks;

import app.tasks.ExecutorFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final ExecutorService ioExecutor = ExecutorFactory.createIoExecutor();
    public final Executor directExecutor = new DirectExecutor();
    public final Executor backgroundExecutor = ExecutorFactory.createBackgroundExecutor();

    public static ExecutorService getIoExecutor() {
        return INSTANCE.ioExecutor;
    }

    public static Executor getDirectExecutor() {
        return INSTANCE.directExecutor;
    }

    public static Executor getBackgroundExecutor() {
        return INSTANCE.backgroundExecutor;
    }

    public static final class DirectExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            // Runs the command on the calling thread before execute returns, so any exception it
            // throws reaches the caller.
            command.run();
        }
    }
}
