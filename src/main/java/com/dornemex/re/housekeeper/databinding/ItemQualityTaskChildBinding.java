/*
 * Binds the item_quality_task_child layout, a LinearLayout root holding a CheckBox, an ImageView,
 * two nested LinearLayouts and four TextViews. Both inflate overloads inflate the layout,
 * optionally add it to a parent, and hand the root to bind. bind resolves the eight children by id
 * in a fixed order and builds the binding only when all are present. On the first missing child it
 * throws a NullPointerException carrying that child's resource name, so a layout mismatch surfaces
 * at bind time rather than at first use.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemQualityTaskChildBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind requires the layout root to be a LinearLayout and casts to it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The CheckBox is exposed directly, so callers set its listeners and checked state themselves.
     */
    @NonNull
    public final CheckBox cbQualityChild;

    @NonNull
    public final ImageView ivEdit;

    /**
     * Two LinearLayout containers are bound by id. Their own children are not part of this
     * binding.
     */
    @NonNull
    public final LinearLayout llStandardPic;

    @NonNull
    public final LinearLayout llTime;

    /**
     * Four TextView fields follow, each found separately by its own id.
     */
    @NonNull
    public final TextView tvCheckStandard;

    @NonNull
    public final TextView tvQualityTaskLabel;

    @NonNull
    public final TextView tvQualityTaskName;

    @NonNull
    public final TextView tvQualityTaskTime;

    /**
     * Private, so instances exist only after bind has checked all eight views.
     */
    private ItemQualityTaskChildBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbQualityChild, @NonNull ImageView ivEdit,
            @NonNull LinearLayout llStandardPic, @NonNull LinearLayout llTime,
            @NonNull TextView tvCheckStandard, @NonNull TextView tvQualityTaskLabel,
            @NonNull TextView tvQualityTaskName, @NonNull TextView tvQualityTaskTime) {
        this.rootView = rootView;
        this.cbQualityChild = cbQualityChild;
        this.ivEdit = ivEdit;
        this.llStandardPic = llStandardPic;
        this.llTime = llTime;
        this.tvCheckStandard = tvCheckStandard;
        this.tvQualityTaskLabel = tvQualityTaskLabel;
        this.tvQualityTaskName = tvQualityTaskName;
        this.tvQualityTaskTime = tvQualityTaskTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQualityTaskChildBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no LayoutParams until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQualityTaskChildBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the layout root for bind. When
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_quality_task_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQualityTaskChildBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId:
        {
            // Lookups run in field order. id is updated before each one so that a break leaves the
            // failing id behind.
            id = R.id.cb_quality_child;
            CheckBox cbQualityChild = ViewBindings.findChildViewById(rootView, id);
            if (cbQualityChild == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            // If cb_quality_child and iv_edit exist but ll_standard_pic does not, the block exits
            // here and the message names ll_standard_pic. Any later missing views go unreported on
            // that run.
            id = R.id.ll_standard_pic;
            LinearLayout llStandardPic = ViewBindings.findChildViewById(rootView, id);
            if (llStandardPic == null) {
                break missingId;
            }

            id = R.id.ll_time;
            LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
            if (llTime == null) {
                break missingId;
            }

            id = R.id.tv_check_standard;
            TextView tvCheckStandard = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckStandard == null) {
                break missingId;
            }

            id = R.id.tv_quality_task_label;
            TextView tvQualityTaskLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvQualityTaskLabel == null) {
                break missingId;
            }

            id = R.id.tv_quality_task_name;
            TextView tvQualityTaskName = ViewBindings.findChildViewById(rootView, id);
            if (tvQualityTaskName == null) {
                break missingId;
            }

            // Last of the eight lookups. Getting past it guarantees every constructor argument is
            // non-null.
            id = R.id.tv_quality_task_time;
            TextView tvQualityTaskTime = ViewBindings.findChildViewById(rootView, id);
            if (tvQualityTaskTime == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout. The
            // argument order must follow the constructor's parameters, because the four TextViews
            // are interchangeable by type.
            return new ItemQualityTaskChildBinding((LinearLayout) rootView, cbQualityChild, ivEdit,
                    llStandardPic, llTime, tvCheckStandard, tvQualityTaskLabel, tvQualityTaskName,
                    tvQualityTaskTime);
        }
        // Reached only through a break. The resource name is in "package:id/name" form, so the
        // message identifies the missing view by its layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
