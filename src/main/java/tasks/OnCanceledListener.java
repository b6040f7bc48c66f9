package tasks;

/**
 * Listener called when a {@link Task} is canceled.
 */
public interface OnCanceledListener {
    /**
     * Task's default addOnCanceledListener methods throw unless a subclass overrides them.
     */
    void onCanceled();
}
