package tasks;

/**
 * Interface for a callback that can be used with {@link Task#onSuccessTask(SuccessContinuation)}.
 */
public interface SuccessContinuation<TResult, TContinuationResult> {
    /**
     * Called with the result of a successfully completed task.
     */
    Task<TContinuationResult> then(TResult result) throws Exception;
}
