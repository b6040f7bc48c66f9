/*
 * RxJava helpers that release subscriptions, tie a stream to a LifecycleOwner's destroy event, and
 * wrap a stream so a loading or progress view shows while it is subscribed.
 */
package com.dornemex.re.housekeeper.improve.utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

import io.reactivex.disposables.Disposable;
import log.LogUtils;
import io.reactivex.ObservableTransformer;
import app.ui.LoadingView;
import app.ui.ProgressView;

public class RxUtils {

    /**
     * Skips null and already disposed entries. An exception is logged rather than propagated, and
     * it ends the loop for the remaining entries.
     */
    public static void disposeAll(List<Disposable> disposables) {
        try {
            if (!ListUtils.isEmpty(disposables)) {
                for (Disposable disposable : disposables) {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("RxUtils:disposeList", e);
        }
    }

    /**
     * Completes the stream when the owner reaches ON_DESTROY.
     */
    public static <T> LifecycleTransformer<T> bindUntilDestroy(LifecycleOwner owner) {
        return AndroidLifecycle.createLifecycleProvider(owner)
                .bindUntilEvent(Lifecycle.Event.ON_DESTROY);
    }


    /**
     * Because subscribeOn sits below doOnSubscribe, the subscription reaches showLoading on the
     * main thread. doFinally hides the view after completion, error or disposal, so each way the
     * stream ends hides it.
     */
    public static <T> ObservableTransformer<T, T> applyLoadingDialog(LoadingView loadingView) {
        return upstream -> upstream
                .doOnSubscribe(disposable -> loadingView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(loadingView::hideLoading);
    }

    /**
     * Same ordering as applyLoadingDialog, driving a ProgressView instead.
     */
    public static <T> ObservableTransformer<T, T> applyLoadingProgress(ProgressView progressView) {
        return upstream -> upstream
                .doOnSubscribe(disposable -> progressView.showProgress())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(progressView::hideProgress);
    }
}
