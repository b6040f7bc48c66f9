/*
 * The url argument is the string handed on with that broadcast.
 */
package listener;

/**
 * A home-screen page told that the offline task started from an action url has finished (the
 * "action_task_finish" broadcast, passed on by MainActivity).
 */
public interface UrlFinishListener {
    void onFinishUrl(String url);
}
