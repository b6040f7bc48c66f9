/*
 * Binds the dialog_update layout, a LinearLayout root with ten required children. These include
 * the btn_ok Button, the iv_close ImageView, a plain View named line, the ll_close and ll_options
 * LinearLayouts, a NumberProgressBar npb, and four TextViews. Either inflate overload builds the
 * tree and calls bind. bind checks the ten ids in a fixed order and returns a fully populated
 * binding only when every one resolves. Otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.NumberProgressBar;

public final class DialogUpdateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final ImageView ivClose;

    /**
     * Typed only as View, so any widget with the id line passes the check, and callers get just
     * the View methods.
     */
    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llClose;

    @NonNull
    public final LinearLayout llOptions;

    /**
     * Typed as the NumberProgressBar widget, so the view under the id npb must be of that type, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final NumberProgressBar npb;

    @NonNull
    public final TextView tvBrowser;

    @NonNull
    public final TextView tvIgnore;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpdateInfo;

    /**
     * The private constructor receives only views that bind has already found, which is what keeps
     * every field non-null.
     */
    private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
            @NonNull ImageView ivClose, @NonNull View line, @NonNull LinearLayout llClose,
            @NonNull LinearLayout llOptions, @NonNull NumberProgressBar npb,
            @NonNull TextView tvBrowser, @NonNull TextView tvIgnore, @NonNull TextView tvTitle,
            @NonNull TextView tvUpdateInfo) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.ivClose = ivClose;
        this.line = line;
        this.llClose = llClose;
        this.llOptions = llOptions;
        this.npb = npb;
        this.tvBrowser = tvBrowser;
        this.tvIgnore = tvIgnore;
        this.tvTitle = tvTitle;
        this.tvUpdateInfo = tvUpdateInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with a null parent and attach false, so the root has no
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then calling addView keeps attachment under the caller's flag;
        // passing true with a null parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.dialog_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups go btn_ok, iv_close, line, ll_close, ll_options, npb, tv_browser, tv_ignore,
            // tv_title, tv_update_info; if only tv_title is missing, eight lookups succeed, the
            // ninth breaks out, and tv_update_info is never searched.
            id = R.id.btn_ok;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_close;
            LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
            if (llClose == null) {
                break missingId;
            }

            id = R.id.ll_options;
            LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
            if (llOptions == null) {
                break missingId;
            }

            // Like every lookup here, the result is assigned to a typed variable, so a view of the
            // wrong class under this id throws ClassCastException instead of reaching the
            // missing-view error.
            id = R.id.npb;
            NumberProgressBar npb = ViewBindings.findChildViewById(rootView, id);
            if (npb == null) {
                break missingId;
            }

            id = R.id.tv_browser;
            TextView tvBrowser = ViewBindings.findChildViewById(rootView, id);
            if (tvBrowser == null) {
                break missingId;
            }

            id = R.id.tv_ignore;
            TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
            if (tvIgnore == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_update_info;
            TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateInfo == null) {
                break missingId;
            }

            // Runs only after all ten lookups returned non-null; the root must be a LinearLayout
            // for the cast to succeed.
            return new DialogUpdateBinding((LinearLayout) rootView, btnOk, ivClose, line, llClose,
                    llOptions, npb, tvBrowser, tvIgnore, tvTitle, tvUpdateInfo);
        }
        // id still holds the failed lookup's id, and getResourceName renders it as
        // package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
