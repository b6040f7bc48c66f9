/*
 * A callback interface with a single method, so a lambda can implement it.
 */
package app.net;

/**
 * 网络状态变化的回调：status 为 ConnectivityManager 的网络类型，-1 表示无网络。
 */
public interface StatusCallback {

    void onStatusChanged(int status);
}
