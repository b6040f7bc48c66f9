/*
 * Binds the dialog_submit_task layout, a LinearLayout root with seven required children. These are
 * a submit Button, two LinearLayouts, two ProgressBars and two count TextViews, split into
 * inspection and maintenance pairs. The inflate overloads build the tree and pass it to bind. bind
 * resolves the children one by one in a fixed order and constructs the binding only when all seven
 * exist. If any child is missing, bind throws instead, so a caller holding an instance can use
 * every field without null checks.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogSubmitTaskBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final LinearLayout llInspectionTask;

    @NonNull
    public final LinearLayout llMaintenanceTask;

    @NonNull
    public final ProgressBar pbInspection;

    @NonNull
    public final ProgressBar pbMaintenance;

    @NonNull
    public final TextView tvInspectionCount;

    @NonNull
    public final TextView tvMaintenanceCount;

    /**
     * The constructor takes views already verified non-null by bind; being private, it cannot be
     * reached with unchecked views.
     */
    private DialogSubmitTaskBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
            @NonNull LinearLayout llInspectionTask, @NonNull LinearLayout llMaintenanceTask,
            @NonNull ProgressBar pbInspection, @NonNull ProgressBar pbMaintenance,
            @NonNull TextView tvInspectionCount, @NonNull TextView tvMaintenanceCount) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.llInspectionTask = llInspectionTask;
        this.llMaintenanceTask = llMaintenanceTask;
        this.pbInspection = pbInspection;
        this.pbMaintenance = pbMaintenance;
        this.tvInspectionCount = tvInspectionCount;
        this.tvMaintenanceCount = tvMaintenanceCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSubmitTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent for layout params and no
        // attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSubmitTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent here only supplies layout params; the view is added to parent by the
        // explicit addView, and only when attachToParent is true, which also requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_submit_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSubmitTaskBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The seven lookups run in the order btn_submit, ll_inspection_task,
            // ll_maintenance_task, pb_inspection, pb_maintenance, tv_inspection_count,
            // tv_maintenance_count; if pb_maintenance is the first absent one, four lookups
            // succeed, the fifth breaks out, and the message names pb_maintenance.
            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.ll_inspection_task;
            // The found view is assigned to a LinearLayout variable, so a view with this id of
            // another type fails with ClassCastException instead of the missing-view error.
            LinearLayout llInspectionTask = ViewBindings.findChildViewById(rootView, id);
            if (llInspectionTask == null) {
                break missingId;
            }

            id = R.id.ll_maintenance_task;
            LinearLayout llMaintenanceTask = ViewBindings.findChildViewById(rootView, id);
            if (llMaintenanceTask == null) {
                break missingId;
            }

            id = R.id.pb_inspection;
            ProgressBar pbInspection = ViewBindings.findChildViewById(rootView, id);
            if (pbInspection == null) {
                break missingId;
            }

            id = R.id.pb_maintenance;
            ProgressBar pbMaintenance = ViewBindings.findChildViewById(rootView, id);
            if (pbMaintenance == null) {
                break missingId;
            }

            id = R.id.tv_inspection_count;
            TextView tvInspectionCount = ViewBindings.findChildViewById(rootView, id);
            if (tvInspectionCount == null) {
                break missingId;
            }

            id = R.id.tv_maintenance_count;
            TextView tvMaintenanceCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMaintenanceCount == null) {
                break missingId;
            }

            // Reached only after every lookup succeeds; the root must be a LinearLayout for the
            // cast.
            return new DialogSubmitTaskBinding((LinearLayout) rootView, btnSubmit, llInspectionTask,
                    llMaintenanceTask, pbInspection, pbMaintenance, tvInspectionCount,
                    tvMaintenanceCount);
        }
        // id holds the lookup that failed, and getResourceName turns it into the
        // package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
