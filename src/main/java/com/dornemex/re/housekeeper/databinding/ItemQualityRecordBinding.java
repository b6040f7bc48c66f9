/*
 * Binds the item_quality_record layout, a ConstraintLayout holding a Guideline, three plain Views
 * and two TextViews, into one object with a typed field for each. The inflate overloads inflate
 * the layout, optionally attach it to a parent, and pass the root to bind. bind looks up all six
 * children in a fixed order and returns a binding only if every lookup succeeds. Otherwise it
 * throws, naming the first id that was not found.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemQualityRecordBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so this type must match the layout's root element.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Guideline is a ConstraintLayout helper view, and it is looked up by id like any other
     * child.
     */
    @NonNull
    public final Guideline axisGuide;

    /**
     * Typed as plain View because nothing more specific is needed from it.
     */
    @NonNull
    public final View axisLineBottom;

    @NonNull
    public final View axisLineTop;

    @NonNull
    public final View axisPoint;

    @NonNull
    public final TextView tvRecordDetail;

    @NonNull
    public final TextView tvRecordTime;

    private ItemQualityRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline axisGuide, @NonNull View axisLineBottom,
            @NonNull View axisLineTop, @NonNull View axisPoint,
            @NonNull TextView tvRecordDetail, @NonNull TextView tvRecordTime) {
        this.rootView = rootView;
        this.axisGuide = axisGuide;
        this.axisLineBottom = axisLineBottom;
        this.axisLineTop = axisLineTop;
        this.axisPoint = axisPoint;
        this.tvRecordDetail = tvRecordDetail;
        this.tvRecordTime = tvRecordTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQualityRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQualityRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so the root itself reaches bind. It is then
        // added to parent when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_quality_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQualityRecordBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId:
        {
            // Lookups run in this order, and the first missing view ends the block. If both
            // axis_line_top and tv_record_time are absent, only axis_line_top is reported.
            id = R.id.axis_guide;
            Guideline axisGuide = ViewBindings.findChildViewById(rootView, id);
            if (axisGuide == null) {
                break missingId;
            }

            id = R.id.axis_line_bottom;
            View axisLineBottom = ViewBindings.findChildViewById(rootView, id);
            if (axisLineBottom == null) {
                break missingId;
            }

            id = R.id.axis_line_top;
            View axisLineTop = ViewBindings.findChildViewById(rootView, id);
            if (axisLineTop == null) {
                break missingId;
            }

            // id is overwritten before each lookup, so at the break it holds exactly the id that
            // failed.
            id = R.id.axis_point;
            View axisPoint = ViewBindings.findChildViewById(rootView, id);
            if (axisPoint == null) {
                break missingId;
            }

            id = R.id.tv_record_detail;
            TextView tvRecordDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordDetail == null) {
                break missingId;
            }

            // Last lookup. Passing it means all six children exist.
            id = R.id.tv_record_time;
            TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordTime == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException if the layout root is of
            // another type.
            return new ItemQualityRecordBinding((ConstraintLayout) rootView, axisGuide,
                    axisLineBottom, axisLineTop, axisPoint, tvRecordDetail, tvRecordTime);
        }
        // Reached only through a break. getResourceName turns the failed id into "package:id/name"
        // text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
