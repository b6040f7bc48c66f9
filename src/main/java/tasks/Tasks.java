/*
 * Static helpers to create, combine, run and wait on Task objects. Ready-made tasks come from
 * DateTimeHelper or from EmptyCheckUtils, directly or through TaskCompletionSource. Every varargs
 * overload wraps its arguments in a list for DateTimeHelper's collection methods. callInline and
 * callInBackground pick the direct or I/O executor and pass through call to the shared helper. The
 * two await methods refuse the main thread, block on a LatchListener registered for both success
 * and failure, then read the outcome through DateTimeHelper.getResult.
 */
package tasks;

import app.tasks.DateTimeHelper;
import app.tasks.EmptyCheckUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class Tasks {
    /**
     * Construct a task that is already completed successfully with the specified result.
     */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return DateTimeHelper.forResult(result);
    }

    /**
     * Construct a task that is already failed with the specified exception
     */
    public static <TResult> Task<TResult> forException(Exception exception) {
        TaskCompletionSource<TResult> newTask = new TaskCompletionSource<>();
        // The exception is set before the task is handed out, so callers never see the task
        // without it.
        newTask.setException(exception);
        return newTask.getTask();
    }

    public static <TResult> Task<TResult> createEmptyTask() {
        EmptyCheckUtils<TResult> emptyTask = new EmptyCheckUtils<>();
        // The empty result is set synchronously here, unlike the handler-posted path in
        // TaskCompletionSource.
        emptyTask.setEmptyResult();
        return emptyTask;
    }

    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        return DateTimeHelper.whenAll(tasks);
    }

    public static Task<Void> whenAll(Task<?>... tasks) {
        // Arrays.asList wraps the array without copying, so later changes to the array show
        // through the list.
        return whenAll(Arrays.asList(tasks));
    }

    public static Task<List<Task<?>>> whenAllResult(Collection<? extends Task<?>> tasks) {
        return DateTimeHelper.whenAllResult(tasks);
    }

    public static Task<List<Task<?>>> whenAllResult(Task<?>... tasks) {
        return whenAllResult(Arrays.asList(tasks));
    }

    public static <TResult> Task<List<TResult>> whenAllSuccess(Collection<? extends Task<TResult>> tasks) {
        return DateTimeHelper.whenAllSuccess(tasks);
    }

    public static <TResult> Task<List<TResult>> whenAllSuccess(Task<?>... tasks) {
        return DateTimeHelper.whenAllSuccess(Arrays.asList(tasks));
    }

    public static <TResult> Task<TResult> callInline(Callable<TResult> callable) {
        // The direct executor runs whatever it is given on the calling thread, with no thread
        // switch.
        return call(TaskExecutors.getDirectExecutor(), callable);
    }

    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return call(TaskExecutors.getIoExecutor(), callable);
    }

    /**
     * Returns the result of the provided Task.
     * <p>For use in Background thread.
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        DateTimeHelper.checkNotMainThread("await must not be called on the UI thread");
        // An already complete task is read straight away, without registering any listeners.
        if (task.isComplete()) {
            return DateTimeHelper.getResult(task);
        }
        DateTimeHelper.LatchListener<TResult> listener = new DateTimeHelper.LatchListener<>();
        // Registering for both outcomes lets either a success or a failure release the latch.
        task.addOnSuccessListener(listener).addOnFailureListener(listener);
        // This wait has no time limit; an interrupt ends it with an InterruptedException.
        listener.latch.await();
        return DateTimeHelper.getResult(task);
    }

    /**
     * Returns the result of the provided Task, awaiting up to the specified timeout.
     * <p>For use in Background thread.
     */
    public static <TResult> TResult awaitWithTimeout(Task<TResult> task, long amount,
                                                     TimeUnit timeUnit) throws ExecutionException, InterruptedException,
            TimeoutException {
        DateTimeHelper.checkNotMainThread("await must not be called on the UI thread");
        if (!task.isComplete()) {
            DateTimeHelper.LatchListener<TResult> listener = new DateTimeHelper.LatchListener<>();
            task.addOnSuccessListener(listener).addOnFailureListener(listener);
            // A false return from the timed await means the deadline passed; that becomes a
            // TimeoutException, and the task's outcome is not read.
            if (!listener.latch.await(amount, timeUnit)) {
                throw new TimeoutException("Timed out waiting for Task");
            }
        }
        return DateTimeHelper.getResult(task);
    }

    public static DateTimeHelper helper = new DateTimeHelper();

    public static <TResult> Task<TResult> call(Executor executor, final Callable<TResult> callable) {
        // Delegates to the shared static helper, whose submit decides how the callable runs on the
        // given executor.
        return helper.submit(executor, callable);
    }
}
