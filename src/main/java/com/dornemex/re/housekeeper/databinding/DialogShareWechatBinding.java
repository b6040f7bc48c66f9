/*
 * Binds the dialog_share_wechat layout, a LinearLayout root holding three TextViews: tv_cancel,
 * tv_wechat_friends and tv_wechat_moment. The inflate overloads create the tree and defer to bind.
 * bind resolves the three children in that order and stops at the first one it cannot find,
 * throwing with that id's name. All fields are final and set once in the private constructor, so
 * the references never change after binding.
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

public final class DialogShareWechatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvWechatFriends;

    @NonNull
    public final TextView tvWechatMoment;

    private DialogShareWechatBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvWechatFriends, @NonNull TextView tvWechatMoment) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvWechatFriends = tvWechatFriends;
        this.tvWechatMoment = tvWechatMoment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShareWechatBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment; the returned root has no
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareWechatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent is not allowed: the inflate call would succeed,
        // but parent.addView then throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_share_wechat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShareWechatBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // With tv_cancel found but tv_wechat_friends missing, the block breaks with id still
            // equal to R.id.tv_wechat_friends, and tv_wechat_moment is never searched.
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_wechat_friends;
            TextView tvWechatFriends = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatFriends == null) {
                break missingId;
            }

            id = R.id.tv_wechat_moment;
            TextView tvWechatMoment = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatMoment == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null; the root must be a
            // LinearLayout or the cast throws ClassCastException.
            return new DialogShareWechatBinding((LinearLayout) rootView, tvCancel, tvWechatFriends,
                    tvWechatMoment);
        }
        // The message is built from the resource name rather than the raw integer, so it shows the
        // readable id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
