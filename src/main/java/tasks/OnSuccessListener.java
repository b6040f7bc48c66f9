package tasks;

/**
 * Listener called when the results of a {@link Task} are available and the task has succeeded.
 */
public interface OnSuccessListener<TResult> {
    /**
     * Tasks.await registers one of these, paired with a failure listener, to end its wait.
     */
    void onSuccess(TResult result);
}
