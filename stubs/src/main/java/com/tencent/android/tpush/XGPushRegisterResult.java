/*
 * Stand-in for Tencent's push SDK (TPNS / XG push): the result of a registration, handed to
 * XGPushBaseReceiver.onRegisterResult. No push server is reached here, so nothing creates one.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
