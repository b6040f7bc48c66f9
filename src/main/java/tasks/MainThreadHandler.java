/*
 * Abstract hook for posting Runnables and checking for the main thread.
 */
package tasks;

public abstract class MainThreadHandler {
    public abstract MainThreadHandler post(Runnable runnable);

    public abstract boolean isMainThread();
}
