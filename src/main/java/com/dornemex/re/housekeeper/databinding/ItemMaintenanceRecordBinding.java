/*
 * Exposes the views of a maintenance-record list row: the llTitle container, the rvAfterPhoto
 * RecyclerView, and text views for tvActualMainPeople, tvComponentName, tvMainPeople,
 * tvMainRemark, tvStatus and tvTitle. inflate creates the row under an optional parent and hands
 * it to bind, which resolves all eight children by id before building the binding. A returned
 * binding therefore has every field set; the nested RecyclerView is only exposed here, not
 * configured.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

/** Immutable binding wrapper for layout item_maintenance_record. */
public final class ItemMaintenanceRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llTitle;

    /**
     * Only the reference is held; this class sets no adapter or layout manager, so the caller must
     * attach both before the list shows items.
     */
    @NonNull
    public final RecyclerView rvAfterPhoto;

    @NonNull
    public final TextView tvActualMainPeople;

    @NonNull
    public final TextView tvComponentName;

    @NonNull
    public final TextView tvMainPeople;

    @NonNull
    public final TextView tvMainRemark;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTitle;

    private ItemMaintenanceRecordBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llTitle,
            @NonNull RecyclerView rvAfterPhoto,
            @NonNull TextView tvActualMainPeople,
            @NonNull TextView tvComponentName,
            @NonNull TextView tvMainPeople,
            @NonNull TextView tvMainRemark,
            @NonNull TextView tvStatus,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llTitle = llTitle;
        this.rvAfterPhoto = rvAfterPhoto;
        this.tvActualMainPeople = tvActualMainPeople;
        this.tvComponentName = tvComponentName;
        this.tvMainPeople = tvMainPeople;
        this.tvMainRemark = tvMainRemark;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMaintenanceRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment; the caller adds the row to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMaintenanceRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the inflater returns the row, not the parent. The row is
        // then added manually, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_maintenance_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMaintenanceRecordBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by resource name.
        int id;
        // The eight lookups run in the order written and stop at the first null, with id naming
        // that view. For example, a layout lacking rv_after_photo stops right after ll_title
        // succeeds, and the exception text ends with id/rv_after_photo.
        missingId: {
            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) break missingId;

            id = R.id.rv_after_photo;
            // findChildViewById infers its return type from this assignment, so a view under
            // rv_after_photo of another class throws ClassCastException instead.
            RecyclerView rvAfterPhoto = ViewBindings.findChildViewById(rootView, id);
            if (rvAfterPhoto == null) break missingId;

            id = R.id.tv_actual_main_people;
            TextView tvActualMainPeople = ViewBindings.findChildViewById(rootView, id);
            if (tvActualMainPeople == null) break missingId;

            id = R.id.tv_component_name;
            TextView tvComponentName = ViewBindings.findChildViewById(rootView, id);
            if (tvComponentName == null) break missingId;

            id = R.id.tv_main_people;
            TextView tvMainPeople = ViewBindings.findChildViewById(rootView, id);
            if (tvMainPeople == null) break missingId;

            id = R.id.tv_main_remark;
            TextView tvMainRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvMainRemark == null) break missingId;

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) break missingId;

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;

            return new ItemMaintenanceRecordBinding((LinearLayout) rootView, llTitle, rvAfterPhoto,
                    tvActualMainPeople, tvComponentName, tvMainPeople, tvMainRemark, tvStatus,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
