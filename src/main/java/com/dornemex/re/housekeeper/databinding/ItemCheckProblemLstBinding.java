/*
 * Holds typed references to the nine required child views of the item_check_problem_lst layout
 * plus its root. The inflate overloads create that tree and pass it to bind. bind looks up each
 * child by id in a fixed order, stops at the first one it cannot find, and throws with that id's
 * resource name. If bind succeeds, the private constructor stores every view, and the fields stay
 * fixed for the instance's life.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.GridViewInScrollView;

/**
 * Immutable once built: the only constructor is private and is called only from bind after every
 * lookup has succeeded.
 */
public final class ItemCheckProblemLstBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it was given to fill this field, so it is the same
     * object the caller passed in.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * findChildViewById casts its result to the declared type, so a view of another class at
     * gv_img_id fails with ClassCastException at this assignment in bind rather than returning
     * null.
     */
    @NonNull
    public final GridViewInScrollView gvImgId;

    @NonNull
    public final ImageView ivDescription;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final LinearLayout lytDescription;

    @NonNull
    public final LinearLayout lytImgId;

    @NonNull
    public final TextView tvCheckItemDescriptionName;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvNumber;

    /**
     * Declared as a plain View, so whatever view type sits at v_header is accepted without a
     * narrowing cast.
     */
    @NonNull
    public final View vHeader;

    /**
     * Private so callers cannot build a binding from views that bind has not checked.
     */
    private ItemCheckProblemLstBinding(@NonNull LinearLayout rootView,
                                       @NonNull GridViewInScrollView gvImgId,
                                       @NonNull ImageView ivDescription,
                                       @NonNull ImageView ivHeader,
                                       @NonNull LinearLayout lytDescription,
                                       @NonNull LinearLayout lytImgId,
                                       @NonNull TextView tvCheckItemDescriptionName,
                                       @NonNull TextView tvDescription,
                                       @NonNull TextView tvNumber,
                                       @NonNull View vHeader) {
        this.rootView = rootView;
        this.gvImgId = gvImgId;
        this.ivDescription = ivDescription;
        this.ivHeader = ivHeader;
        this.lytDescription = lytDescription;
        this.lytImgId = lytImgId;
        this.tvCheckItemDescriptionName = tvCheckItemDescriptionName;
        this.tvDescription = tvDescription;
        this.tvNumber = tvNumber;
        this.vHeader = vHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the row is inflated detached and without parent-derived
     * layout params.
     */
    @NonNull
    public static ItemCheckProblemLstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives the parent only so it can generate matching layout params; adding the
     * root is done here, and only when attachToParent is true.
     */
    @NonNull
    public static ItemCheckProblemLstBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_check_problem_lst, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks each id in declaration order; on success every field is non-null, and on the first
     * gap it throws NullPointerException naming that view.
     */
    @NonNull
    public static ItemCheckProblemLstBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Every failed check breaks out of this block to the throw below, and the only normal way
        // out of the block is the return at its end.
        missingId: {
            id = R.id.gv_img_id;
            GridViewInScrollView gvImgId = ViewBindings.findChildViewById(rootView, id);
            if (gvImgId == null) {
                break missingId;
            }

            id = R.id.iv_description;
            ImageView ivDescription = ViewBindings.findChildViewById(rootView, id);
            if (ivDescription == null) {
                break missingId;
            }

            id = R.id.iv_header;
            ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.lyt_description;
            LinearLayout lytDescription = ViewBindings.findChildViewById(rootView, id);
            if (lytDescription == null) {
                break missingId;
            }

            id = R.id.lyt_img_id;
            LinearLayout lytImgId = ViewBindings.findChildViewById(rootView, id);
            if (lytImgId == null) {
                break missingId;
            }

            id = R.id.tv_check_item_description_name;
            TextView tvCheckItemDescriptionName = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckItemDescriptionName == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            // Last lookup: reaching the return below means all nine views were found under the
            // root.
            id = R.id.v_header;
            View vHeader = ViewBindings.findChildViewById(rootView, id);
            if (vHeader == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose root is another type fails here
            // with ClassCastException even after every child was found.
            return new ItemCheckProblemLstBinding((LinearLayout) rootView, gvImgId, ivDescription,
                    ivHeader, lytDescription, lytImgId, tvCheckItemDescriptionName, tvDescription,
                    tvNumber, vHeader);
        }
        // Resolves the failing id to its package:id/entry name. For example, if iv_header is
        // absent, gv_img_id and iv_description pass, id holds R.id.iv_header, and the message ends
        // in id/iv_header.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
