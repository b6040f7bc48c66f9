/*
 * Wraps RxJava scheduler switching into reusable transformers: upstream work subscribes on the io
 * pool, and results arrive either on the main thread or stay on io.
 */
package app.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for the app's requests, applied with compose().
 */
public class RxTransformers {

    /** Work on an io thread, results on the main thread: for screens. */
    public static <T> ObservableTransformer<T, T> ioMainObservableTransformer() {
        // subscribeOn moves the subscription, and so the request, onto the io pool. observeOn then
        // moves every later emission and error to the main thread, so downstream code may touch
        // views.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Work and results both on io threads: for services and background requests. */
    public static <T> ObservableTransformer<T, T> ioOtherObservableTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * An alias of the io-to-main transformer, as is transformer(); each call builds a new
     * transformer.
     */
    public static <T> ObservableTransformer<T, T> defaultTransformer() {
        return ioMainObservableTransformer();
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return ioMainObservableTransformer();
    }
}
