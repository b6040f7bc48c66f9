/*
 * Stand-in for Tencent's push SDK (TPNS / XG push): the callback of a push operation such as
 * unregisterPush.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
