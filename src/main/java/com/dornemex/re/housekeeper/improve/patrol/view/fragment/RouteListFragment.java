/*
 * Shows a grouped route list in a vertical RecyclerView, with an empty-state view and a button
 * that scrolls back to the top. Data handed to setData before the adapter exists is kept in mList
 * and applied when initListener builds the adapter; data handed in afterwards goes straight to the
 * adapter.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentRouteListBinding;
import com.dornemex.re.housekeeper.improve.patrol.view.adapter.RouteRvAdapter;

import app.ui.Starter;

import java.util.List;

/**
 * @desc: 路线列表分组页面
 */
public class RouteListFragment  extends BaseFragment<Starter, FragmentRouteListBinding> {
    private List<MultiItemEntity> mList;
    private RouteRvAdapter  mRouteRvAdapter;
    public RouteListFragment() {
    }

    /**
     * Attaches an empty arguments bundle; initBundleData reads nothing from it.
     */
    public static RouteListFragment newInstance() {
        Bundle arg = new Bundle();
        RouteListFragment fragment = new RouteListFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        binding.rvRouteList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is only created here, so mRouteRvAdapter stays null until initListener runs,
        // which is why notifyAdapter and setData both check for null.
        mRouteRvAdapter = new RouteRvAdapter();
        mRouteRvAdapter.setEmptyView(View.inflate(getContext(), R.layout.view_empty, null));
        mRouteRvAdapter.bindToRecyclerView(binding.rvRouteList);
        // Applies a list that setData stored before the adapter existed; without this step that
        // early list would never be shown.
        if (mList != null) {
            mRouteRvAdapter.setNewData(mList);
        }
        binding.fabBackTop.setOnClickListener(view -> binding.rvRouteList.scrollToPosition(0));
    }

    @Override
    public void initData() {

    }

    /**
     * Does nothing before initListener has built the adapter; meant for when items inside the
     * current list changed in place rather than the list being replaced.
     */
    public void notifyAdapter() {
        if (mRouteRvAdapter != null) {
            mRouteRvAdapter.notifyDataSetChanged();
        }
    }

    public void setData(List<MultiItemEntity> list) {
        mList = list;
        if (mRouteRvAdapter != null) {
            mRouteRvAdapter.setNewData(list);
        }
    }

    @Override
    public FragmentRouteListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRouteListBinding.inflate(inflater, container, false);
    }
}
