/*
 * Gives typed access to the views of the circle index screen, including its toolbar back button,
 * title and right-hand icon. inflate builds the tree from R.layout.activity_circle_index and hands
 * the root to bind. bind finds eleven required children in a fixed order, wraps the included
 * add-comment layout in its own binding and builds the holder. Any view not found stops bind at
 * that point with a NullPointerException naming its id, so a partly filled binding is never
 * returned.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityCircleIndexBinding implements ViewBinding {

    /**
     * Private so callers reach the root through getRoot, typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout bodyLayout;

    @NonNull
    public final ImageView ivTakePhoto;

    @NonNull
    public final ImageView ivToolbarBack;

    @NonNull
    public final LayoutAddCommentBinding layoutAddComment;

    @NonNull
    public final SmartRefreshLayout layoutRefresh;

    @NonNull
    public final LinearLayout llEmpty;

    /**
     * A plain LinearLayout here, while the detail screen binds llTop as an included title bar.
     */
    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final RecyclerView rvIndex;

    @NonNull
    public final ImageView toolbarRightIv;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvToolbarTitle;

    private ActivityCircleIndexBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout bodyLayout, @NonNull ImageView ivTakePhoto,
            @NonNull ImageView ivToolbarBack, @NonNull LayoutAddCommentBinding layoutAddComment,
            @NonNull SmartRefreshLayout layoutRefresh, @NonNull LinearLayout llEmpty,
            @NonNull LinearLayout llTop, @NonNull RecyclerView rvIndex,
            @NonNull ImageView toolbarRightIv, @NonNull TextView tvEmpty,
            @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.bodyLayout = bodyLayout;
        this.ivTakePhoto = ivTakePhoto;
        this.ivToolbarBack = ivToolbarBack;
        this.layoutAddComment = layoutAddComment;
        this.layoutRefresh = layoutRefresh;
        this.llEmpty = llEmpty;
        this.llTop = llTop;
        this.rvIndex = rvIndex;
        this.toolbarRightIv = toolbarRightIv;
        this.tvEmpty = tvEmpty;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCircleIndexBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated root receives no layout parameters from a container and
        // stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCircleIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded, so the inflater returns the layout root itself. When
        // attaching, addView does it afterwards, and a null parent then throws.
        View root = inflater.inflate(R.layout.activity_circle_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCircleIndexBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup below breaks out of this block on null, skipping the return; id then names
        // the failed lookup.
        missingId: {
            id = R.id.bodyLayout;
            RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.ivTakePhoto;
            // The generic lookup result is cast to the declared type, so a view with this id that
            // is not an ImageView throws ClassCastException instead of reaching the missing-view
            // path.
            ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivTakePhoto == null) {
                break missingId;
            }

            id = R.id.iv_toolbar_back;
            ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarBack == null) {
                break missingId;
            }

            id = R.id.layout_add_comment;
            View layoutAddComment = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddComment == null) {
                break missingId;
            }
            // The included root is wrapped by its own binding before later lookups run, so the
            // field exposes that binding.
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
            LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.rvIndex;
            RecyclerView rvIndex = ViewBindings.findChildViewById(rootView, id);
            if (rvIndex == null) {
                break missingId;
            }

            id = R.id.toolbarRightIv;
            ImageView toolbarRightIv = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRightIv == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // Arguments follow the lookup order after the root, whose cast requires a
            // RelativeLayout and otherwise throws ClassCastException.
            return new ActivityCircleIndexBinding((RelativeLayout) rootView, bodyLayout,
                    ivTakePhoto, ivToolbarBack, binding_layoutAddComment, layoutRefresh, llEmpty,
                    llTop, rvIndex, toolbarRightIv, tvEmpty, tvToolbarTitle);
        }
        // Example: with tv_toolbar_title absent but all earlier views present, every lookup before
        // it succeeds, then the message names tv_toolbar_title's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
