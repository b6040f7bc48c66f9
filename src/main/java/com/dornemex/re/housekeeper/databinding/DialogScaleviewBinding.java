/*
 * Binds the dialog_scaleview layout, a RelativeLayout root with an ImageView iv_close and an
 * RxScaleImageView rx_scale_view. Either inflate overload builds the tree and passes it to bind.
 * bind finds both children by id, in that order, before it constructs the binding. A missing child
 * stops the build with a NullPointerException that names the first absent id, so no partly filled
 * instance is ever returned.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.scaleimage.RxScaleImageView;

public final class DialogScaleviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RxScaleImageView rxScaleView;

    private DialogScaleviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
            @NonNull RxScaleImageView rxScaleView) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rxScaleView = rxScaleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScaleviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScaleviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root can resolve its layout params; whether it is
        // attached depends solely on attachToParent.
        View root = inflater.inflate(R.layout.dialog_scaleview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScaleviewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each lookup reassigns id before searching, so when the block is left by break, id
            // still names the view that was not found.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // rx_scale_view is looked up only after iv_close is found; with both missing, the
            // error names iv_close.
            id = R.id.rx_scale_view;
            RxScaleImageView rxScaleView = ViewBindings.findChildViewById(rootView, id);
            if (rxScaleView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout, matching the type getRoot
            // returns.
            return new DialogScaleviewBinding((RelativeLayout) rootView, ivClose, rxScaleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
