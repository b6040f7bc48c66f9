/*
 * Wraps an inflated message-category list row so callers reach its icon and name views through
 * typed fields instead of repeated lookups. Instances come only from inflate or bind: inflate
 * builds the view tree and hands it to bind, which resolves each child by id and passes them to
 * the private constructor. The row's root must be a LinearLayout holding both children, or bind
 * throws.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

/** Immutable binding wrapper for layout item_list_message_category. */
public final class ItemListMessageCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCategory;

    @NonNull
    public final TextView tvName;

    private ItemListMessageCategoryBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCategory,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivCategory = ivCategory;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListMessageCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListMessageCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is called with attach false so it returns the row itself rather than the
        // parent, which bind can then cast. A parent is still passed so the row keeps
        // parent-derived layout params. When attachToParent is true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.item_list_message_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListMessageCategoryBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by resource name.
        int id;
        missingId: {
            id = R.id.iv_category;
            ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
            if (ivCategory == null) break missingId;

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) break missingId;

            // The cast requires the given root to be a LinearLayout; any other view type throws
            // ClassCastException here, after both children were found.
            return new ItemListMessageCategoryBinding((LinearLayout) rootView, ivCategory, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
