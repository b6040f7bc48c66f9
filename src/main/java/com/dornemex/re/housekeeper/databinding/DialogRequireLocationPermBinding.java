/*
 * Binds the dialog_require_location_perm layout, a CardView root holding three TextViews:
 * tv_cancel, tv_confirm and tv_requirement_text. Callers get an instance from one of the inflate
 * overloads, which build the view tree and hand it to bind. They can also call bind directly on a
 * tree that is already inflated. bind looks up each view in a fixed order and returns a binding
 * only when all three are present, otherwise it throws.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogRequireLocationPermBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvRequirementText;

    private DialogRequireLocationPermBinding(@NonNull CardView rootView,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
            @NonNull TextView tvRequirementText) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvRequirementText = tvRequirementText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRequireLocationPermBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRequireLocationPermBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so attachment is done only by the addView below, and
        // only when the caller asks for it.
        View root = inflater.inflate(R.layout.dialog_require_location_perm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRequireLocationPermBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in the order tv_cancel, tv_confirm, tv_requirement_text, and id keeps
            // the last one tried; if tv_confirm and tv_requirement_text are both absent, the
            // message names tv_confirm.
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_requirement_text;
            TextView tvRequirementText = ViewBindings.findChildViewById(rootView, id);
            if (tvRequirementText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a CardView; a root of any other type throws
            // ClassCastException here, after all three lookups have passed.
            return new DialogRequireLocationPermBinding((CardView) rootView, tvCancel, tvConfirm,
                    tvRequirementText);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, which
        // becomes the tail of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
