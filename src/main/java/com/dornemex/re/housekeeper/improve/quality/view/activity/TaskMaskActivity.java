/*
 * Hosts a QualityTaskDialog over an otherwise empty screen and closes when the dialog is
 * dismissed. The screen is opened either with a task or with a list of image paths. When the
 * dialog reports a task, the task type selects which follow-up screen opens with that task.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.content.Context;
import android.content.Intent;

import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.databinding.ActivityTaskMaskBinding;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTaskBean;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.widget.dialog.QualityTaskDialog;

import java.util.ArrayList;

public class TaskMaskActivity extends SimpleActivity<ActivityTaskMaskBinding> {
    private QualityTaskDialog mQualityTaskDialog;

    /**
     * Takes only image paths and no task, so the dialog is shown without setData.
     */
    public static void show(Context context, ArrayList<String> path) {
        Intent intent = new Intent(context, TaskMaskActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    /**
     * The extra key must match the "qualityTaskBean" key that initData reads.
     */
    public static void show(Context context, QualityTaskBean qualityTaskBean) {
        Intent intent = new Intent(context, TaskMaskActivity.class);
        intent.putExtra("qualityTaskBean", qualityTaskBean);
        context.startActivity(intent);
    }

    @Override
    public ActivityTaskMaskBinding createBinding() {
        return ActivityTaskMaskBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        QualityTaskBean qualityTaskBean = (QualityTaskBean) getIntent().getSerializableExtra("qualityTaskBean");
        ArrayList<String> images = getIntent().getStringArrayListExtra("path");
        // The callback receives the selected task and an integer task type. When the task is null,
        // the screen is not changed.
        mQualityTaskDialog = new QualityTaskDialog(getContext(), (taskBean, taskType) -> {
            if (taskBean != null) {
                // 3 opens close (PAGE_CLOSE), 2 opens rectify, and 1 opens qualify (PAGE_QUALIFIED),
                // as in QualityTaskDetailActivity. Other values do nothing.
                switch (taskType) {
                    case 3:
                        CheckQualifiedActivity.show(this, CheckQualifiedActivity.PAGE_CLOSE, taskBean);
                        break;
                    case 2:
                        QualityRectifyActivity.show(this, taskBean);
                        break;
                    case 1:
                        CheckQualifiedActivity.show(this, CheckQualifiedActivity.PAGE_QUALIFIED, taskBean);
                        break;
                }
            } else {
                ListUtils.isEmpty(images);
            }
        });
        // The dialog is filled only when a task came with the Intent.
        if (qualityTaskBean != null) {
            mQualityTaskDialog.setData(qualityTaskBean);
        }
        // The dismiss listener is set before the dialog is shown, so any dismissal, including one
        // after a follow-up screen opens, finishes this activity.
        mQualityTaskDialog.setOnDismissListener(dialog -> finish());
        mQualityTaskDialog.show();

    }

    @Override
    public void initListener() {

    }
}
