/*
 * Binds the views of the activity_quality_task layout to typed fields, so callers need no lookups
 * of their own. Either inflate overload inflates the layout and passes the root to bind. bind
 * looks up twelve child views by ID in a fixed order and stops at the first one it cannot find.
 * Only when every lookup succeeds does bind call the private constructor, so a binding object
 * never holds a null view. The root must be a LinearLayout, because bind casts it to one and
 * getRoot returns it as one.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.lib.view.tablayout.SlidingTabLayout;
import com.dornemex.re.housekeeper.R;

/**
 * {@link R.layout#activity_quality_task}
 */
@SuppressWarnings("unused")
public final class ActivityQualityTaskBinding implements ViewBinding {
    /**
     * The inflated root. It is kept private and exposed through getRoot, which meets the
     * ViewBinding contract with the narrower LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field is assigned once in the constructor and is non-null, because bind
     * reaches the constructor only after every lookup has succeeded.
     */
    @NonNull
    public final TextView btnPhotoManage;

    @NonNull
    public final TextView btnTakePhoto;

    @NonNull
    public final TextView btnTaskClose;

    @NonNull
    public final TextView btnTaskTransfer;

    @NonNull
    public final Toolbar commonToolbar;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView ivToolbarBack;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final View toolbarDivider;

    @NonNull
    public final TextView tvBatchOperation;

    @NonNull
    public final TextView tvToolbarTitle;

    @NonNull
    public final ViewPager vpQualityTask;

    /**
     * Private, so an instance can only come from bind, which has already checked every argument.
     */
    private ActivityQualityTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPhotoManage,
            @NonNull TextView btnTakePhoto, @NonNull TextView btnTaskClose, @NonNull TextView btnTaskTransfer,
            @NonNull Toolbar commonToolbar, @NonNull LinearLayout container, @NonNull ImageView ivToolbarBack,
            @NonNull SlidingTabLayout tabLayout, @NonNull View toolbarDivider, @NonNull TextView tvBatchOperation,
            @NonNull TextView tvToolbarTitle, @NonNull ViewPager vpQualityTask) {
        this.rootView = rootView;
        this.btnPhotoManage = btnPhotoManage;
        this.btnTakePhoto = btnTakePhoto;
        this.btnTaskClose = btnTaskClose;
        this.btnTaskTransfer = btnTaskTransfer;
        this.commonToolbar = commonToolbar;
        this.container = container;
        this.ivToolbarBack = ivToolbarBack;
        this.tabLayout = tabLayout;
        this.toolbarDivider = toolbarDivider;
        this.tvBatchOperation = tvBatchOperation;
        this.tvToolbarTitle = tvToolbarTitle;
        this.vpQualityTask = vpQualityTask;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQualityTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching. With a null parent the inflater has no
        // container from which to build the root's layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQualityTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed even though attach is false, so the inflater can build layout
        // parameters for the root from it. Attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_quality_task, parent, false);
        // When attachToParent is true, parent must be non-null. Otherwise addView is called on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQualityTaskBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup failed.
        int id;
        missingId: {
            // The ID is stored before each lookup, so a break leaves id naming exactly the absent
            // view. The remaining lookups are skipped, so only the first missing view in this
            // order is reported.
            id = R.id.btn_photo_manage;
            TextView btnPhotoManage = ViewBindings.findChildViewById(rootView, id);
            if (btnPhotoManage == null) {
                break missingId;
            }

            id = R.id.btn_take_photo;
            TextView btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (btnTakePhoto == null) {
                break missingId;
            }

            id = R.id.btn_task_close;
            TextView btnTaskClose = ViewBindings.findChildViewById(rootView, id);
            if (btnTaskClose == null) {
                break missingId;
            }

            id = R.id.btn_task_transfer;
            TextView btnTaskTransfer = ViewBindings.findChildViewById(rootView, id);
            if (btnTaskTransfer == null) {
                break missingId;
            }

            id = R.id.common_toolbar;
            Toolbar commonToolbar = ViewBindings.findChildViewById(rootView, id);
            if (commonToolbar == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.iv_toolbar_back;
            ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarBack == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_divider;
            View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
            if (toolbarDivider == null) {
                break missingId;
            }

            id = R.id.tv_batch_operation;
            TextView tvBatchOperation = ViewBindings.findChildViewById(rootView, id);
            if (tvBatchOperation == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.vp_quality_task;
            ViewPager vpQualityTask = ViewBindings.findChildViewById(rootView, id);
            if (vpQualityTask == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. The cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new ActivityQualityTaskBinding((LinearLayout) rootView, btnPhotoManage, btnTakePhoto, btnTaskClose,
                    btnTaskTransfer, commonToolbar, container, ivToolbarBack, tabLayout, toolbarDivider, tvBatchOperation,
                    tvToolbarTitle, vpQualityTask);
        }
        // Converts the numeric ID to its full resource name. For example, if the take-photo button
        // is absent, the message ends with a name of the form package:id/btn_take_photo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
