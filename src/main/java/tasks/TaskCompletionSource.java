/*
 * The producer side of a Task: it owns one EmptyCheckUtils, forwards results and exceptions to it,
 * and returns it as the Task.
 */
package tasks;

import app.tasks.EmptyCheckUtils;

public class TaskCompletionSource<TResult> {
    public final EmptyCheckUtils<TResult> task;

    public TaskCompletionSource() {
        task = new EmptyCheckUtils<>();
    }

    public TaskCompletionSource(final MainThreadHandler handler) {
        task = new EmptyCheckUtils<>();
        // With a handler, the empty result is set only when the handler runs the posted Runnable,
        // not during construction.
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.setEmptyResult();
            }
        });
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
