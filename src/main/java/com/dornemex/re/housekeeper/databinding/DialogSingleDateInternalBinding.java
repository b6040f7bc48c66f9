/*
 * Binds the dialog_single_date_internal layout, a LinearLayout root with one required child,
 * pick_start_date. Either inflate overload produces the tree and calls bind. bind checks for that
 * single child and, if it is present, returns a binding that holds it. If the child is absent,
 * bind throws a NullPointerException carrying the id's resource name.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogSingleDateInternalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The child is typed only as View, so callers must cast it to reach anything beyond the View
     * methods.
     */
    @NonNull
    public final View pickStartDate;

    private DialogSingleDateInternalBinding(@NonNull LinearLayout rootView,
            @NonNull View pickStartDate) {
        this.rootView = rootView;
        this.pickStartDate = pickStartDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSingleDateInternalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSingleDateInternalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, and attachToParent alone decides whether it is added to
        // parent.
        View root = inflater.inflate(R.layout.dialog_single_date_internal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSingleDateInternalBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.pick_start_date;
            // The view is looked up under rootView; being typed as View, any widget carrying the
            // id pick_start_date satisfies this check.
            View pickStartDate = ViewBindings.findChildViewById(rootView, id);
            if (pickStartDate == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; another root type throws
            // ClassCastException.
            return new DialogSingleDateInternalBinding((LinearLayout) rootView, pickStartDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
