/*
 * Bottom sheet with two actions, patrol record and patrol maintenance, each running an optional
 * Runnable and then dismissing; cancel, a back press or an outside tap just closes it.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dornemex.re.housekeeper.databinding.DialogPatrolRecordBinding;

public class PatrolRecordDialog extends BottomSheetDialog {
    private DialogPatrolRecordBinding binding;
    private Runnable mRecordRunnable;
    private Runnable mMaintenanceRunnable;

    public PatrolRecordDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        binding = DialogPatrolRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The action runs before dismiss, and a null Runnable leaves only the dismiss.
        binding.tvPatrolRecord.setOnClickListener(v -> {
            if (null != mRecordRunnable) mRecordRunnable.run();
            dismiss();
        });
        binding.tvPatrolMaintenance.setOnClickListener(v -> {
            if (null != mMaintenanceRunnable) mMaintenanceRunnable.run();
            dismiss();
        });
        binding.tvCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * The setters can be called at any time before a tap, since the handlers read the fields when
     * clicked.
     */
    public void setOnMaintenanceAction(Runnable runnable) {
        this.mMaintenanceRunnable = runnable;
    }

    public void setOnRecordAction(Runnable runnable) {
        this.mRecordRunnable = runnable;
    }
}
