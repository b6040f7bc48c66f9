/*
 * Binds the dialog_third_login layout, a LinearLayout root with three TextViews: tv_login_cacel,
 * tv_login_qq and tv_login_wechat. The inflate overloads create the tree and defer to bind. bind
 * finds each child in that order and throws at the first one missing, naming its id. A returned
 * binding therefore holds all three views, fixed for its lifetime in final fields.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogThirdLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The field keeps the spelling of the layout id tv_login_cacel; the lookup uses
     * R.id.tv_login_cacel, so the layout must keep that exact id.
     */
    @NonNull
    public final TextView tvLoginCacel;

    @NonNull
    public final TextView tvLoginQq;

    @NonNull
    public final TextView tvLoginWechat;

    private DialogThirdLoginBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvLoginCacel, @NonNull TextView tvLoginQq,
            @NonNull TextView tvLoginWechat) {
        this.rootView = rootView;
        this.tvLoginCacel = tvLoginCacel;
        this.tvLoginQq = tvLoginQq;
        this.tvLoginWechat = tvLoginWechat;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogThirdLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the caller to place the root, for
        // example as dialog content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogThirdLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, so attachment happens only through the addView below;
        // with attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.dialog_third_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogThirdLoginBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // If tv_login_cacel and tv_login_wechat are both missing, the first check breaks out
            // at once and the message names tv_login_cacel.
            id = R.id.tv_login_cacel;
            TextView tvLoginCacel = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginCacel == null) {
                break missingId;
            }

            id = R.id.tv_login_qq;
            TextView tvLoginQq = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginQq == null) {
                break missingId;
            }

            id = R.id.tv_login_wechat;
            TextView tvLoginWechat = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginWechat == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; this line runs only when all three children
            // were found.
            return new DialogThirdLoginBinding((LinearLayout) rootView, tvLoginCacel, tvLoginQq,
                    tvLoginWechat);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
