/*
 * Offers six month-count choices in a popup and passes the chosen count, 1 to 6, to a listener
 * before closing. The view binding is created in onCreateContentView, and the click handlers are
 * wired there, so binding stays null until the superclass asks for the content view.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dornemex.re.housekeeper.databinding.PopupSelectMonthBinding;

import razerdp.basepopup.BasePopupWindow;

public class MonthPopup extends BasePopupWindow {
    private OnMonthSelected mListener;
    private ConfirmDialog mConfirmDialog;
    private PopupSelectMonthBinding binding;

    public MonthPopup(Context context) {
        super(context);
    }

    private void setupClickListeners() {
        // Each entry reports its own fixed count; with no listener set, a tap only dismisses the
        // popup.
        binding.tvOneMonth.setOnClickListener(v -> {
            if (null != mListener) mListener.onSelected(1);
            dismiss();
        });
        binding.tvTwoMonth.setOnClickListener(v -> {
            if (null != mListener) mListener.onSelected(2);
            dismiss();
        });
        binding.tvThreeMonth.setOnClickListener(v -> {
            if (null != mListener) mListener.onSelected(3);
            dismiss();
        });
        binding.tvFourthMonth.setOnClickListener(v -> {
            if (null != mListener) mListener.onSelected(4);
            dismiss();
        });
        binding.tvFiveMonth.setOnClickListener(v -> {
            if (null != mListener) mListener.onSelected(5);
            dismiss();
        });
        binding.tvSixMonth.setOnClickListener(v -> {
            if (null != mListener) mListener.onSelected(6);
            dismiss();
        });
    }

    @Override
    public View onCreateContentView() {
        binding = PopupSelectMonthBinding.inflate(LayoutInflater.from(getContext()));
        // The handlers must be attached after inflation because setupClickListeners dereferences
        // binding.
        setupClickListeners();
        return binding.getRoot();
    }

    /**
     * The listener is read at click time, so it may be set before or after the content view
     * exists.
     */
    public void setOnOnMonthSelected(OnMonthSelected listener) {
        this.mListener = listener;
    }

    public interface OnMonthSelected {
        void onSelected(int index);
    }
}
