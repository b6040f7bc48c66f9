/*
 * A shared base for request callbacks: it holds the subscription's Disposable, turns failures into
 * user-visible text and toasts, and reacts to special response codes. onFailure runs
 * handleSpecialCode, which for codes 9001 through 9999 shows the login hint and calls
 * LogoutHelper.logout on the Android main thread. onFinish disposes the subscription. isFinish
 * reports true once the subscription is disposed or if it was never set. The static helpers read
 * strings and show toasts through the application context.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import android.net.ParseException;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.exception.CustomMsgException;
import com.dornemex.re.housekeeper.improve.utils.LogoutHelper;

import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observable;

import org.json.JSONException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import log.LogUtils;

import retrofit2.HttpException;

/**
 * OKHttp请求回调（网络请求成功失败回调、返回码回调）
 */
public abstract class HttpCallback {
    /**
     * Subclasses such as BaseObserver assign this in onSubscribe; onFinish expects it to be
     * non-null.
     */
    protected Disposable disposable;
    protected final int RESPONSE_CODE_ERROR = -1001;
    protected final int CUSTOM_ERROR = 4005;

    /**
     * 错误、失败回调，处理特殊返回码
     */
    public void onFailure(int code, String msg) {
        handleSpecialCode(code);
    }

    /**
     * 结束回调
     */
    public void onFinish() {
        // The isDisposed check makes repeated onFinish calls harmless.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 错误信息显示，不处理错误类型
     */
    public static void showMsg(String msg) {
        // When msg is null or empty, the generic network_error text is shown instead.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(KingdeeApp.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(KingdeeApp.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 返回更细致的网络请求错误原因
     *
     * @param e 异常
     */
    public static String getErrorInfo(Throwable e) {
        // Because info starts as the generic text, any throwable outside the listed types, such as
        // a plain IOException, still yields a message.
        String info = getString(R.string.network_error);
        if (e.getMessage() != null) {
            LogUtils.logInfo(e.getMessage());
        }
        if (e instanceof HttpException) {
            info = getString(R.string.network_common_err);
        } else if (e instanceof CustomMsgException) {
            // This returns the exception's own message, which may be null; showMsg then falls back
            // to the generic text.
            info = e.getMessage();
        } else if (e instanceof com.google.gson.JsonParseException
                || e instanceof org.json.JSONException
                || e instanceof ParseException) {
            info = getString(R.string.network_parse_err);
        } else if ((e instanceof SocketTimeoutException)
                || (e instanceof java.net.ConnectException)
                || (e instanceof java.net.UnknownHostException)) {
            info = getString(R.string.network_connect_err);
        }
        return info;
    }

    /**
     * 获取字符
     */
    public static String getString(int id) {
        return KingdeeApp.getContext().getResources().getString(id);
    }

    /**
     * 根据某些返回码执行相应操作
     */
    public static void handleSpecialCode(int code) {
        //登录失效，提示并退出登录
        if (9000 < code && code <= 9999) {
            // The toast and the logout run inside an Observable that is subscribed on the main
            // thread, so this method can be called from any thread.
            Observable.create(emitter -> {
                showMsg(KingdeeApp.getContext().getString(R.string.login_time_out_hint));
                LogoutHelper.logout();
                emitter.onComplete();
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    }

    /**
     * 是否结束
     */
    public static boolean isFinish(HttpCallback callback) {
        // A null callback counts as finished.
        return callback == null || callback.isFinish();
    }

    /**
     * 是否结束
     */
    public boolean isFinish() {
        return disposable == null || disposable.isDisposed();
    }
}
