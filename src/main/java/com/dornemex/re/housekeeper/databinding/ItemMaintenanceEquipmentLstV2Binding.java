/*
 * Gives typed access to a maintenance-equipment list row: nine children found by id plus
 * lytParent. The children are the ivArrow and ivStu6 images, the lytContentBg frame, the
 * lytMachineCode container and five text views for delay date, level, machine address, code and
 * name. inflate builds the row and passes it to bind, which resolves the children in a fixed order
 * and constructs the binding through the private constructor. Unlike the others, lytParent is not
 * searched for; it is the root cast to LinearLayout, so rootView and lytParent refer to the same
 * object.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

/** Immutable binding wrapper for layout item_maintenance_equipment_lst_v2. */
public final class ItemMaintenanceEquipmentLstV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivStu6;

    @NonNull
    public final FrameLayout lytContentBg;

    @NonNull
    public final LinearLayout lytMachineCode;

    /**
     * Always the same object as rootView, set from the cast root in bind rather than from a child
     * lookup.
     */
    @NonNull
    public final LinearLayout lytParent;

    @NonNull
    public final TextView tvDelayDate;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvMachineAddress;

    @NonNull
    public final TextView tvMachineCode;

    @NonNull
    public final TextView tvMachineName;

    /**
     * Arguments follow the field order, and bind is the only caller, so every argument reaching
     * here is non-null.
     */
    private ItemMaintenanceEquipmentLstV2Binding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivArrow,
            @NonNull ImageView ivStu6,
            @NonNull FrameLayout lytContentBg,
            @NonNull LinearLayout lytMachineCode,
            @NonNull LinearLayout lytParent,
            @NonNull TextView tvDelayDate,
            @NonNull TextView tvLevel,
            @NonNull TextView tvMachineAddress,
            @NonNull TextView tvMachineCode,
            @NonNull TextView tvMachineName) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivStu6 = ivStu6;
        this.lytContentBg = lytContentBg;
        this.lytMachineCode = lytMachineCode;
        this.lytParent = lytParent;
        this.tvDelayDate = tvDelayDate;
        this.tvLevel = tvLevel;
        this.tvMachineAddress = tvMachineAddress;
        this.tvMachineCode = tvMachineCode;
        this.tvMachineName = tvMachineName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMaintenanceEquipmentLstV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMaintenanceEquipmentLstV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated detached and attached afterwards so bind receives the row's own
        // LinearLayout; with attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_maintenance_equipment_lst_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMaintenanceEquipmentLstV2Binding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by resource name.
        int id;
        // The nine lookups run in the order written; the first one that returns null leaves its id
        // in id and jumps past the return, so later ids are not checked. For example, if tv_level
        // is missing, tv_machine_address, tv_machine_code and tv_machine_name are never searched
        // and the message names tv_level.
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) break missingId;

            id = R.id.iv_stu6;
            ImageView ivStu6 = ViewBindings.findChildViewById(rootView, id);
            if (ivStu6 == null) break missingId;

            id = R.id.lyt_content_bg;
            FrameLayout lytContentBg = ViewBindings.findChildViewById(rootView, id);
            if (lytContentBg == null) break missingId;

            id = R.id.lyt_machine_code;
            LinearLayout lytMachineCode = ViewBindings.findChildViewById(rootView, id);
            if (lytMachineCode == null) break missingId;

            // The root view itself is the lyt_parent layout.
            LinearLayout lytParent = (LinearLayout) rootView;

            // Taking lytParent from the root leaves id unchanged and cannot reach the missing-view
            // path. A root of another type fails at that cast with ClassCastException before the
            // remaining lookups run.
            id = R.id.tv_delay_date;
            TextView tvDelayDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDelayDate == null) break missingId;

            id = R.id.tv_level;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) break missingId;

            id = R.id.tv_machine_address;
            TextView tvMachineAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvMachineAddress == null) break missingId;

            id = R.id.tv_machine_code;
            TextView tvMachineCode = ViewBindings.findChildViewById(rootView, id);
            if (tvMachineCode == null) break missingId;

            id = R.id.tv_machine_name;
            TextView tvMachineName = ViewBindings.findChildViewById(rootView, id);
            if (tvMachineName == null) break missingId;

            // The first and sixth arguments are the same root object, so the constructor stores it
            // in both rootView and lytParent.
            return new ItemMaintenanceEquipmentLstV2Binding((LinearLayout) rootView, ivArrow,
                    ivStu6, lytContentBg, lytMachineCode, lytParent, tvDelayDate, tvLevel,
                    tvMachineAddress, tvMachineCode, tvMachineName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
