/*
 * Gives typed access to the views of a message-center list row: a divider image, an AlignTextView
 * for the content, and text views for the tag and time. inflate creates the row from its layout
 * and delegates to bind, which finds each child by id and feeds the private constructor. bind can
 * also wrap a row inflated elsewhere. All four children must exist under a ConstraintLayout root,
 * or bind throws before any instance is made.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.AlignTextView;

/** Immutable binding wrapper for layout item_list_message_center. */
public final class ItemListMessageCenterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDivenLine;

    @NonNull
    public final AlignTextView tvContent;

    @NonNull
    public final TextView tvMessageTag;

    @NonNull
    public final TextView tvTime;

    private ItemListMessageCenterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivDivenLine,
            @NonNull AlignTextView tvContent,
            @NonNull TextView tvMessageTag,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivDivenLine = ivDivenLine;
        this.tvContent = tvContent;
        this.tvMessageTag = tvMessageTag;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately with addView rather than by the inflater, so the returned
        // view is the row and bind can cast it to ConstraintLayout.
        View root = inflater.inflate(R.layout.item_list_message_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListMessageCenterBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by resource name.
        int id;
        // On any break, id still holds the resource id of the lookup that failed, which is why
        // each step assigns id before searching. For example, if tvMessageTag is absent, the
        // lookup for tvTime never runs and the message names tvMessageTag.
        missingId: {
            id = R.id.ivDivenLine;
            ImageView ivDivenLine = ViewBindings.findChildViewById(rootView, id);
            if (ivDivenLine == null) break missingId;

            id = R.id.tvContent;
            // The result type is taken from this assignment, so a view under this id that is not
            // an AlignTextView fails with ClassCastException rather than the missing-view
            // exception.
            AlignTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) break missingId;

            id = R.id.tvMessageTag;
            TextView tvMessageTag = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageTag == null) break missingId;

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) break missingId;

            return new ItemListMessageCenterBinding((ConstraintLayout) rootView, ivDivenLine,
                    tvContent, tvMessageTag, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
