/*
 * Static accessors over RxJava's shared schedulers; no scheduler is created here.
 */
package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava's background schedulers under the names the app calls them by: io work (io, get,
 * scheduler, background, ioPool) and timers and computation (computation, timerPool).
 */
public class IoSchedulers {

    /**
     * io, get, scheduler, background and ioPool all return the same Schedulers.io() pool, which is
     * meant for blocking work, so they are interchangeable.
     */
    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler get() {
        return Schedulers.io();
    }

    public static Scheduler scheduler() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler ioPool() {
        return Schedulers.io();
    }

    /**
     * computation and timerPool both return Schedulers.computation(), a fixed pool meant for work
     * that does not block.
     */
    public static Scheduler computation() {
        return Schedulers.computation();
    }

    public static Scheduler timerPool() {
        return Schedulers.computation();
    }
}
