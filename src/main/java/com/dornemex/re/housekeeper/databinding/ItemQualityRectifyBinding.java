/*
 * Binds the item_quality_rectify layout, a RelativeLayout with seventeen required children: an
 * EditText, an ImageView, a RecyclerView, a RecordButton, four LinearLayouts, eight TextViews and
 * a plain View. Callers get an instance from an inflate overload or from bind, and every path ends
 * in bind. bind looks up each child by id in declaration order and stops at the first one that is
 * absent. It then reports that child's resource name in a NullPointerException; otherwise it
 * passes all seventeen views, with the cast root, to the private constructor.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.RecordButton;

public final class ItemQualityRectifyBinding implements ViewBinding {
    /**
     * Returned by getRoot. It must be a RelativeLayout because bind casts to that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View since only View methods are needed on it.
     */
    @NonNull
    public final View dividerTool;

    /**
     * The only editable text field in this binding.
     */
    @NonNull
    public final EditText etQualifiedDescription;

    @NonNull
    public final ImageView ivAudio;

    @NonNull
    public final TextView labelRectifier;

    @NonNull
    public final TextView labelRectifyTime;

    /**
     * Four LinearLayout fields follow, and each is found by its own id rather than through the
     * others.
     */
    @NonNull
    public final LinearLayout llItemTool;

    @NonNull
    public final LinearLayout llRectifier;

    @NonNull
    public final LinearLayout llRectify;

    @NonNull
    public final LinearLayout llRectifyTime;

    /**
     * A project widget, bound by id in the same way as the platform views.
     */
    @NonNull
    public final RecordButton rbRecorder;

    /**
     * The RecyclerView is bound here, but no adapter or layout manager is set in this class. That
     * is left to the caller.
     */
    @NonNull
    public final RecyclerView rvPhoto;

    /**
     * The remaining TextViews are looked up individually. They all share the same null check and
     * failure path.
     */
    @NonNull
    public final TextView tvAudio;

    @NonNull
    public final TextView tvRectifier;

    @NonNull
    public final TextView tvRectifyAdd;

    @NonNull
    public final TextView tvRectifyDelete;

    @NonNull
    public final TextView tvRectifyLabel;

    @NonNull
    public final TextView tvRectifyTime;

    /**
     * Private, and called only from bind after all seventeen lookups have succeeded, so no field
     * is ever null.
     */
    private ItemQualityRectifyBinding(@NonNull RelativeLayout rootView,
            @NonNull View dividerTool, @NonNull EditText etQualifiedDescription,
            @NonNull ImageView ivAudio, @NonNull TextView labelRectifier,
            @NonNull TextView labelRectifyTime, @NonNull LinearLayout llItemTool,
            @NonNull LinearLayout llRectifier, @NonNull LinearLayout llRectify,
            @NonNull LinearLayout llRectifyTime, @NonNull RecordButton rbRecorder,
            @NonNull RecyclerView rvPhoto, @NonNull TextView tvAudio,
            @NonNull TextView tvRectifier, @NonNull TextView tvRectifyAdd,
            @NonNull TextView tvRectifyDelete, @NonNull TextView tvRectifyLabel,
            @NonNull TextView tvRectifyTime) {
        this.rootView = rootView;
        this.dividerTool = dividerTool;
        this.etQualifiedDescription = etQualifiedDescription;
        this.ivAudio = ivAudio;
        this.labelRectifier = labelRectifier;
        this.labelRectifyTime = labelRectifyTime;
        this.llItemTool = llItemTool;
        this.llRectifier = llRectifier;
        this.llRectify = llRectify;
        this.llRectifyTime = llRectifyTime;
        this.rbRecorder = rbRecorder;
        this.rvPhoto = rvPhoto;
        this.tvAudio = tvAudio;
        this.tvRectifier = tvRectifier;
        this.tvRectifyAdd = tvRectifyAdd;
        this.tvRectifyDelete = tvRectifyDelete;
        this.tvRectifyLabel = tvRectifyLabel;
        this.tvRectifyTime = tvRectifyTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Same object that was passed to bind, now typed as RelativeLayout.
        return rootView;
    }

    @NonNull
    public static ItemQualityRectifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach false, so the root gets no parent-derived
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQualityRectifyBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that inflate returns the layout root rather than the parent.
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_quality_rectify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQualityRectifyBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId:
        {
            // Lookups follow the field order. Each one stores its id first so that a failed lookup
            // leaves the right id for the message.
            id = R.id.divider_tool;
            View dividerTool = ViewBindings.findChildViewById(rootView, id);
            if (dividerTool == null) {
                break missingId;
            }

            // If divider_tool is present but et_qualified_description is missing, the break leaves
            // id set to R.id.et_qualified_description, and the message names that view.
            id = R.id.et_qualified_description;
            EditText etQualifiedDescription = ViewBindings.findChildViewById(rootView, id);
            if (etQualifiedDescription == null) {
                break missingId;
            }

            id = R.id.iv_audio;
            ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
            if (ivAudio == null) {
                break missingId;
            }

            id = R.id.label_rectifier;
            TextView labelRectifier = ViewBindings.findChildViewById(rootView, id);
            if (labelRectifier == null) {
                break missingId;
            }

            id = R.id.label_rectify_time;
            TextView labelRectifyTime = ViewBindings.findChildViewById(rootView, id);
            if (labelRectifyTime == null) {
                break missingId;
            }

            id = R.id.ll_item_tool;
            LinearLayout llItemTool = ViewBindings.findChildViewById(rootView, id);
            if (llItemTool == null) {
                break missingId;
            }

            id = R.id.ll_rectifier;
            LinearLayout llRectifier = ViewBindings.findChildViewById(rootView, id);
            if (llRectifier == null) {
                break missingId;
            }

            id = R.id.ll_rectify;
            LinearLayout llRectify = ViewBindings.findChildViewById(rootView, id);
            if (llRectify == null) {
                break missingId;
            }

            id = R.id.ll_rectify_time;
            LinearLayout llRectifyTime = ViewBindings.findChildViewById(rootView, id);
            if (llRectifyTime == null) {
                break missingId;
            }

            // The RecordButton lookup relies on the generic findChildViewById return type, so a
            // view with this id of another type would fail with ClassCastException here.
            id = R.id.rb_recorder;
            RecordButton rbRecorder = ViewBindings.findChildViewById(rootView, id);
            if (rbRecorder == null) {
                break missingId;
            }

            // Binding rv_photo only confirms that the view exists; it does not populate it.
            id = R.id.rv_photo;
            RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
            if (rvPhoto == null) {
                break missingId;
            }

            id = R.id.tv_audio;
            TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
            if (tvAudio == null) {
                break missingId;
            }

            id = R.id.tv_rectifier;
            TextView tvRectifier = ViewBindings.findChildViewById(rootView, id);
            if (tvRectifier == null) {
                break missingId;
            }

            id = R.id.tv_rectify_add;
            TextView tvRectifyAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvRectifyAdd == null) {
                break missingId;
            }

            id = R.id.tv_rectify_delete;
            TextView tvRectifyDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvRectifyDelete == null) {
                break missingId;
            }

            id = R.id.tv_rectify_label;
            TextView tvRectifyLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRectifyLabel == null) {
                break missingId;
            }

            // Final lookup. Getting past it means all seventeen children were found.
            id = R.id.tv_rectify_time;
            TextView tvRectifyTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRectifyTime == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order. Several arguments share
            // a type, so a swap would still compile but bind the wrong view.
            return new ItemQualityRectifyBinding((RelativeLayout) rootView, dividerTool,
                    etQualifiedDescription, ivAudio, labelRectifier, labelRectifyTime, llItemTool,
                    llRectifier, llRectify, llRectifyTime, rbRecorder, rvPhoto, tvAudio, tvRectifier,
                    tvRectifyAdd, tvRectifyDelete, tvRectifyLabel, tvRectifyTime);
        }
        // Only the first missing id is reported. Fixing one missing view can expose the next one
        // on the following run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
