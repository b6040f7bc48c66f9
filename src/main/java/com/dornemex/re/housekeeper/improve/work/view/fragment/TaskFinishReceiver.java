/*
 * Reacts to the child-task broadcast that WorkFragment registers for when an offline inspection or
 * maintenance upload ends. It clears the matching uploading flag in the fragment's shared
 * mSubmitDataBean and recounts the records still stored offline. It then writes that count back to
 * the bean and, if the submit dialog is showing, refreshes it with uploading set to false. The
 * receiver holds the fragment directly and reads its package-private fields, so it only works with
 * a WorkFragment instance.
 */
package com.dornemex.re.housekeeper.improve.work.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornemex.re.housekeeper.improve.common.utils.OfflineUtils;
import com.dornemex.re.housekeeper.improve.todo.bean.TaskType;

import log.LogUtils;

import io.reactivex.Observable;

import app.rx.RxTransformers;

public class TaskFinishReceiver extends BroadcastReceiver {
  private final WorkFragment fragment;

  public TaskFinishReceiver(WorkFragment fragment) {
    this.fragment = fragment;
  }

  @SuppressLint("CheckResult")
  @Override
  public void onReceive(Context context, Intent intent) {
    Object extra = intent.getSerializableExtra("key_task_type");
    // Broadcasts without a TaskType under "key_task_type", including a missing extra, are ignored;
    // task types other than the two upload cases fall through the switch with no effect.
    if (!(extra instanceof TaskType)) {
      return;
    }
    TaskType taskType = (TaskType) extra;
    switch (taskType) {
      case INSPECTION_UPLOAD:
        fragment.mSubmitDataBean.isInsUploading = false;
        // The count is read from OfflineUtils inside the Observable and applied in the subscriber.
        // Errors are only logged, so a failed count leaves the previous value in the bean and the
        // dialog.
        Observable.<Integer>create(emitter -> {
          emitter.onNext(OfflineUtils.getInspectCount());
          emitter.onComplete();
        }).compose(RxTransformers.ioMainObservableTransformer()).subscribe(count -> {
          fragment.mSubmitDataBean.inspectionCount = count;
          if (fragment.mSubmitTaskDialog != null && fragment.mSubmitTaskDialog.isShowing()) {
            fragment.mSubmitTaskDialog.setInspectionData(count, false);
          }
        }, LogUtils::logError);
        break;
      case MAINTENANCE_UPLOAD:
        fragment.mSubmitDataBean.isMainUploading = false;
        // Same flow as the inspection branch, for maintenance records and the maintenance row of
        // the dialog.
        Observable.<Integer>create(emitter -> {
          emitter.onNext(OfflineUtils.getMaintainCount());
          emitter.onComplete();
        }).compose(RxTransformers.ioMainObservableTransformer()).subscribe(count -> {
          fragment.mSubmitDataBean.maintenanceCount = count;
          if (fragment.mSubmitTaskDialog != null && fragment.mSubmitTaskDialog.isShowing()) {
            fragment.mSubmitTaskDialog.setMaintenanceData(count, false);
          }
        }, LogUtils::logError);
        break;
    }
  }
}
