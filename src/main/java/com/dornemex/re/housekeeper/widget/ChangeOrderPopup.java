/*
 * A sliding menu built on BasePopupWindow, with three repair choices and a cancel entry. Each
 * choice calls the matching method of an optional OnSelectMenuClickListener and then closes the
 * popup at once, with no animation. Cancel closes it with the dismiss animation. The background
 * behind the popup is blurred while it is shown.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.utils.ViewUtils;

import razerdp.basepopup.BasePopupWindow;

public class ChangeOrderPopup extends BasePopupWindow implements View.OnClickListener {
    private OnSelectMenuClickListener listener;
    private View tvRepairDevice;
    private View tvRepairRoom;
    private View tvRepairPublic;
    private View cancel;
    public ChangeOrderPopup(Activity context) {
        super(context);
        tvRepairDevice  =  findViewById(R.id.tvRepairDevice);
        tvRepairRoom =  findViewById(R.id.tvRepairRoom);
        tvRepairPublic =  findViewById(R.id.tvRepairPublic);
        cancel  =  findViewById(R.id.cancel);
        // A single handler, onClick, serves all four views and tells them apart by view id.
        ViewUtils.setClickListenerAll(
                this,
                tvRepairDevice,tvRepairRoom,tvRepairPublic,cancel
        );
        setBlurBackgroundEnable(true);
    }

    @Override
    public View onCreateContentView() {
       return createPopupById(R.layout.popup_change_order);
    }

    public OnSelectMenuClickListener getOnSelectMenuClickListener() {
        return listener;
    }

    /**
     * Returns this so the call can be chained after construction. With a null listener, the
     * choices still close the popup but notify no one.
     */
    public ChangeOrderPopup setOnSelectMenuClickListener(OnSelectMenuClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id  ==  R.id.tvRepairDevice){
            if(listener != null){
                listener.onSelectRepairDevice();
            }
            dismissWithOutAnimate();
        }else if(id  ==  R.id.tvRepairRoom){
            if(listener != null){
                listener.onSelectRepairRoom();
            }
            dismissWithOutAnimate();
        }else if(id  ==  R.id.tvRepairPublic){
            if(listener != null){
                listener.onSelectRepairPublic();
            }
            dismissWithOutAnimate();
        }else if(id  ==  R.id.cancel){
            dismiss();
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides in vertically from offset 1 to offset 0 over 500 ms; the dismiss animation
        // follows the same path in reverse.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }


    public interface OnSelectMenuClickListener {
        void onSelectRepairDevice();

        void onSelectRepairRoom();

        void onSelectRepairPublic();
    }
}
