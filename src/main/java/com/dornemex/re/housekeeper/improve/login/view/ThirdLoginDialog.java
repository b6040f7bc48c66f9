/*
 * Shows a bottom sheet with WeChat, QQ and cancel choices. The two login choices tell the
 * registered LoginItemListener which one was picked, and every choice then closes the sheet. The
 * caller sets the listener with setOnLoginItemSelectedListener, before or after construction.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dornemex.re.housekeeper.databinding.DialogThirdLoginBinding;

public class ThirdLoginDialog extends BottomSheetDialog {
    private DialogThirdLoginBinding binding;
    /**
     * This may stay null. The login buttons then only close the sheet.
     */
    private LoginItemListener mListener;

    public ThirdLoginDialog(Context context) {
        super(context);
        // init must run before the click listeners are set, because it creates binding.
        init();

        binding.tvLoginWechat.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onWechatLogin();
            }
            dismiss();
        });
        binding.tvLoginQq.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onQqLogin();
            }
            dismiss();
        });
        binding.tvLoginCacel.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void init() {
        binding = DialogThirdLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The sheet can also be closed with back or by tapping outside it, and neither of these
        // calls the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setOnLoginItemSelectedListener(LoginItemListener listener) {
        mListener = listener;
    }

    public interface LoginItemListener {
        void onWechatLogin();

        void onQqLogin();
    }
}
