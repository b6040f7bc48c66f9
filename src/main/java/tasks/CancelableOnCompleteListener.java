/*
 * Completion callback for a Task that can also be cancelled.
 */
package tasks;

public interface CancelableOnCompleteListener<TResult> {
    void cancel();

    void onComplete(Task<TResult> task);
}
