/*
 * Callback with one no-argument method that runs an action.
 */
package app.view.listener;

public interface ActionCallback {
    public void execute();
}
