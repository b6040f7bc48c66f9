/*
 * Stand-in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView), which the registry
 * does not serve. The picker's content sits at the bottom of a dimmed overlay laid over the
 * activity's content, or in a Dialog when the builder asked for isDialog(true); a touch outside the
 * content closes it when the builder left it cancelable. Subclasses fill contentContainer.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public class BasePickerView {

    protected final Context context;
    protected PickerOptions mPickerOptions;
    protected ViewGroup contentContainer;
    protected FrameLayout rootView;
    protected Dialog mDialog;
    protected View clickView;
    private boolean showing;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initViews() {
        contentContainer = new LinearLayout(context);
        ((LinearLayout) contentContainer).setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(mPickerOptions.bgColorWheel);
        contentContainer.setClickable(true);
        if (!mPickerOptions.isDialog) {
            rootView = new FrameLayout(context);
            rootView.setBackgroundColor(0x60000000);
            rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            rootView.setOnClickListener(v -> {
                if (mPickerOptions.cancelable) {
                    dismiss();
                }
            });
        }
    }

    /**
     * The default top bar: cancel on the left, the title in the middle, submit on the right.
     */
    protected View createTopBar(View.OnClickListener onSubmit) {
        RelativeLayout bar = new RelativeLayout(context);
        bar.setId(idOf("rv_topbar"));
        bar.setBackgroundColor(mPickerOptions.bgColorTitle);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());

        TextView cancel = new TextView(context);
        cancel.setId(idOf("btnCancel"));
        cancel.setText(mPickerOptions.textContentCancel != null ? mPickerOptions.textContentCancel : stringOf("pickerview_cancel", "取消"));
        cancel.setTextColor(mPickerOptions.textColorCancel);
        cancel.setTextSize(mPickerOptions.textSizeSubmitCancel);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, cancelParams);

        TextView title = new TextView(context);
        title.setId(idOf("tvTitle"));
        title.setText(mPickerOptions.textContentTitle != null ? mPickerOptions.textContentTitle : "");
        title.setTextColor(mPickerOptions.textColorTitle);
        title.setTextSize(mPickerOptions.textSizeTitle);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleParams);

        TextView submit = new TextView(context);
        submit.setId(idOf("btnSubmit"));
        submit.setText(mPickerOptions.textContentConfirm != null ? mPickerOptions.textContentConfirm : stringOf("pickerview_submit", "确定"));
        submit.setTextColor(mPickerOptions.textColorConfirm);
        submit.setTextSize(mPickerOptions.textSizeSubmitCancel);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(onSubmit);
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(submit, submitParams);
        return bar;
    }

    /** The app's id of that name (the library's layouts are not here), or View.NO_ID. */
    protected int idOf(String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.NO_ID;
    }

    private String stringOf(String name, String fallback) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : fallback;
    }

    public void show(View v) {
        this.clickView = v;
        show();
    }

    public void show() {
        if (showing) {
            return;
        }
        if (mPickerOptions.isDialog) {
            if (mDialog == null) {
                mDialog = new Dialog(context);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(contentContainer);
                mDialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
                mDialog.setOnDismissListener(d -> showing = false);
                if (mDialog.getWindow() != null) {
                    mDialog.getWindow().setGravity(Gravity.BOTTOM);
                }
            }
            mDialog.show();
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            Activity activity = activityOf(context);
            // This stub always attaches to the activity's content view and ignores any parent
            // given with the builder's setDecorView; the library adds the overlay to that parent,
            // or to the window's decor view when none is set.
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // The overlay appears at once here; the library slides the content in from the bottom
            // with an animation.
            decor.addView(rootView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
    }

    public void dismiss() {
        // Both branches close at once in this stub; the library plays a slide-out animation before
        // it removes the overlay.
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("A picker that is not a dialog needs an Activity context");
    }
}
