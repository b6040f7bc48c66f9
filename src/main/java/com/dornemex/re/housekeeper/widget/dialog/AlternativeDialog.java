/*
 * Two-button dialog with an optional title and message, built through Builder. The constructor
 * runs init once with default field values. build then copies the Builder's settings into the
 * dialog and runs init again, which inflates a fresh layout and replaces the content view, so the
 * settings only appear after that second pass. Neither button dismisses the dialog itself; each
 * one only runs its Runnable if one was set.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.DialogAlternativeBinding;

public class AlternativeDialog extends RxDialog {
    private String title;
    private String content;
    private Runnable mLeftRunnable;
    private Runnable mRightRunnable;
    private DialogAlternativeBinding binding;
    private boolean isCancelable;
    private String leftText;
    private String rightText;
    private boolean isShowTitle;

    public AlternativeDialog(@NonNull Context context) {
        super(context);
        init();
    }


    /**
     * Reads every field when it runs, so changing a field after build has no effect until init
     * runs again. After the constructor's pass alone, the dialog cannot be cancelled, the title is
     * hidden and the buttons keep the layout's text.
     */
    private void init() {
        binding = DialogAlternativeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (!isCancelable) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
        if(isShowTitle){
            // A null or empty title falls back to the common dialog title string.
            if (TextUtils.isEmpty(title)) {
                binding.dialogConfirmTitle.setText(R.string.common_dialog_title);
            } else {
                binding.dialogConfirmTitle.setText(title);
            }
            binding.dialogConfirmTitle.setVisibility(View.VISIBLE);
        }else{
            binding.dialogConfirmTitle.setVisibility(View.GONE);
        }

        // An empty message hides the content view instead of leaving a blank area.
        if (TextUtils.isEmpty(content)) {
            binding.dialogConfirmContent.setVisibility(View.GONE);
        } else {
            binding.dialogConfirmContent.setText(content);
        }
        if (!TextUtils.isEmpty(leftText)) {
            binding.btnLeft.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            binding.btnRight.setText(rightText);
        }
        binding.btnLeft.setOnClickListener(v -> {
            if (mLeftRunnable != null) {
                mLeftRunnable.run();
            }
        });
        binding.btnRight.setOnClickListener(v -> {
            if (mRightRunnable != null) {
                mRightRunnable.run();
            }
        });
    }

    public static class Builder {
        private Runnable mLeftRunnable;
        private Runnable mRightRunnable;
        private String content;
        private String title;
        private boolean isCancelable;
        private String leftText;
        private String rightText;
        /**
         * Defaults to shown. The dialog's own field defaults to false, which only matters for the
         * constructor's first init pass.
         */
        private boolean isShowTitle = true;

        public AlternativeDialog build(Context context) {
            AlternativeDialog dialog = new AlternativeDialog(context);
            dialog.title = title;
            dialog.isShowTitle = isShowTitle;
            dialog.content = content;
            dialog.isCancelable = isCancelable;
            dialog.mLeftRunnable = mLeftRunnable;
            dialog.leftText = leftText;
            dialog.rightText = rightText;
            dialog.mRightRunnable = mRightRunnable;
            dialog.init();
            return dialog;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Defaults to false: if this is not called, the built dialog ignores back presses and
         * outside taps.
         */
        public Builder setIsCanncelable(boolean isCanncelable) {
            this.isCancelable = isCanncelable;
            return this;
        }
        public Builder setIsShowTitle(boolean isShowTitle){
            this.isShowTitle = isShowTitle;
            return this;
        }
        public Builder setLeftListener(Runnable leftListener) {
            this.mLeftRunnable = leftListener;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightListener(Runnable confirmListener) {
            this.mRightRunnable = confirmListener;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
