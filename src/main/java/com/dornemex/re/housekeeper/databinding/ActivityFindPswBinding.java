/*
 * Binds the activity_find_psw layout to sixteen public fields plus the LinearLayout root, covering
 * phone, password and verify-code inputs, their dividers, ConstraintLayout barriers and groups,
 * several text and button views, and a nested toolbar binding. inflate produces the tree and hands
 * it to bind, which looks up every child by ID in a fixed order and throws on the first one it
 * cannot find. Only after all lookups succeed is the root cast and the object built. Callers then
 * use these fields directly, typically through getRoot for the content view.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityFindPswBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    /**
     * Barrier is a ConstraintLayout helper that positions itself along the edge of the views it
     * references; it is a View, so the same ID lookup finds it.
     */
    @NonNull
    public final Barrier barrierPassword;

    @NonNull
    public final Barrier barrierVerifyCode;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final View dividerPassword;

    @NonNull
    public final View dividerPhone;

    @NonNull
    public final View dividerVerifyCode;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etPhoneNum;

    @NonNull
    public final EditText etVerifyCode;

    /**
     * Group is a ConstraintLayout helper whose visibility is applied to all the views it
     * references, so toggling this one field shows or hides that whole set together.
     */
    @NonNull
    public final Group groupPassword;

    @NonNull
    public final Group groupVerifyCode;

    @NonNull
    public final ImageView ivPwdVisible;

    @NonNull
    public final TextView labelCountryCode;

    /**
     * A nested binding rather than a View; the toolbar's own children are reached through this
     * object's fields.
     */
    @NonNull
    public final CommonToolbarBinding toolBar;

    @NonNull
    public final TextView tvForgetPsw;

    @NonNull
    public final TextView tvGetVerifyCode;

    /**
     * Private, so every instance passes through bind's checks first.
     */
    private ActivityFindPswBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrierPassword, @NonNull Barrier barrierVerifyCode, @NonNull Button btnLogin, @NonNull View dividerPassword, @NonNull View dividerPhone, @NonNull View dividerVerifyCode, @NonNull EditText etPassword, @NonNull EditText etPhoneNum, @NonNull EditText etVerifyCode, @NonNull Group groupPassword, @NonNull Group groupVerifyCode, @NonNull ImageView ivPwdVisible, @NonNull TextView labelCountryCode, @NonNull CommonToolbarBinding toolBar, @NonNull TextView tvForgetPsw, @NonNull TextView tvGetVerifyCode)
    {
        this.rootView = rootView;
        this.barrierPassword = barrierPassword;
        this.barrierVerifyCode = barrierVerifyCode;
        this.btnLogin = btnLogin;
        this.dividerPassword = dividerPassword;
        this.dividerPhone = dividerPhone;
        this.dividerVerifyCode = dividerVerifyCode;
        this.etPassword = etPassword;
        this.etPhoneNum = etPhoneNum;
        this.etVerifyCode = etVerifyCode;
        this.groupPassword = groupPassword;
        this.groupVerifyCode = groupVerifyCode;
        this.ivPwdVisible = ivPwdVisible;
        this.labelCountryCode = labelCountryCode;
        this.toolBar = toolBar;
        this.tvForgetPsw = tvForgetPsw;
        this.tvGetVerifyCode = tvGetVerifyCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityFindPswBinding bind(@NonNull View rootView)
    {
        // id is updated before each lookup, so when the block is left by a break it holds exactly
        // the ID that failed.
        int id;
        missingId:
        {
            // Lookups run in this order and stop at the first miss, so only one missing ID is ever
            // reported: if both et_password and tv_forget_psw are absent, the message names
            // et_password.
            id = R.id.barrier_password;
            Barrier barrierPassword = ViewBindings.findChildViewById(rootView, id);
            if (barrierPassword == null)
            {
                break missingId;
            }

            id = R.id.barrier_verify_code;
            Barrier barrierVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (barrierVerifyCode == null)
            {
                break missingId;
            }

            id = R.id.btn_login;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null)
            {
                break missingId;
            }

            id = R.id.divider_password;
            View dividerPassword = ViewBindings.findChildViewById(rootView, id);
            if (dividerPassword == null)
            {
                break missingId;
            }

            id = R.id.divider_phone;
            View dividerPhone = ViewBindings.findChildViewById(rootView, id);
            if (dividerPhone == null)
            {
                break missingId;
            }

            id = R.id.divider_verify_code;
            View dividerVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (dividerVerifyCode == null)
            {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null)
            {
                break missingId;
            }

            id = R.id.et_phone_num;
            EditText etPhoneNum = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneNum == null)
            {
                break missingId;
            }

            id = R.id.et_verify_code;
            EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (etVerifyCode == null)
            {
                break missingId;
            }

            id = R.id.group_password;
            Group groupPassword = ViewBindings.findChildViewById(rootView, id);
            if (groupPassword == null)
            {
                break missingId;
            }

            id = R.id.group_verify_code;
            Group groupVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (groupVerifyCode == null)
            {
                break missingId;
            }

            id = R.id.iv_pwd_visible;
            ImageView ivPwdVisible = ViewBindings.findChildViewById(rootView, id);
            if (ivPwdVisible == null)
            {
                break missingId;
            }

            id = R.id.label_country_code;
            TextView labelCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (labelCountryCode == null)
            {
                break missingId;
            }

            id = R.id.tool_bar;
            // Looked up as a plain View because it is handed to CommonToolbarBinding, which wraps
            // it with its own typed fields.
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null)
            {
                break missingId;
            }
            // The toolbar is bound as soon as it is found, before the remaining lookups; a failure
            // inside CommonToolbarBinding.bind surfaces as that binding's exception, not this
            // method's.
            CommonToolbarBinding binding_toolBar = CommonToolbarBinding.bind(toolBar);

            id = R.id.tv_forget_psw;
            TextView tvForgetPsw = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPsw == null)
            {
                break missingId;
            }

            id = R.id.tv_get_verify_code;
            TextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (tvGetVerifyCode == null)
            {
                break missingId;
            }

            // The root cast to LinearLayout happens only here, so a root of another type passes
            // every lookup and then throws ClassCastException.
            return new ActivityFindPswBinding((LinearLayout)rootView, barrierPassword, barrierVerifyCode, btnLogin, dividerPassword, dividerPhone, dividerVerifyCode, etPassword, etPhoneNum, etVerifyCode, groupPassword, groupVerifyCode, ivPwdVisible, labelCountryCode, binding_toolBar, tvForgetPsw, tvGetVerifyCode);
        }
        // Reached only through a break; the numeric id becomes its full resource name for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityFindPswBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Convenience form with no parent, so the inflated root gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFindPswBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The inflater never attaches by itself here; parent only provides layout parameters.
        View root = inflater.inflate(R.layout.activity_find_psw, parent, false);
        if (attachToParent)
        {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }
}
