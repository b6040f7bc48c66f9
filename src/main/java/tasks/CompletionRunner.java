/*
 * Marks a shared CompletionGate completed and runs its queued Runnables under the gate's lock, and
 * exposes that gate as a MainThreadHandler.
 */
package tasks;

import app.tasks.CompletionGate;

public class CompletionRunner {
    public CompletionGate state = new CompletionGate();

    public void runPending() {
        if (!this.state.completed) {
            synchronized (this.state.lock) {
                // The flag is checked again under the lock so that two racing callers cannot both
                // run the queue.
                if (this.state.completed) {
                    return;
                }
                this.state.completed = true;
                for (Runnable handler : this.state.pendingRunnables) {
                    handler.run();
                }
            }
        }
    }

    public MainThreadHandler getHandler() {
        return this.state;
    }
}
