package tasks;

/**
 * Listener called when a {@link Task} fails due to an exception.
 */
public interface OnFailureListener {
    /**
     * Tasks.await registers one of these, paired with a success listener, to end its wait.
     */
    void onFailure(Exception e);
}
