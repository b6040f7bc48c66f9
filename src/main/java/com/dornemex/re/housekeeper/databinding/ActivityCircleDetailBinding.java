/*
 * Gives typed access to the views of the circle detail screen. inflate builds the tree from
 * R.layout.activity_circle_detail and passes its root to bind. bind finds each required child in a
 * fixed order, wraps the two included layouts in their own bindings, and returns an object whose
 * fields never change afterwards. The first view not found ends bind with a NullPointerException
 * naming that id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityCircleDetailBinding implements ViewBinding {

    /**
     * Private so the root is reached through getRoot, which returns it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout bodyLayout;

    @NonNull
    public final LayoutAddCommentBinding layoutAddComment;

    @NonNull
    public final SmartRefreshLayout layoutRefresh;

    @NonNull
    public final LinearLayout llEmpty;

    /**
     * The title bar is an included layout here, so it is held as a nested binding, whereas the
     * circle index screen keeps its toolbar views directly.
     */
    @NonNull
    public final LayoutCommonTitlebarBinding llTop;

    @NonNull
    public final RecyclerView rvIndex;

    @NonNull
    public final TextView tvEmpty;

    private ActivityCircleDetailBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bodyLayout,
            @NonNull LayoutAddCommentBinding layoutAddComment,
            @NonNull SmartRefreshLayout layoutRefresh, @NonNull LinearLayout llEmpty,
            @NonNull LayoutCommonTitlebarBinding llTop, @NonNull RecyclerView rvIndex,
            @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.bodyLayout = bodyLayout;
        this.layoutAddComment = layoutAddComment;
        this.layoutRefresh = layoutRefresh;
        this.llEmpty = llEmpty;
        this.llTop = llTop;
        this.rvIndex = rvIndex;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCircleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCircleDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching even when attachToParent is true, so a given parent only
        // supplies layout parameters and the result is the layout's own root; attaching is done
        // below. Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_circle_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCircleDetailBinding bind(@NonNull View rootView) {
        // After a break, id still holds the view id whose lookup returned null, which is what the
        // exception reports.
        int id;
        missingId: {
            id = R.id.bodyLayout;
            RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.layout_add_comment;
            View layoutAddComment = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddComment == null) {
                break missingId;
            }
            // The included layout's root goes to its own binding, so the field stores that binding
            // rather than the raw view.
            LayoutAddCommentBinding binding_layoutAddComment = LayoutAddCommentBinding.bind(layoutAddComment);

            id = R.id.layoutRefresh;
            SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
            if (layoutRefresh == null) {
                break missingId;
            }

            id = R.id.llEmpty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.llTop;
            View llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }
            LayoutCommonTitlebarBinding binding_llTop = LayoutCommonTitlebarBinding.bind(llTop);

            id = R.id.rvIndex;
            RecyclerView rvIndex = ViewBindings.findChildViewById(rootView, id);
            if (rvIndex == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded; the cast requires the layout's root
            // to be a RelativeLayout and otherwise throws ClassCastException.
            return new ActivityCircleDetailBinding((RelativeLayout) rootView, bodyLayout,
                    binding_layoutAddComment, layoutRefresh, llEmpty, binding_llTop, rvIndex,
                    tvEmpty);
        }
        // Example: if layoutRefresh is absent, the message ends with that id's full resource name,
        // in package:id/layoutRefresh form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
