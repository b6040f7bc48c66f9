/*
 * Stand-in for Tencent's push SDK (TPNS / XG push): what the SDK puts under the
 * "tag.tpush.NOTIFIC" extra of the activity a clicked notification opens.
 */
package com.tencent.android.tpush;

import java.io.Serializable;

/**
 * This stub has no getters; the SDK's class has getters such as getTitle, getContent and
 * getCustomContent.
 */
public class XGPushClickedResult implements Serializable {
}
