/*
 * Bottom sheet summarizing offline inspection and maintenance tasks that are waiting to be
 * uploaded. setData stores the counts and shows them, each with its own progress bar. show() wires
 * each row tap to its upload screen and the submit button to the combined upload action, then
 * opens the sheet. The submit handler reads the stored bean, so setData must run before the button
 * is tapped.
 */
package com.dornemex.re.housekeeper.improve.work.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dornemex.re.housekeeper.databinding.DialogSubmitTaskBinding;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMainUploadActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatUploadActivity;
import com.dornemex.re.housekeeper.improve.todo.common.TodoManager;
import com.dornemex.re.housekeeper.improve.work.bean.SubmitDataBean;
import com.dornemex.re.housekeeper.utils.ToastUtils2;

/**
 * 提交任务对话框，包含巡检任务和养护任务
 */
public class SubmitTaskDialog extends BottomSheetDialog {

    private DialogSubmitTaskBinding binding;
    private SubmitDataBean mBean;

    public SubmitTaskDialog(Context context) {
        super(context);
        binding = DialogSubmitTaskBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public void setData(SubmitDataBean bean) {
        mBean = bean;
        // Stores the bean before drawing, since the submit check later reads its counts rather
        // than the text on screen.
        setInspectionData(bean.inspectionCount, bean.isInsUploading);
        setMaintenanceData(bean.maintenanceCount, bean.isMainUploading);
    }

    /**
     * 设置巡检任务数据
     *
     * @param count 巡检任务数量
     */
    public void setInspectionData(int count, boolean isUploading) {
        // Updating a row here does not change mBean, so a later submit still uses the counts from
        // the last setData.
        binding.tvInspectionCount.setText(String.valueOf(count));
        binding.pbInspection.setVisibility(isUploading ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置养护任务数据
     *
     * @param count 养护任务数量
     */
    public void setMaintenanceData(int count, boolean isUploading) {
        binding.tvMaintenanceCount.setText(String.valueOf(count));
        binding.pbMaintenance.setVisibility(isUploading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        // Listeners are set on each show, replacing the ones from any earlier show.
        binding.llInspectionTask.setOnClickListener(view -> {
            // 进入巡检上传
            EquPatUploadActivity.show(getContext());
        });
        binding.llMaintenanceTask.setOnClickListener(view -> {
            // 进入养护上传
            EquMainUploadActivity.show(getContext());
        });
        binding.btnSubmit.setOnClickListener(view -> {
            // 提交任务
            if (mBean.inspectionCount == 0 && mBean.maintenanceCount == 0) {
                ToastUtils2.showToastMessage(getContext(), "暂无待提交的任务!");
            } else {
                // Example: 3 inspections and 0 maintenance tasks show the inspection spinner and
                // hide the maintenance one. The isUploading flags from setData are ignored here.
                ToastUtils2.showToastWithDuration(getContext(), "任务正在提交...", Toast.LENGTH_SHORT);
                // 有待提交任务时显示loading
                binding.pbInspection.setVisibility(
                        mBean.inspectionCount > 0 ? View.VISIBLE : View.GONE);
                binding.pbMaintenance.setVisibility(
                        mBean.maintenanceCount > 0 ? View.VISIBLE : View.GONE);
                // 上传数据
                TodoManager.jumpToActionType(
                        getContext(), TodoManager.ActionType.INSPECTION_MAINTENANCE_UPLOAD);
            }
        });
        super.show();
    }
}
