package tasks;

/**
 * Listener called when a {@link Task} completes.
 */
public interface OnCompleteListener<TResult> {
    /**
     * The default addOnCompleteListener methods in Task throw; only overriding subclasses accept
     * this listener.
     */
    void onComplete(Task<TResult> task);
}
