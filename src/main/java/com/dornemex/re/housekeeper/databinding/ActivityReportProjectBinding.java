/*
 * Binds the activity_report_project layout to typed fields for a search field, a list and a cancel
 * text. inflate hands the root to bind, which resolves the three IDs in order and builds the
 * binding only when all three are present. Otherwise, it throws NullPointerException naming the
 * first absent ID.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

/**
 * {@link R.layout#activity_report_project}
 */
@SuppressWarnings("unused")
public final class ActivityReportProjectBinding implements ViewBinding {
    /**
     * The layout's root, exposed as a LinearLayout through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final RecyclerView rvReportProject;

    @NonNull
    public final TextView tvCancel;

    private ActivityReportProjectBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
            @NonNull RecyclerView rvReportProject, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.rvReportProject = rvReportProject;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportProjectBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root is detached and
        // carries no parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_report_project, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportProjectBinding bind(@NonNull View rootView) {
        // Kept outside the block so it still names the failed lookup after a break.
        int id;
        missingId: {
            // If et_search is missing, the break happens with id still equal to R.id.et_search,
            // and rv_report_project and tv_cancel are never looked up.
            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.rv_report_project;
            RecyclerView rvReportProject = ViewBindings.findChildViewById(rootView, id);
            if (rvReportProject == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // All three lookups succeeded. The cast throws ClassCastException if the root is not a
            // LinearLayout.
            return new ActivityReportProjectBinding((LinearLayout) rootView, etSearch, rvReportProject, tvCancel);
        }
        // Translates the integer ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
