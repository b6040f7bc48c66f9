/*
 * Lists the three work-order push kinds, each binding a raw sound to a notification channel ID and
 * channel name.
 */
package com.dornemex.re.housekeeper.improve.push;

import android.content.Context;
import android.net.Uri;

import com.dornemex.re.housekeeper.R;

public enum WorkOrderType {

    WORK_ORDER_ADD(R.raw.workorder_add, "workorder_add", "com.dornemex.re.housekeeper.push.work.add", "新工单"),
    WORK_ORDER_HANDLE(R.raw.workorder_send, "workorder_send", "com.dornemex.re.housekeeper.push.work.send", "分派工单"),
    WORK_ORDER_URGE(R.raw.woprocess_press, "woprocess_press", "com.dornemex.re.housekeeper.push.work.urge", "催办工单");

    public int resID;
    /**
     * Matches the raw resource file name of the same constant, as workorder_send does for
     * WORK_ORDER_HANDLE.
     */
    public String type;
    public String channelID;
    public String channelName;

    WorkOrderType(int resID, String type, String channelID, String channelName) {
        this.resID = resID;
        this.type = type;
        this.channelID = channelID;
        this.channelName = channelName;
    }


    public Uri getUri(Context context) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resID);
    }

}
