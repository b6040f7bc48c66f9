/*
 * Shows a paged, searchable list of patrol points and leads the user to bind NFC tags to them.
 * getEquList fetches one page for the current searchText and index. A refresh resets index to 1
 * and replaces the rows, and load-more increments index and appends. A failed later page steps
 * index back. Tapping a row opens NFCBindActivity, and so does scanning a code whose JSON has
 * module "pl" and a non-empty id. Event-bus events received between initView and onDestroyView
 * update the isNFC flag of the matching row in place.
 */
package com.dornemex.re.housekeeper.improve.nfc.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentNfcEquBinding;
import com.dornemex.re.housekeeper.improve.common.activity.ScanCodeActivity;
import com.dornemex.re.housekeeper.improve.common.bean.PageListBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.nfc.bean.NFCPatrolPointBean;
import com.dornemex.re.housekeeper.improve.nfc.view.activity.NFCBindActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.rx.RxTransformers;

import app.ui.Starter;

import app.bean.RetryTokenRecord;

import bus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡检点
 */
public class NFCPatrolFragment extends BaseFragment<Starter, FragmentNfcEquBinding> {

    private RecyclerView mRvEquList;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Page number for the next request, starting at 1. Refresh and search set it to 1, load-more
     * raises it, and a failed later page lowers it again.
     */
    int index = 1;
    private BaseQuickAdapter<NFCPatrolPointBean, BaseViewHolder> mAdapter;

    /**
     * Package-private so NFCPatrolSearchWatcher can post its delayed search on this view.
     */
    EditText etEquSearch;

    /**
     * Keyword sent with every page request. It is empty until the user types, and only
     * NFCPatrolSearchWatcher changes it.
     */
    String searchText = "";

    /**
     * Requests page index filtered by searchText, with the work done on an IO thread and the reply
     * handled on the main thread. It is package-private so NFCPatrolSearchWatcher can call it. The
     * branch taken depends on the page number the server returns in current, not on index.
     */
    final void getEquList() {
        RetrofitManager.getService().getPatrolPointPagingList(searchText, index)
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<PageListBean<NFCPatrolPointBean>>() {
                    @Override
                    public void onSuccess(PageListBean<NFCPatrolPointBean> data) {
                        // A null body shows the empty state and returns before finishRefresh or
                        // finishLoadMore is called.
                        if (data == null) {
                            mLoadService.showCallback(EmptyCallback.class);
                            return;
                        }
                        mLoadService.showSuccess();

                        // Page 1 replaces the rows and decides whether load-more is allowed at
                        // all. For example, a first page whose hasMoreData() is false disables
                        // load-more.
                        if (data.current == 1) {
                            mAdapter.setNewData(data.rows);
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.setEnableLoadMore(data.hasMoreData());
                        } else {
                            // Later pages are appended. When hasMoreData() is false the layout is
                            // told there is no more data, so further pulls do not request another
                            // page.
                            if (data.hasMoreData()) {
                                mRefreshLayout.finishLoadMore();
                            } else {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            mAdapter.addData(data.rows);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Takes back the increment made by the load-more listener so a retry asks
                        // for the same page. For example, a failure on page 3 sets index back to
                        // 2, and the next pull requests page 3 again.
                        if (index > 1) {
                            index--;
                            mRefreshLayout.finishLoadMore(false);
                        } else {
                            mRefreshLayout.finishRefresh(false);
                        }
                        showErrorMsgView(msg, true);
                    }
                });
    }

    /**
     * Attaches an empty Bundle; the fragment reads no arguments, since initBundleData is empty.
     */
    public static NFCPatrolFragment newInstance() {
        Bundle args = new Bundle();
        NFCPatrolFragment fragment = new NFCPatrolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getContainerView() {
        return binding.container;
    }

    @Override
    public Starter getPresenter() {
        // No presenter; requests go straight to the Retrofit service.
        return null;
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initData() {
        // Loads page index, which is 1 on first display and after a refresh.
        getEquList();
    }

    @Override
    public void initListener() {
        (mAdapter = new BaseQuickAdapter<NFCPatrolPointBean, BaseViewHolder>(R.layout.item_nfc_patrol_point) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, NFCPatrolPointBean nfcEquBean) {
                baseViewHolder.setText(R.id.tv_name, nfcEquBean.name);
                // The NFC tag shows only when isNFC is exactly the string "1"; null or any other
                // value hides it.
                baseViewHolder.setVisible(R.id.tv_tag_nfc, "1".equals(nfcEquBean.isNFC));
                baseViewHolder.setText(R.id.tv_point_type, String.format("点位类型：%s", nfcEquBean.typeName));
                baseViewHolder.setText(R.id.tv_point_location, String.format("位置：%s",nfcEquBean.position));
            }
        })
                .setOnItemClickListener((adapter, view, position) -> {
                    // Passes the tapped bean and a null id; the scan path below passes a null bean
                    // and the scanned id instead.
                    NFCBindActivity.start(getContext(), mAdapter.getData().get(position), null);
                });
        mRvEquList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRvEquList.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh restarts at page 1 and keeps the current searchText.
            index = 1;
            initData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request; onFailure lowers it if this page fails.
            index++;
            getEquList();
        });
        binding.btnScan.setOnClickListener(v -> {
            // The scan result comes back through onActivityResult.
            ScanCodeActivity.show(this);
        });

        // Each edit in the search box schedules a delayed reload through the watcher.
        etEquSearch.addTextChangedListener(new NFCPatrolSearchWatcher(this));
    }

    @Override
    public void initView() {
        mRvEquList = binding.rvEquList;
        mRefreshLayout = binding.smartRefresh;
        etEquSearch = binding.etEquSearch;
        // Paired with the unregister in onDestroyView, so onEvent receives RetryTokenRecord events
        // only while the view exists.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1009 with RESULT_OK is handled; every other result goes to the
        // superclass call alone.
        if (requestCode == 1009 && Activity.RESULT_OK == resultCode) {
            String result = data.getStringExtra("result");
            //扫描结果，结果为json 需要进一步判断
            if (!TextUtils.isEmpty(result)) {
                try {
                    // optString returns an empty string for a missing key, so a code lacking
                    // module or id is ignored. Text that is not JSON is caught and only logged.
                    JSONObject jsonObject = new JSONObject(result);
                    String module = jsonObject.optString("module");
                    String scanID = jsonObject.optString("id");
                    //建立nfc和巡检点关系
                    if ("pl".equals(module) && !TextUtils.isEmpty(scanID)) {
                        // The cast selects the start overload that takes an NFCPatrolPointBean;
                        // the point is identified only by the scanned id.
                        NFCBindActivity.start(getContext(), (NFCPatrolPointBean) null, scanID);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public FragmentNfcEquBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentNfcEquBinding.inflate(inflater, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RetryTokenRecord event) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            NFCPatrolPointBean bean = mAdapter.getData().get(i);
            if (event.channel.equals(bean.id)) {
                bean.isNFC = event.token;
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

}
