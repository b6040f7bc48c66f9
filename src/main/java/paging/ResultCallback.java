/*
 * Interface only; implementations branch on the integer code, so the first-page and next-page
 * cases must be kept apart when handling it.
 */
package paging;

/**
 * Receives the results of a paged list's background tasks on the UI thread. Codes for
 * onTaskResult: 1 first page ok, 2 next page ok, 3 first page failed, 4 next page failed; for
 * onRefreshResult: 2 ok, 4 failed.
 */
public interface ResultCallback<R> {

    void onTaskResult(int code, R result);

    /**
     * A refresh reuses the codes 2 and 4 of onTaskResult, so the same ok and failed branches can
     * serve both.
     */
    void onRefreshResult(int code, R result);
}
