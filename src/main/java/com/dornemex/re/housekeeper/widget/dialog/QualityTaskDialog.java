/*
 * Shows a non-cancelable bottom sheet with three result actions for one quality task, plus a
 * cancel option. The caller supplies the listener in the constructor and passes the task with
 * setData. Each action tap sends that task and a numeric state to the listener, then dismisses.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dornemex.re.housekeeper.databinding.DialogQualityTaskBinding;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTaskBean;

public class QualityTaskDialog extends BottomSheetDialog {
    private DialogQualityTaskBinding binding;
    private OnQualityTaskActionListener mListener;
    /**
     * Stays null until setData is called, and is passed to the listener as is. Call setData before
     * showing so each action reports the right task.
     */
    private QualityTaskBean mBean;

    public QualityTaskDialog(@NonNull Context context, OnQualityTaskActionListener listener) {
        super(context);
        mListener = listener;
        init();
    }

    private void init() {
        binding = DialogQualityTaskBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Actions: 1 = qualified, 2 = rectification, 3 = close
        binding.tvQualityQualified.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.doAction(mBean, 1);
            }
            dismiss();
        });
        binding.tvQualityRectification.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.doAction(mBean, 2);
            }
            dismiss();
        });
        binding.tvQualityClose.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.doAction(mBean, 3);
            }
            dismiss();
        });
        // Cancel only closes the sheet and never notifies the listener.
        binding.tvCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setData(QualityTaskBean bean) {
        mBean = bean;
    }

    @FunctionalInterface
    public interface OnQualityTaskActionListener {
        /**
         * Receives the task last given to setData and the tapped action's code: 1, 2 or 3.
         */
        void doAction(QualityTaskBean bean, int state);
    }
}
