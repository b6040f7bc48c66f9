package tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

/**
 * Represents the result of an asynchronous operation.
 */
public abstract class Task<TResult> {
    /**
     * Returns the result of the operation performed by this task.
     */
    public abstract TResult getResult();

    /**
     * Returns the result of the operation performed by this task.
     * @throws E Thrown if the result could not be returned; the type is given by {@code exceptionType}.
     */
    public abstract <E extends Throwable> TResult getResult(Class<E> exceptionType)
            throws E;

    /**
     * Gets the exception that made this task fail.
     */
    public abstract Exception getException();

    public abstract boolean isSuccessful();

    /**
     * Tasks.await and awaitWithTimeout skip waiting and read the result at once when this is true,
     * so it must not turn true before the result or exception is set.
     */
    public abstract boolean isComplete();

    /**
     * Returns true if the task has been canceled.
     */
    public abstract boolean isCanceled();

    /**
     * Each add method returns a Task, so registrations can be chained.
     */
    public abstract Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    /**
     * The executor chooses the callback thread; TaskExecutors.getDirectExecutor runs it on
     * whichever thread calls execute.
     */
    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener);

    /**
     * Tasks.await calls addOnFailureListener on the value returned here, so implementations must
     * not return null.
     */
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener);

    /**
     * These overloads do not delegate to each other, so a subclass must override each overload it
     * needs; any left alone still throws UnsupportedOperationException.
     */
    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> onCompleteListener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> onCompleteListener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> onCompleteListener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    /**
     * Registers a listener to be notified when the task is canceled.
     * Not supported here unless overridden.
     * @param listener The listener to be notified.
     * @return This Task.
     */
    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }

    /**
     * Registers a listener to be notified when the task is canceled.
     * Not supported here unless overridden.
     * @param activity The activity the listener is bound to
     * @param listener The listener to be notified.
     * @return This Task.
     */
    public Task<TResult> addOnCanceledListener(Activity activity,
            OnCanceledListener listener) {
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }

    /**
     * Registers a listener to be notified when the task is canceled.
     * Not supported here unless overridden.
     * @param executor The executor the callback will be invoked on.
     * @param listener The listener to be notified.
     * @return This Task.
     */
    public Task<TResult> addOnCanceledListener(Executor executor,
            OnCanceledListener listener) {
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }

    /**
     * Continues the task with a handler that returns a {@code Task}.
     * Not supported here unless overridden.
     * @param handler A handler that will be called on completion.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(Continuation<TResult, Task<TContinuationResult>> handler) {
        // Overriding only the executor overload leaves this one throwing, since it does not
        // forward to it.
        throw new UnsupportedOperationException("continueWithTask is not implemented");
    }

    /**
     * Continues the task with a handler that returns a {@code Task}.
     * Not supported here unless overridden.
     * @param executor The executor the callback will be invoked on.
     * @param handler  A handler that will be called on completion.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor,
            Continuation<TResult, Task<TContinuationResult>> handler) {
        throw new UnsupportedOperationException("continueWithTask is not implemented");
    }

    /**
     * Continues the task with a handler that returns a value.
     * Not supported here unless overridden.
     * @param handler  A handler that will be called on completion.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> handler) {
        // Same rule as continueWithTask: each overload must be overridden on its own.
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    /**
     * Continues the task with a handler that returns a value.
     * Not supported here unless overridden.
     * @param executor The executor the callback will be invoked on.
     * @param handler  A handler that will be called on completion.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor,
            Continuation<TResult, TContinuationResult> handler) {
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    /**
     * Continues a successful Task with a SuccessContinuation.
     * Not supported here unless overridden.
     * @param continuation The SuccessContinuation that will provide the successful Task.
     */
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(SuccessContinuation<TResult, TContinuationResult> continuation) {
        // Same rule: overriding one onSuccessTask overload does not enable the other.
        throw new UnsupportedOperationException("onSuccessTask is not implemented");
    }

    /**
     * Continues a successful Task with a SuccessContinuation.
     * Not supported here unless overridden.
     * @param executor     The executor to run the {@code SuccessContinuation} on.
     * @param continuation The SuccessContinuation that will provide the successful task.
     */
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor,
            SuccessContinuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException("onSuccessTask is not implemented");
    }
}
