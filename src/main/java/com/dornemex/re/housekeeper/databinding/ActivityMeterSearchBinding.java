/*
 * Inflates the activity_meter_search layout under a RelativeLayout root. It binds a submit button,
 * a SmartRefreshLayout, a RecyclerView for search results, a StickyHeadContainer, and two included
 * layouts exposed as their own bindings. bind resolves views in order. For each include it first
 * finds the included view by id, then hands it to ItemDecFloorNameBinding.bind or
 * CommonToolbarBinding.bind, so the nested bindings are built before this one. A missing id stops
 * the process with a NullPointerException naming it.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.stickyitemdecoration.StickyHeadContainer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 抄表搜索界面布局视图绑定
 */
public final class ActivityMeterSearchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnSubmit;

    /**
     * A nested binding rather than a View; the header's views are reached through it.
     */
    @NonNull
    public final ItemDecFloorNameBinding header;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvSearchMeterList;

    @NonNull
    public final StickyHeadContainer stickyContainer;

    /**
     * The second nested binding, built from the tool_bar view by CommonToolbarBinding.bind.
     */
    @NonNull
    public final CommonToolbarBinding toolBar;

    private ActivityMeterSearchBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
                                    @NonNull ItemDecFloorNameBinding header, @NonNull SmartRefreshLayout refreshLayout,
                                    @NonNull RecyclerView rvSearchMeterList,
                                    @NonNull StickyHeadContainer stickyContainer,
                                    @NonNull CommonToolbarBinding toolBar) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.header = header;
        this.refreshLayout = refreshLayout;
        this.rvSearchMeterList = rvSearchMeterList;
        this.stickyContainer = stickyContainer;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeterSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeterSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflated detached and added afterwards, so bind gets the RelativeLayout root. A true
        // attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_meter_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeterSearchBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the exception below.
        int id;
        missingId: {
            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.header;
            // Found as a plain View, since it is passed whole to ItemDecFloorNameBinding.bind
            // below rather than stored directly.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so any exception from the nested bind propagates
            // before refresh_layout and the later ids are checked.
            ItemDecFloorNameBinding binding_header = ItemDecFloorNameBinding.bind(header);

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_search_meter_list;
            RecyclerView rvSearchMeterList = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchMeterList == null) {
                break missingId;
            }

            id = R.id.sticky_container;
            StickyHeadContainer stickyContainer = ViewBindings.findChildViewById(rootView, id);
            if (stickyContainer == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            // Same two-step pattern for the toolbar: find the view by tool_bar, then build its
            // CommonToolbarBinding.
            CommonToolbarBinding binding_toolBar = CommonToolbarBinding.bind(toolBar);

            // The root cast happens here, after all lookups, so bind requires rootView to be a
            // RelativeLayout.
            return new ActivityMeterSearchBinding((RelativeLayout) rootView, btnSubmit, binding_header,
                    refreshLayout, rvSearchMeterList, stickyContainer, binding_toolBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
