/*
 * Stand-in for Tencent's push SDK (TPNS / XG push): a notification the SDK has shown, handed to
 * XGPushBaseReceiver.onNotificationShowedResult. No push server is reached here, so nothing creates
 * one.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
