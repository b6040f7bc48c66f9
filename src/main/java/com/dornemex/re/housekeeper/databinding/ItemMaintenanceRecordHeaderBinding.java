/*
 * Wraps the header of a maintenance-record list, giving typed access to two nested LinearLayouts
 * and a title TextView. inflate creates the header and delegates to bind, which resolves each
 * child by id and builds the binding only when all three exist.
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

/** Immutable binding wrapper for layout item_maintenance_record_header. */
public final class ItemMaintenanceRecordHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lytMaiContent;

    /**
     * lytMaiRoot is a descendant found by id, not the binding's root;
     * ViewBindings.findChildViewById searches only below rootView, so it is a different
     * LinearLayout from the one getRoot returns.
     */
    @NonNull
    public final LinearLayout lytMaiRoot;

    @NonNull
    public final TextView tvMaiRecordTitle;

    private ItemMaintenanceRecordHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout lytMaiContent,
            @NonNull LinearLayout lytMaiRoot,
            @NonNull TextView tvMaiRecordTitle) {
        this.rootView = rootView;
        this.lytMaiContent = lytMaiContent;
        this.lytMaiRoot = lytMaiRoot;
        this.tvMaiRecordTitle = tvMaiRecordTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the outer layout passed to bind, the same object on every call.
        return rootView;
    }

    @NonNull
    public static ItemMaintenanceRecordHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMaintenanceRecordHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation followed by addView keeps parent-derived layout params while giving
        // bind the header itself; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_maintenance_record_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMaintenanceRecordHeaderBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by resource name.
        int id;
        // The three lookups run in the order written. If lyt_mai_root is absent,
        // tv_mai_record_title is not searched and the message ends with id/lyt_mai_root.
        missingId: {
            id = R.id.lyt_mai_content;
            LinearLayout lytMaiContent = ViewBindings.findChildViewById(rootView, id);
            if (lytMaiContent == null) break missingId;

            id = R.id.lyt_mai_root;
            LinearLayout lytMaiRoot = ViewBindings.findChildViewById(rootView, id);
            if (lytMaiRoot == null) break missingId;

            id = R.id.tv_mai_record_title;
            TextView tvMaiRecordTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMaiRecordTitle == null) break missingId;

            // The cast requires the root to be a LinearLayout; a root of another type throws
            // ClassCastException here, after all three children were found.
            return new ItemMaintenanceRecordHeaderBinding((LinearLayout) rootView, lytMaiContent,
                    lytMaiRoot, tvMaiRecordTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
