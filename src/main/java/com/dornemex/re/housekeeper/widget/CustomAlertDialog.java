/*
 * Shows a dialog with a message and either one confirm button or a cancel and a confirm button,
 * sized to 300dp wide. The two constructors that take hasNegative inflate the layout; the setters
 * rely on that and on the matching layout having been chosen.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.utils.DensityUtils;

/**
 * 功能：自定义样式dialog
 */
public class CustomAlertDialog extends Dialog {
    private Button cancelBtn;
    private Button sureBtn;
    private TextView messageTv;// 内容
    private Context context;

    /**
     * Builds no content, so every setter below would find its view unset.
     */
    public CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomAlertDialog(Context context, int themeResId, boolean hasNegative) {
        super(context, themeResId);
        this.context = context;
        init(hasNegative, false);
    }

    public CustomAlertDialog(Context context, int themeResId, boolean hasNegative, boolean showIcon) {
        super(context, themeResId);
        this.context = context;
        init(hasNegative, showIcon);
    }

    /**
     * Only the two-button layout sets cancelBtn and the optional icon; the confirm button and
     * message exist in both layouts.
     */
    private void init(boolean hasNegative, boolean showIcon) {
        View layout;
        if (hasNegative) {
            layout = LayoutInflater.from(context).inflate(R.layout.view_custom_dialog_has_negative, null);
            messageTv = layout.findViewById(R.id.tv_message);
            cancelBtn = layout.findViewById(R.id.btn_select_time_cancel);
            ImageView imgView_icon = layout.findViewById(R.id.mImgView_icon);
            imgView_icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        } else {
            layout = LayoutInflater.from(context).inflate(R.layout.view_custom_dialog_no_negative, null);
            messageTv = layout.findViewById(R.id.tv_message);
        }
        sureBtn = layout.findViewById(R.id.btn_select_time_sure);
        // The 300dp width is converted to pixels through DensityUtils with the stored context;
        // height wraps the content.
        setContentView(layout, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void setMessage(int gravity, String message) {
        messageTv.setGravity(gravity);
        messageTv.setText(message);
    }

    /**
     * Needs the dialog built with hasNegative true, the only case where cancelBtn is found.
     */
    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        cancelBtn.setText(text);
        cancelBtn.setOnClickListener(listener);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        sureBtn.setText(text);
        sureBtn.setOnClickListener(listener);
    }
}
