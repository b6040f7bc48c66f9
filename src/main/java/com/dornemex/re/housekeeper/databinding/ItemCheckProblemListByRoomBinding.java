/*
 * Holds typed references to the views of the item_check_problem_list_by_room layout so callers
 * reach them without doing their own id lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds each required child below the root, wraps the included status
 * layout in its own binding, and throws as soon as one view is absent. After bind returns, every
 * field points into the same tree that getRoot() returns.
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
 * All fields are final and set once by the private constructor, and bind is the only caller of
 * that constructor in this file, so an instance never mixes views from two trees.
 */
public final class ItemCheckProblemListByRoomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GridViewInScrollView gvImgId;

    /**
     * Typed as a nested binding rather than a view, so the child views of the included status
     * layout are reached through this object's own fields.
     */
    @NonNull
    public final LayoutCheckProblemStatusBinding lytCheckProblemStatus;

    /**
     * This is the root view itself, not a child: bind assigns it from the cast root instead of
     * looking it up.
     */
    @NonNull
    public final LinearLayout lytSelector;

    @NonNull
    public final TextView tvCheckItemName;

    @NonNull
    public final TextView tvCheckPartName;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvProblemRemark;

    @NonNull
    public final TextView tvQuestionName;

    /**
     * Private so instances come only from bind, which has already checked every argument for null
     * before calling.
     */
    private ItemCheckProblemListByRoomBinding(@NonNull LinearLayout rootView,
                                              @NonNull GridViewInScrollView gvImgId,
                                              @NonNull LayoutCheckProblemStatusBinding lytCheckProblemStatus,
                                              @NonNull LinearLayout lytSelector,
                                              @NonNull TextView tvCheckItemName,
                                              @NonNull TextView tvCheckPartName,
                                              @NonNull TextView tvDescription,
                                              @NonNull TextView tvProblemRemark,
                                              @NonNull TextView tvQuestionName) {
        this.rootView = rootView;
        this.gvImgId = gvImgId;
        this.lytCheckProblemStatus = lytCheckProblemStatus;
        this.lytSelector = lytSelector;
        this.tvCheckItemName = tvCheckItemName;
        this.tvCheckPartName = tvCheckPartName;
        this.tvDescription = tvDescription;
        this.tvProblemRemark = tvProblemRemark;
        this.tvQuestionName = tvQuestionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the returned tree is detached and the caller must add getRoot() to a
     * container itself.
     */
    @NonNull
    public static ItemCheckProblemListByRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attach set to false, so the inflater can build layout
     * params for that parent while this method decides separately whether to add the root.
     */
    @NonNull
    public static ItemCheckProblemListByRoomBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_check_problem_list_by_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first missing view, so the exception names only
     * that one even if later views are also absent.
     */
    @NonNull
    public static ItemCheckProblemListByRoomBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // A break from this labeled block skips the return and falls through to the throw, with id
        // still holding the lookup that failed.
        missingId: {
            id = R.id.gv_img_id;
            GridViewInScrollView gvImgId = ViewBindings.findChildViewById(rootView, id);
            if (gvImgId == null) {
                break missingId;
            }

            id = R.id.lyt_check_problem_status;
            View lytCheckProblemStatus = ViewBindings.findChildViewById(rootView, id);
            if (lytCheckProblemStatus == null) {
                break missingId;
            }
            // The nested binding is built only after the check above, so the included layout's
            // bind always receives a non-null view.
            LayoutCheckProblemStatusBinding binding_lytCheckProblemStatus = LayoutCheckProblemStatusBinding.bind(lytCheckProblemStatus);

            // findChildViewById searches only below the root and cannot match the root, so the
            // root is cast instead; the cast throws ClassCastException if the layout root is not a
            // LinearLayout.
            LinearLayout lytSelector = (LinearLayout) rootView;

            id = R.id.tv_check_item_name;
            TextView tvCheckItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckItemName == null) {
                break missingId;
            }

            id = R.id.tv_check_part_name;
            TextView tvCheckPartName = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckPartName == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_problem_remark;
            TextView tvProblemRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvProblemRemark == null) {
                break missingId;
            }

            id = R.id.tv_question_name;
            TextView tvQuestionName = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestionName == null) {
                break missingId;
            }

            // The root is cast again here, so rootView and lytSelector end up as the same object.
            return new ItemCheckProblemListByRoomBinding((LinearLayout) rootView, gvImgId,
                    binding_lytCheckProblemStatus, lytSelector, tvCheckItemName, tvCheckPartName,
                    tvDescription, tvProblemRemark, tvQuestionName);
        }
        // getResourceName turns the integer id into a name of the form package:id/entry. For
        // example, if tv_description is missing, the message ends in id/tv_description rather than
        // showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
