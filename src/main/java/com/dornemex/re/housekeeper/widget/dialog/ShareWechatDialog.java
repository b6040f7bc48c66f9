/*
 * Shows a non-cancelable bottom sheet with two share targets and a cancel option for one ShareBean
 * passed in at construction. Each target calls ShareUtils.share with a different boolean flag and
 * then dismisses.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dornemex.re.housekeeper.databinding.DialogShareWechatBinding;
import com.dornemex.re.housekeeper.improve.common.bean.ShareBean;
import com.dornemex.re.housekeeper.widget.ShareUtils;

public class ShareWechatDialog extends BottomSheetDialog {
    private DialogShareWechatBinding binding;
    private ShareBean mShareBean;

    public ShareWechatDialog(@NonNull Context context, ShareBean shareBean) {
        super(context);
        mShareBean = shareBean;
        init();
    }

    private void init() {
        binding = DialogShareWechatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        binding.tvWechatFriends.setOnClickListener(v -> {
            // The friends option passes true and the moment option passes false. ShareUtils reads
            // that flag to choose the target.
            ShareUtils.share(getContext(), mShareBean, true);
            dismiss();
        });

        binding.tvWechatMoment.setOnClickListener(v -> {
            ShareUtils.share(getContext(), mShareBean, false);
            dismiss();
        });

        // Cancel shares nothing and only closes the sheet.
        binding.tvCancel.setOnClickListener(v -> {
            dismiss();
        });

    }
}
