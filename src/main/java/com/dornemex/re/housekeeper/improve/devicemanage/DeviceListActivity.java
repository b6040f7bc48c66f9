/*
 * Shows the device list in a RecyclerView inside a SmartRefreshLayout and pages through it via
 * DeviceManagePresenter. The activity keeps the page number: loadData asks for the first page,
 * pull-to-refresh resets to page 1 and load-more moves one page ahead. The presenter answers
 * through getDeviceListSuccess or getDeviceListFail. The success path clears the list when the
 * server reports page 1, appends rows and turns load-more on only while pages remain. The
 * listeners cast the inherited presenter field directly, so they rely on it already holding a
 * DeviceManagePresenter.
 */
package com.dornemex.re.housekeeper.improve.devicemanage;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dornemex.lib.gui.BaseFragmentActivity;
import com.dornemex.lib.vp.BasePresenter;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.devicemanage.adapter.DeviceListAdapter;
import com.dornemex.re.housekeeper.improve.devicemanage.bean.DeviceListEntity;
import com.dornemex.re.housekeeper.improve.devicemanage.contract.DeviceManageContract;
import com.dornemex.re.housekeeper.improve.devicemanage.presenter.DeviceManagePresenter;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import statusbar.StatusBarUtils;

public class DeviceListActivity extends BaseFragmentActivity implements DeviceManageContract.ListView {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.rv)
    RecyclerView rv;

     /**
      * Next page to request, 1-based; the refresh listener sets it to 1 and the load-more listener
      * increments it.
      */
     private int pageNum=1;
     /**
      * Page size sent with every request.
      */
     private int rowCount = 10;

    private DeviceListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    /**
     * Creates the presenter once and reuses it, so createPresenter and loadData both get the same
     * instance bound to this view.
     */
    protected DeviceManagePresenter getPresenter() {
        if (presenter == null) {
            presenter = new DeviceManagePresenter(this);
        }
        return (DeviceManagePresenter) presenter;
    }

    @Override
    protected void initView() {
        StatusBarUtils.applyTheme(this);
        StatusBarUtils.setColor(this, Color.WHITE);
        setTitle("设备列表");
        rv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.drawable_divider));
        rv.addItemDecoration(decoration);
        adapter = new DeviceListAdapter();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_message_center, null);
        // The inflated layout has no parent and is handed to the adapter as its empty view.
        adapter.setEmptyView(view);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        //下拉
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, so the success handler clears the old
                // rows.
                pageNum = 1;
                ((DeviceManagePresenter) presenter).getDeviceList(pageNum,rowCount);
            }
        });
        // Off until a response shows that more pages exist.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum advances before the request is sent, so the request asks for the page
                // after the last one shown.
                pageNum++;
                ((DeviceManagePresenter) presenter).getDeviceList(pageNum,rowCount);
            }
        });
    }

    @Override
    protected void loadData() {

        // On first creation pageNum is 1, so this loads the first page.
        getPresenter().getDeviceList(pageNum,rowCount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_device;
    }

    @Override
    public void getDeviceListSuccess(DeviceListEntity deviceListEntity) {
        // Both indicators are finished whichever gesture started the request; a null entity stops
        // here and leaves the list as it was.
        hideLoading();

        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        if (deviceListEntity == null) {
            return;
        }
        // Whether to clear depends on the page the server reports, not on the local pageNum.
        if (deviceListEntity.getCurrent() == 1) {
            adapter.getData().clear();
        }
        // E.g. current 2 of 3 pages turns load-more on, while current 3 of 3 turns it off, as does
        // a response with 0 pages.
        if (deviceListEntity.getCurrent() < deviceListEntity.getPages()) {
            smartRefresh.setEnableLoadMore(true);
        } else {
            smartRefresh.setEnableLoadMore(false);
        }
        // New rows go after the existing ones, and the full notify redraws every visible item.
        adapter.getData().addAll(deviceListEntity.getRows());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDeviceListFail(String msg) {
        hideLoading();
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        ToastUtils.showToast(this, msg);
    }

}
