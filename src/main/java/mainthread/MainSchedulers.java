/*
 * Gives callers Android's main-thread scheduler from RxAndroid under several names.
 */
package mainthread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * RxAndroid's main-thread scheduler under the names the app calls it by.
 */
public class MainSchedulers {

    /**
     * All four methods return AndroidSchedulers.mainThread(), so observeOn with any of them
     * delivers on the UI thread, and the name picked makes no difference.
     */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler scheduler() {
        return AndroidSchedulers.mainThread();
    }
}
