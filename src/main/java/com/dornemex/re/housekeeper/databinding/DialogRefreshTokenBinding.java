/*
 * Wraps the inflated dialog_refresh_token layout, whose root is a FrameLayout, and keeps a checked
 * reference to its btn_cancel Button. Both inflate overloads lead into bind, which looks the
 * button up under the root and either builds the binding or throws. Because the constructor is
 * private and every field is final, a binding obtained from these factories never holds a null
 * view.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogRefreshTokenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnCancel;

    private DialogRefreshTokenBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel
    ) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRefreshTokenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout params from a container, and with
        // attach false nothing is added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRefreshTokenBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the real parent but attach false lets the root take layout params from
        // parent, while the explicit addView below decides attachment; parent must be non-null
        // when attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_refresh_token, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRefreshTokenBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            // The cast assumes the layout root is a FrameLayout; any other root type makes this
            // line throw ClassCastException after the lookup succeeds.
            return new DialogRefreshTokenBinding((FrameLayout) rootView, btnCancel
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
