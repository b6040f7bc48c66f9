/*
 * Turns an RxJava Observer of HttpResponse into success and failure callbacks for subclasses.
 * onSubscribe stores the Disposable in the inherited field. onNext checks response.isSuccess() and
 * calls either onSuccess or both onFailure overloads. onError maps the throwable to a code and a
 * message. Both paths end in onFinish, which disposes the subscription, so onSubscribe must run
 * first.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import com.dornemex.re.housekeeper.improve.common.exception.CustomMsgException;
import com.dornemex.re.housekeeper.improve.common.exception.TokenInvalidateException;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

/**
 * rx请求回调
 *
 */
public abstract class BaseObserver<T> extends HttpCallback implements Observer<HttpResponse<T>> {
    private final String TAG = BaseObserver.class.getSimpleName();
    /**
     * 是否弹出异常信息，默认不显示
     */
    private boolean isShowMsg = false;


    public BaseObserver() {
    }

    public BaseObserver(boolean isShowMsg) {
        this.isShowMsg = isShowMsg;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    /**
     * 完成
     */
    @Override
    public void onComplete() {

    }

    /**
     * 抽象方法，成功回调
     */
    public abstract void onSuccess(T result);

    /**
     * 错误、失败回调
     */
    public void onFailure(HttpResponse<T> response) {
    }

    /**
     * 请求异常
     */
    @Override
    public final void onError(Throwable e) {
        if (isShowMsg) {
            showMsg(getErrorInfo(e));
        }
        // CustomMsgException passes its own message with CUSTOM_ERROR, and any other throwable
        // gets RESPONSE_CODE_ERROR with the text from getErrorInfo. Neither code lies in
        // 9001–9999, so the base onFailure's handleSpecialCode does nothing.
        if (e instanceof CustomMsgException) {
            onFailure(CUSTOM_ERROR, e.getMessage());
        } else if (e instanceof TokenInvalidateException) {
            onFailure(RESPONSE_CODE_ERROR, getErrorInfo(e));
        } else {
            onFailure(RESPONSE_CODE_ERROR, getErrorInfo(e));
        }
        onFinish();
    }

    /**
     * 请求成功
     */
    @Override
    public final void onNext(HttpResponse<T> response) {
        // An exception thrown from these callbacks is printed, not passed to onError, and onFinish
        // is then skipped.
        try {
            if (response.isSuccess()) {
                onSuccess(response.getResult());
            } else {
                onFailure(response.getCode(), response.getMsg());
                onFailure(response);
            }
            onFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
