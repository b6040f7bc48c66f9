/*
 * Turns each CqResponse from an RxJava stream, or any stream error, into a DataResult with a
 * ResponseStatus, and hands it to the subclass through postResult. Errors become localized
 * messages chosen by exception type. A reply whose error_code is 1 also clears the stored token
 * and shows a RefreshTokenDialog over the current activity. A main-looper Handler lets showMsg
 * toast from any thread.
 */
package com.dornemex.re.housekeeper.improve.cq.common.http.bean;

import android.app.Dialog;
import android.net.ParseException;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.retrofit.CustomException;
import com.dornemex.re.housekeeper.improve.utils.CqConfigPrefs;
import com.dornemex.re.housekeeper.utils.ToastUtils2;

import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;

import org.json.JSONException;

import androidx.annotation.NonNull;

import log.LogUtils;

import app.activity.stack.ActivityStack;
import app.login.RefreshTokenDialog;

public abstract class DataResultObserver<T> implements Observer<CqResponse<T>> {

    /**
     * Bound to the main looper in the constructor, so toasts posted through it run on the UI
     * thread.
     */
    private final Handler mHandler;

    public DataResultObserver() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static String getString(int resId) {
        return KingdeeApp.getContext().getResources().getString(resId);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    /**
     * Starts from the generic network message and narrows it. Parse failures get the parse text,
     * CustomException keeps its own message, and a timeout, refused connection or unknown host
     * gets the connection text. The result has null data and success false.
     */
    @Override
    public void onError(@NonNull Throwable e) {
        LogUtils.logError("网络请求", e);
        String message = getString(R.string.network_common_err);
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            message = getString(R.string.network_parse_err);
        } else if (e instanceof CustomException) {
            message = e.getMessage();
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
            message = getString(R.string.network_connect_err);
        }

        ResponseStatus resultStatus = new ResponseStatus(false, message);
        DataResult<T> dataResult = new DataResult<>(null, resultStatus);
        postResult(dataResult);
    }

    @Override
    public void onComplete() {

    }

    /**
     * A null or empty message falls back to the generic network error text.
     */
    public void showMsg(String message) {
        mHandler.post(() -> {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils2.showToastMessage(KingdeeApp.getContext(), message);
            } else {
                ToastUtils2.showToastResource(KingdeeApp.getContext(), R.string.network_common_err);
            }
        });
    }

    /**
     * Declared final, so subclasses receive results only through postResult. A failed reply keeps
     * its message, while a successful one carries a null message.
     */
    @Override
    public final void onNext(@NonNull CqResponse<T> response) {
        boolean success = false;
        String msg = null;
        if (response.isSuccess()) {
            success = true;
        } else {
            msg = response.message;
        }

        // error_code 1 is handled whether or not the reply succeeded. The token is cleared before
        // the dialog is built, and if building or showing the dialog throws, the error is only
        // logged and the result is still posted below.
        if (response.error_code == 1) {
            try {
                CqConfigPrefs.putString("token", "");
                final Dialog dialog = new RefreshTokenDialog(ActivityStack.getInstance().currentActivity());
                dialog.show();
                dialog.setOnDismissListener(dialog1 -> {
                });
            } catch (Exception e) {
                LogUtils.logError("登录失效", e);
            }
        }

        // Posted in every case, so each onNext yields exactly one postResult call, on the thread
        // that delivered the item.
        ResponseStatus resultStatus = new ResponseStatus(success, msg);
        DataResult<T> dataResult = new DataResult<>(response.data, resultStatus);
        postResult(dataResult);
    }

    public abstract void postResult(DataResult<T> result);

}
