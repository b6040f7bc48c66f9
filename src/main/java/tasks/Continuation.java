package tasks;

/**
 * Interface for a callback that can be used with {@link Task#continueWith(Continuation)} and
 * {@link Task#continueWithTask(Continuation)}.
 */
public interface Continuation<TResult, TContinuationResult> {
    /**
     * Called when the task has completed.
     */
    TContinuationResult then(Task<TResult> task) throws Exception;
}
