/*
 * Binds the verify-code screen's views into a VerifyCodeActivity's fields and sends clicks on the
 * get-code text and the login button to its onViewClicked method. The constructor looks up each
 * view by resource id in the source tree, casts it and stores it. unbind later nulls those fields
 * and detaches both listeners, and it can succeed only once per binding.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class VerifyCodeActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind. It is null afterwards, which is how a second unbind is
     * detected.
     */
    private VerifyCodeActivity boundActivity;

    /**
     * Kept only so that unbind can remove the click listener attached to this view.
     */
    private View getVerifyCodeView;

    private View loginView;


    public VerifyCodeActivity_ViewBinding(VerifyCodeActivity activity) {
        // The window's decor view is the root, so each lookup searches the whole activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
        this.boundActivity = target;
        target.mEtVerifyCode = (EditText) Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
        // Throws if no view has this id, and the description names the field and method in the
        // error message. One lookup serves both the field and the listener.
        View view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode' and method 'onViewClicked'");
        target.mTvGetVerifyCode = (TextView) Utils.castView(view, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode'", TextView.class);
        this.getVerifyCodeView = view;
        // The debouncing listener drops repeat clicks that arrive before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mDividerPassword = Utils.findRequiredView(source, R.id.divider_password, "field 'mDividerPassword'");
        // The login button has no field in the activity. Its view is needed only to attach the
        // listener now and detach it later, so the local variable is reused.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        this.loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyCodeActivity target = this.boundActivity;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;
            target.mEtVerifyCode = null;
            target.mTvGetVerifyCode = null;
            target.mDividerPassword = null;
            this.getVerifyCodeView.setOnClickListener((View.OnClickListener) null);
            this.getVerifyCodeView = null;
            this.loginView.setOnClickListener((View.OnClickListener) null);
            this.loginView = null;
        }
    }
}
