/*
 * Holds typed references to the sixteen required child views of the item_check_problem_record_lst
 * layout together with its LinearLayout root. Callers create the tree through either inflate
 * overload or hand an existing one to bind. bind resolves every field by id in a fixed order
 * beneath the root, so a binding exists only when the whole set was found. For each name, such as
 * create time, employee name, number, return reason and description, the layout is exposed through
 * a LinearLayout field and the text through a TextView field. bind looks these up independently
 * and does not check how they nest.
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
import com.dornemex.re.housekeeper.widget.GridViewInScrollView;

/**
 * Immutable value object: the fields are final, public for direct access, and filled only by the
 * private constructor that bind calls.
 */
public final class ItemCheckProblemRecordLstBinding implements ViewBinding {
    /**
     * The view bind was given, cast to LinearLayout; getRoot returns this field unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GridViewInScrollView gvImgId;

    /**
     * Each lyt field is found by its own id lookup, separate from the matching tv lookup, so
     * renaming one id in the layout breaks only that lookup.
     */
    @NonNull
    public final LinearLayout lytCreateTime;

    @NonNull
    public final LinearLayout lytDescription;

    @NonNull
    public final LinearLayout lytEmployeeName;

    @NonNull
    public final LinearLayout lytHeader;

    @NonNull
    public final LinearLayout lytImgId;

    @NonNull
    public final LinearLayout lytNumber;

    @NonNull
    public final LinearLayout lytReturnReason;

    /**
     * lytStatus has no TextView partner in this binding; the only other status-like view here is
     * tvTimeType, which bind finds by its own id.
     */
    @NonNull
    public final LinearLayout lytStatus;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvEmployeeName;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvReturnReason;

    @NonNull
    public final TextView tvTimeType;

    /**
     * Kept as a plain View, so the layout may use any view class for v_header.
     */
    @NonNull
    public final View vHeader;

    /**
     * Private: the seventeen arguments are guaranteed non-null only because bind checks each one
     * before calling.
     */
    private ItemCheckProblemRecordLstBinding(@NonNull LinearLayout rootView,
                                             @NonNull GridViewInScrollView gvImgId,
                                             @NonNull LinearLayout lytCreateTime,
                                             @NonNull LinearLayout lytDescription,
                                             @NonNull LinearLayout lytEmployeeName,
                                             @NonNull LinearLayout lytHeader,
                                             @NonNull LinearLayout lytImgId,
                                             @NonNull LinearLayout lytNumber,
                                             @NonNull LinearLayout lytReturnReason,
                                             @NonNull LinearLayout lytStatus,
                                             @NonNull TextView tvCreateTime,
                                             @NonNull TextView tvDescription,
                                             @NonNull TextView tvEmployeeName,
                                             @NonNull TextView tvNumber,
                                             @NonNull TextView tvReturnReason,
                                             @NonNull TextView tvTimeType,
                                             @NonNull View vHeader) {
        this.rootView = rootView;
        this.gvImgId = gvImgId;
        this.lytCreateTime = lytCreateTime;
        this.lytDescription = lytDescription;
        this.lytEmployeeName = lytEmployeeName;
        this.lytHeader = lytHeader;
        this.lytImgId = lytImgId;
        this.lytNumber = lytNumber;
        this.lytReturnReason = lytReturnReason;
        this.lytStatus = lytStatus;
        this.tvCreateTime = tvCreateTime;
        this.tvDescription = tvDescription;
        this.tvEmployeeName = tvEmployeeName;
        this.tvNumber = tvNumber;
        this.tvReturnReason = tvReturnReason;
        this.tvTimeType = tvTimeType;
        this.vHeader = vHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params and is not attached; the caller
     * adds it where needed.
     */
    @NonNull
    public static ItemCheckProblemRecordLstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attach false lets the inflater size the root's layout params for that
     * parent; attaching is then done only when attachToParent is true.
     */
    @NonNull
    public static ItemCheckProblemRecordLstBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_check_problem_record_lst, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs sixteen lookups in a fixed order and returns a binding only if all succeed; otherwise
     * it throws on the first missing view and ignores any views after it.
     */
    @NonNull
    public static ItemCheckProblemRecordLstBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Every null check breaks out to the code after this block, which builds the error from
        // whatever id was set last.
        missingId: {
            id = R.id.gv_img_id;
            GridViewInScrollView gvImgId = ViewBindings.findChildViewById(rootView, id);
            if (gvImgId == null) {
                break missingId;
            }

            // Order matters only for which id is reported: with two views missing, the earlier one
            // in this sequence is the one named.
            id = R.id.lyt_create_time;
            LinearLayout lytCreateTime = ViewBindings.findChildViewById(rootView, id);
            if (lytCreateTime == null) {
                break missingId;
            }

            id = R.id.lyt_description;
            LinearLayout lytDescription = ViewBindings.findChildViewById(rootView, id);
            if (lytDescription == null) {
                break missingId;
            }

            id = R.id.lyt_employee_name;
            LinearLayout lytEmployeeName = ViewBindings.findChildViewById(rootView, id);
            if (lytEmployeeName == null) {
                break missingId;
            }

            id = R.id.lyt_header;
            LinearLayout lytHeader = ViewBindings.findChildViewById(rootView, id);
            if (lytHeader == null) {
                break missingId;
            }

            id = R.id.lyt_img_id;
            LinearLayout lytImgId = ViewBindings.findChildViewById(rootView, id);
            if (lytImgId == null) {
                break missingId;
            }

            id = R.id.lyt_number;
            LinearLayout lytNumber = ViewBindings.findChildViewById(rootView, id);
            if (lytNumber == null) {
                break missingId;
            }

            id = R.id.lyt_return_reason;
            LinearLayout lytReturnReason = ViewBindings.findChildViewById(rootView, id);
            if (lytReturnReason == null) {
                break missingId;
            }

            id = R.id.lyt_status;
            LinearLayout lytStatus = ViewBindings.findChildViewById(rootView, id);
            if (lytStatus == null) {
                break missingId;
            }

            // The tv lookups start after all eight lyt lookups, so a missing container is reported
            // before any missing text view.
            id = R.id.tv_create_time;
            TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateTime == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_employee_name;
            TextView tvEmployeeName = ViewBindings.findChildViewById(rootView, id);
            if (tvEmployeeName == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_return_reason;
            TextView tvReturnReason = ViewBindings.findChildViewById(rootView, id);
            if (tvReturnReason == null) {
                break missingId;
            }

            id = R.id.tv_time_type;
            TextView tvTimeType = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeType == null) {
                break missingId;
            }

            // Reaching the end of this block means all sixteen children were found; only the root
            // cast below can still fail.
            id = R.id.v_header;
            View vHeader = ViewBindings.findChildViewById(rootView, id);
            if (vHeader == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException when the layout root is not a
            // LinearLayout, even though every child lookup passed.
            return new ItemCheckProblemRecordLstBinding((LinearLayout) rootView, gvImgId,
                    lytCreateTime, lytDescription, lytEmployeeName, lytHeader, lytImgId, lytNumber,
                    lytReturnReason, lytStatus, tvCreateTime, tvDescription, tvEmployeeName,
                    tvNumber, tvReturnReason, tvTimeType, vHeader);
        }
        // Example: if lyt_header alone is missing, the first four lookups pass, id holds
        // R.id.lyt_header, and the thrown message is the fixed prefix followed by a name ending in
        // id/lyt_header.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
