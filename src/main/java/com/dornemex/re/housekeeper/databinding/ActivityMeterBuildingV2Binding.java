/*
 * Inflates the activity_meter_building_v2 layout and holds typed references to its views: toolbar
 * parts, scan and reading-error rows, a batch-operation label, and a TabLayout with a ViewPager.
 * Both inflate overloads end in bind. bind looks up each required child by id in a fixed order and
 * builds the binding only when all are found; otherwise it throws, naming the first absent id. The
 * instance never changes after construction, so callers read views from its public final fields.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dornemex.re.housekeeper.R;

/**
 * 抄表楼栋界面布局视图绑定
 */
public final class ActivityMeterBuildingV2Binding implements ViewBinding {
    /**
     * The root handed to bind, returned by getRoot; it is the same object as lytParent.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnScanMeter;

    @NonNull
    public final Toolbar commonToolbar;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView ivToolbarBack;

    @NonNull
    public final LinearLayout llMeterReadingErr;

    @NonNull
    public final LinearLayout llMeterScan;

    /**
     * Not looked up by id: bind fills it by casting the root, so it always refers to the same view
     * as rootView.
     */
    @NonNull
    public final LinearLayout lytParent;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View toolbarDivider;

    @NonNull
    public final TextView tvBatchOperation;

    @NonNull
    public final TextView tvMeterReadingErr;

    @NonNull
    public final TextView tvToolbarTitle;

    @NonNull
    public final ViewPager vpMeter;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * was found.
     */
    private ActivityMeterBuildingV2Binding(@NonNull LinearLayout rootView, @NonNull Button btnScanMeter,
                                     @NonNull Toolbar commonToolbar, @NonNull LinearLayout container,
                                     @NonNull ImageView ivToolbarBack, @NonNull LinearLayout llMeterReadingErr,
                                     @NonNull LinearLayout llMeterScan, @NonNull LinearLayout lytParent,
                                     @NonNull TabLayout tabLayout, @NonNull View toolbarDivider,
                                     @NonNull TextView tvBatchOperation, @NonNull TextView tvMeterReadingErr,
                                     @NonNull TextView tvToolbarTitle, @NonNull ViewPager vpMeter) {
        this.rootView = rootView;
        this.btnScanMeter = btnScanMeter;
        this.commonToolbar = commonToolbar;
        this.container = container;
        this.ivToolbarBack = ivToolbarBack;
        this.llMeterReadingErr = llMeterReadingErr;
        this.llMeterScan = llMeterScan;
        this.lytParent = lytParent;
        this.tabLayout = tabLayout;
        this.toolbarDivider = toolbarDivider;
        this.tvBatchOperation = tvBatchOperation;
        this.tvMeterReadingErr = tvMeterReadingErr;
        this.tvToolbarTitle = tvToolbarTitle;
        this.vpMeter = vpMeter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeterBuildingV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeterBuildingV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is passed as false and the view is added by hand below, so bind always
        // receives the inflated layout root rather than the parent; a non-null parent still
        // supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_meter_building_v2, parent, false);
        // Passing true with a null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a view inflated elsewhere; rootView must be a LinearLayout, or the casts
     * further down throw ClassCastException.
     */
    @NonNull
    public static ActivityMeterBuildingV2Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the exception below.
        int id;
        missingId: {
            // Each step stores the id before searching, so when a lookup returns null the id left
            // in place is exactly the missing one. For example, if only vp_meter is absent, every
            // earlier step passes, id ends as R.id.vp_meter, and the message ends with that
            // entry's resource name.
            id = R.id.btn_scan_meter;
            // The generic result is cast to Button at this assignment, so a view with this id but
            // another class throws ClassCastException instead of reaching the null check.
            Button btnScanMeter = ViewBindings.findChildViewById(rootView, id);
            if (btnScanMeter == null) {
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

            id = R.id.ll_meter_reading_err;
            LinearLayout llMeterReadingErr = ViewBindings.findChildViewById(rootView, id);
            if (llMeterReadingErr == null) {
                break missingId;
            }

            id = R.id.ll_meter_scan;
            LinearLayout llMeterScan = ViewBindings.findChildViewById(rootView, id);
            if (llMeterScan == null) {
                break missingId;
            }

            // findChildViewById searches the root's children rather than the root itself, so the
            // root's own view is taken directly here.
            LinearLayout lytParent = (LinearLayout) rootView;

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.tv_meter_reading_err;
            TextView tvMeterReadingErr = ViewBindings.findChildViewById(rootView, id);
            if (tvMeterReadingErr == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.vp_meter;
            ViewPager vpMeter = ViewBindings.findChildViewById(rootView, id);
            if (vpMeter == null) {
                break missingId;
            }

            return new ActivityMeterBuildingV2Binding((LinearLayout) rootView, btnScanMeter, commonToolbar,
                    container, ivToolbarBack, llMeterReadingErr, llMeterScan, lytParent, tabLayout,
                    toolbarDivider, tvBatchOperation, tvMeterReadingErr, tvToolbarTitle, vpMeter);
        }
        // getResourceName gives the package:type/entry form of the id, which makes the exception
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
