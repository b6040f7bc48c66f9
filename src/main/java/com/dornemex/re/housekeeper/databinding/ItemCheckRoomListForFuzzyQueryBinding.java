/*
 * Holds typed references to the root and five required child views of the
 * item_check_room_list_for_fuzzy_query layout. The inflate overloads build the tree and pass it to
 * bind. bind looks up each child by id, stops at the first one it cannot find, and otherwise
 * passes them all to the private constructor.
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

/**
 * Immutable: the constructor is private, bind in this file is its only caller, and every field is
 * final.
 */
public final class ItemCheckRoomListForFuzzyQueryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * findChildViewById casts to ImageView, so a different view type at iv_arrow makes bind throw
     * ClassCastException instead of reporting it as missing.
     */
    @NonNull
    public final ImageView ivArrow;

    /**
     * lytBuildUnit and tvBuildUnit come from two separate lookups, so either can be found while
     * the other is missing.
     */
    @NonNull
    public final LinearLayout lytBuildUnit;

    @NonNull
    public final TextView tvBuildUnit;

    @NonNull
    public final TextView tvRoomName;

    @NonNull
    public final TextView tvStatus;

    private ItemCheckRoomListForFuzzyQueryBinding(@NonNull LinearLayout rootView,
                                                  @NonNull ImageView ivArrow,
                                                  @NonNull LinearLayout lytBuildUnit,
                                                  @NonNull TextView tvBuildUnit,
                                                  @NonNull TextView tvRoomName,
                                                  @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.lytBuildUnit = lytBuildUnit;
        this.tvBuildUnit = tvBuildUnit;
        this.tvRoomName = tvRoomName;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Single-argument form: the result is detached from any parent and has no layout params until
     * the caller adds it.
     */
    @NonNull
    public static ItemCheckRoomListForFuzzyQueryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only for layout params, and the root is added to it
     * afterwards only if attachToParent is true.
     */
    @NonNull
    public static ItemCheckRoomListForFuzzyQueryBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_check_room_list_for_fuzzy_query, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Succeeds only if all five ids resolve beneath the root; on the first miss it throws
     * NullPointerException naming that id.
     */
    @NonNull
    public static ItemCheckRoomListForFuzzyQueryBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Breaking out of this block goes to the throw, with id left at the value of the failed
        // lookup.
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.lyt_build_unit;
            LinearLayout lytBuildUnit = ViewBindings.findChildViewById(rootView, id);
            if (lytBuildUnit == null) {
                break missingId;
            }

            id = R.id.tv_build_unit;
            TextView tvBuildUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvBuildUnit == null) {
                break missingId;
            }

            id = R.id.tv_room_name;
            TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomName == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout at the top of the layout; any other root type
            // throws ClassCastException here.
            return new ItemCheckRoomListForFuzzyQueryBinding((LinearLayout) rootView, ivArrow,
                    lytBuildUnit, tvBuildUnit, tvRoomName, tvStatus);
        }
        // Example: if tv_room_name is missing, the first three lookups pass and the thrown message
        // ends in id/tv_room_name, the name getResourceName builds from R.id.tv_room_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
