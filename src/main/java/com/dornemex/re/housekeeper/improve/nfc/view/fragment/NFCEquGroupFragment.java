/*
 * Shows a paged, searchable list of equipment groups from getAllEquSubareas and opens
 * NFCBindActivity for a tapped group or a scanned code. It reuses the equipment fragment's layout
 * binding, so both screens share the same view ids. Query state lives in index and searchText:
 * refresh resets index to 1, load-more increments it, and EquGroupSearchTextWatcher overwrites
 * both and then calls getEquList. RetryTokenRecord events update one group's NFC tag in place.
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
import com.dornemex.re.housekeeper.improve.nfc.bean.EquGroupBean;
import com.dornemex.re.housekeeper.improve.nfc.view.activity.NFCBindActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ui.Starter;

import app.bean.RetryTokenRecord;

import org.greenrobot.eventbus.Subscribe;
import bus.EventBusHelper;

import org.greenrobot.eventbus.ThreadMode;

import app.rx.RxTransformers;

public class NFCEquGroupFragment extends BaseFragment<Starter, FragmentNfcEquBinding> {

    /**
     * Page to request next, package-visible so EquGroupSearchTextWatcher can reset it to 1 when
     * the search changes.
     */
    int index = 1;
    /**
     * Starts as an empty string, so the first request sends empty search text instead of null.
     */
    String searchText = "";
    private RecyclerView mRvEquList;
    private SmartRefreshLayout mRefreshLayout;
    private BaseQuickAdapter<EquGroupBean, BaseViewHolder> mAdapter;
    EditText etEquSearch;

    /**
     * Fetches page index of groups matching searchText, with the network call on an IO thread and
     * the handling on the main thread. data.current decides the outcome: 1 replaces the adapter
     * contents, and any later page is appended.
     */
    final void getEquList() {
        RetrofitManager.getService().getAllEquSubareas(searchText, index)
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<PageListBean<EquGroupBean>>() {
                    @Override
                    public void onSuccess(PageListBean<EquGroupBean> data) {
                        // An empty reply switches the load service to its empty-state callback and
                        // skips every list update.
                        if (data == null) {
                            mLoadService.showCallback(EmptyCallback.class);
                            return;
                        }
                        mLoadService.showSuccess();
                        if (data.current == 1) {
                            mAdapter.setNewData(data.rows);
                            mRefreshLayout.finishRefresh();
                            // After the first page, load-more is allowed only if the server
                            // reports further pages.
                            mRefreshLayout.setEnableLoadMore(data.hasMoreData());
                        } else {
                            if (data.hasMoreData()) {
                                mRefreshLayout.finishLoadMore();
                            } else {
                                // Marks the end of the list so the layout stops offering
                                // load-more.
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            mAdapter.addData(data.rows);
                        }

                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        super.onFailure(errCode, errMsg);
                        // Undoes the increment from the load-more listener so the same page is
                        // retried next time. For example, a failure on page 4 leaves index at 3. A
                        // first-page failure only ends the refresh animation.
                        if (index > 1) {
                            index -= 1;
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishRefresh();
                        }
                        showErrorMsgView(errMsg, true);
                    }
                });
    }

    public static NFCEquGroupFragment newInstance() {
        Bundle args = new Bundle();

        NFCEquGroupFragment mFragment = new NFCEquGroupFragment();
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public View getContainerView() {
        return binding.container;
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
        getEquList();
    }

    @Override
    public void initListener() {
        (mAdapter = new BaseQuickAdapter<EquGroupBean, BaseViewHolder>(R.layout.item_nfc_equ_group) {
            @Override
            public void convert(BaseViewHolder helper, EquGroupBean item) {
                // Binds each group row. The NFC tag is visible only when isNFC equals "1".
                helper.setText(R.id.tv_equ_name, item.name);
                helper.setVisible(R.id.tv_tag_nfc, "1".equals(item.isNFC));
                // Prefixes each employee name with a fixed label. String.format prints a null name
                // as "null".
                helper.setText(R.id.tv_ins_people, String.format("巡检责任人：%s", item.insEmpName));
                helper.setText(R.id.tv_main_people, String.format("维保责任人：%s", item.maiEmpName));
            }
        })
                .setOnItemClickListener((adapter, view, position) -> {
                    // Opens binding for the tapped group with no scanned code.
                    NFCBindActivity.start(getContext(), mAdapter.getData().get(position),null);
                });
        mRvEquList.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));
        mRvEquList.setAdapter(mAdapter);
        // Refresh goes back to page 1 with the same searchText.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            index = 1;
            initData();
        });
        // Moves to the next page before requesting it, and onFailure rolls this back if the call
        // fails.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            index += 1;
            getEquList();
        });

        binding.btnScan.setOnClickListener(view -> {
            ScanCodeActivity.show(this);
        });

        etEquSearch.addTextChangedListener(new EquGroupSearchTextWatcher(this));

    }

    @Override
    public void initView() {
        mRvEquList = binding.rvEquList;
        mRefreshLayout = binding.smartRefresh;
        etEquSearch = binding.etEquSearch;
        // Stores the bound views for initListener and subscribes to the event bus. onDestroyView
        // removes the subscription.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public FragmentNfcEquBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentNfcEquBinding.inflate(inflater, parent, false);
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for request code 1009 that has a non-empty "result" extra,
        // then opens NFCBindActivity with no group and the scanned text.
        if (requestCode == 1009 && Activity.RESULT_OK == resultCode) {
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result)) {
                NFCBindActivity.start(getContext(), (EquGroupBean) null, result);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }


    // Updates the NFC flag of the listed group whose id matches the event.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RetryTokenRecord tokenRecord) {
        // Finds the first loaded group whose id equals the event's channel, copies the event's
        // token into its isNFC, and refreshes that single row. Groups on pages not yet loaded are
        // not touched.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            EquGroupBean item = mAdapter.getData().get(i);
            if (tokenRecord.channel.equals(item.id)) {
                item.isNFC = tokenRecord.token;
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
    }
}
