/*
 * Dialog with a text field for closing a task. One button hands the typed text to the listener
 * given to the constructor, and the other button dismisses the dialog.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dornemex.re.housekeeper.databinding.DialogCloseQualityTaskBinding;

public class CloseTaskDialog extends RxDialog {
    private DialogCloseQualityTaskBinding binding;
    private  CloseConfirmListener mConfirmListener;
    public CloseTaskDialog(@NonNull Context context ,CloseConfirmListener confirmListener) {
        super(context);
        // Stored before init so the click handlers set up there can see the listener. The text is
        // passed as typed, possibly empty, and the dialog stays open after the call.
        mConfirmListener = confirmListener;
        init();
    }

    private void init() {
        binding = DialogCloseQualityTaskBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnDialogCancel.setOnClickListener(v -> {
            if(mConfirmListener != null){
                mConfirmListener.onConfirm(binding.etDescription.getText().toString());
            }
        });
        binding.btnDialogConfirm.setOnClickListener(v -> {
            dismiss();
        });
    }

    public interface CloseConfirmListener{
        void onConfirm(String content);
    }
}
