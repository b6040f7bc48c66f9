/*
 * Base RxJava Observer whose onSubscribe and onComplete do nothing, leaving subclasses only onNext
 * and onError.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

public abstract class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onComplete() {}
}
