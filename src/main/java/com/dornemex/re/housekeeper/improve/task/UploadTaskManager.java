/*
 * Registers an upload-update broadcast receiver on the public context field, which must be set
 * before registerUploadReceiver is called. Both receiver classes read their intent extras; the
 * download receiver stops early when the switch extra is false or missing and then compares the
 * download type against the inspection and maintenance values.
 */
package com.dornemex.re.housekeeper.improve.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dornemex.re.housekeeper.ui.PendingDealActivity;

/**
 * 上传任务管理器
 */
public class UploadTaskManager {
    public Context context;


    /**
     * 注册上传任务监听
     **/
    public void registerUploadReceiver() {
        IntentFilter updateIntentFilter = new IntentFilter();
        BroadcastReceiver updateBroadcastReceiver = new UploadUpdateReceiver();
        updateIntentFilter.addAction("cn.dns.intent.action.bookshelf.upload.update");
        // The receiver instance is not kept in a field, so nothing here can unregister it later.
        context.registerReceiver(updateBroadcastReceiver, updateIntentFilter);

        BroadcastReceiver downloadUpdateBroadcastReceiver = new DownloadUpdateReceiver();
    }

    public class UploadUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean switchBookZipState = intent.getBooleanExtra("upload.book.zip.state.key", false);
            // -1 is the value when the intent carries no upload type.
            int type = intent.getIntExtra("key_upload_type", -1);
        }
    }

    public class DownloadUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PendingDealActivity.DownloadType downloadType = (PendingDealActivity.DownloadType) intent.getSerializableExtra("DownloadType");
            boolean switchState = intent.getBooleanExtra("switch.download.state", false);
            // A missing switch extra reads as false, so the receiver returns here.
            if (!switchState) {
                return;
            }

            if (!PendingDealActivity.DownloadType.INSPECTION.equals(downloadType)) {
                PendingDealActivity.DownloadType.MAINTENANCE.equals(downloadType);
            }
        }
    }

    public void release() {
    }

    public void reset() {
    }
}
