/*
 * Shows the paged messages of one category, whose filter key and title arrive as intent extras
 * written by show(). Page 1 is requested on start and on pull-to-refresh, and load-more requests
 * the next page. The shared curPage is rolled back when a request fails. Tapping a message opens
 * its link, going through a third-party auth request first when the link calls for it.
 */
package com.dornemex.re.housekeeper.improve.message.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityMessageListBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.message.adapter.MessageListAdapter;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCenterEntity;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCenterListEntity;
import com.dornemex.re.housekeeper.improve.message.contract.MessageCenterContract;
import com.dornemex.re.housekeeper.improve.work.bean.ConvertMenuBean;
import com.dornemex.re.housekeeper.utils.ToastUtils2;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;

import statusbar.StatusBarUtils;

import presenter.MessageCenterPresenter;

import log.LogUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import schedulers.IoSchedulers;

import mainthread.MainSchedulers;

public class MessageListActivity extends BaseActivity<MessageCenterPresenter, ActivityMessageListBinding> implements MessageCenterContract.View {

    /**
     * Single category key read from the intent and sent unchanged with every request; it is null
     * if the extra is absent.
     */
    private String searchBillType;
    private String name;
    /**
     * 1-based page of the latest request; load-more raises it, and the failure callback lowers it
     * again.
     */
    private int curPage = 1;
    private int rowCount = 10;
    private MessageListAdapter mAdapter;


    @Override
    public View getContainerView() {
        return binding.smartRefresh;
    }


    /**
     * The list is cleared only when the server reports page 1 and appended to otherwise. Load-more
     * is enabled only while the current page is below the page count: 1 of 2 enables it, and 2 of
     * 2 disables it.
     */
    @Override
    public void getMessageCenterListSuccess(MessageCenterListEntity res) {
        binding.smartRefresh.finishRefresh();
        binding.smartRefresh.finishLoadMore();
        hideLoading();
        if (res == null) {
            return;
        }
        if (res.getCurrent() == 1) {
            mAdapter.getData().clear();
        }
        if (res.getCurrent() < res.getPages()) {
            binding.smartRefresh.setEnableLoadMore(true);
        } else {
            binding.smartRefresh.setEnableLoadMore(false);
        }
        mAdapter.getData().addAll(res.getRows());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * curPage is rolled back after a failed load-more so the next attempt asks for the same page.
     * Unlike the center screen, this screen shows only a toast and no error view.
     */
    @Override
    public void getMessageCenterListFail(String msg) {
        binding.smartRefresh.finishRefresh();
        binding.smartRefresh.finishLoadMore();
        hideLoading();
        if (curPage > 1) {
            curPage--;
        }
        ToastUtils2.showToastMessage(this, msg);
    }

    /**
     * The extra names written here are the ones initBundleData reads back, so the two must stay in
     * step.
     */
    public static void show(Context context, String searchBillType, String name) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("searchBillType", searchBillType);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public MessageCenterPresenter getPresenter() {
        // Created lazily with this activity as its view, so later calls reuse it.
        if (mPresenter == null) {
            mPresenter = new MessageCenterPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public ActivityMessageListBinding createBinding() {
        return ActivityMessageListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initBundleData() {
        // Both values must be read before initView uses name as the title and before initData
        // sends searchBillType.
        name = getIntent().getStringExtra("name");
        searchBillType = getIntent().getStringExtra("searchBillType");
    }

    @Override
    public void initData() {
        // Page 1 is requested directly, because the key is already known from the intent.
        showLoading();
        mPresenter.getMessageCenterList(curPage, rowCount,searchBillType);
    }

    @Override
    public void initListener() {
        binding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes the success callback replace the list instead of appending to it.
                curPage = 1;
                mPresenter.getMessageCenterList(curPage, rowCount,searchBillType);
            }
        });
        // Load-more stays off until a response reports further pages.
        binding.smartRefresh.setEnableLoadMore(false);
        binding.smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // curPage is incremented before the request, and the failure callback undoes the
                // increment.
                curPage++;
                mPresenter.getMessageCenterList(curPage, rowCount,searchBillType);
            }
        });
    }

    /**
     * 跳转三方系统
     *
     * @param url
     */
    private void browseThirdUrl(String url) {
        // Runs the auth request on the IO scheduler and handles the result on the main thread,
        // with progress shown from subscription until doFinally. Only a non-empty url in the
        // response opens a web page.
        RetrofitManager.getService().getThirdUserAuth(null, url)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .doOnSubscribe(d -> showProgress())
                .doFinally(() -> hideProgress())
                .subscribe(new BaseObserver<ConvertMenuBean>() {
                    @Override
                    public void onSuccess(ConvertMenuBean res) {
                        if (res != null && !TextUtils.isEmpty(res.url)) {
                            WebUrlHelper.openWebPage(MessageListActivity.this, res.url);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Keeps the base failure handling, then adds a jump-error toast and a log
                        // line.
                        super.onFailure(code, msg);
                        HttpCallback.showMsg("跳转出错," + msg);
                        LogUtils.e("onFailure: " + msg);
                    }
                });

    }

    @Override
    public void initView() {
        setTitle(name);
        StatusBarUtils.setLightMode(this);
        StatusBarUtils.setColor(this, Color.WHITE);

        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageListAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageCenterEntity item = mAdapter.getData().get(position);
            String content = item.getUrl();
            if(!TextUtils.isEmpty(content)){
                // The text after "toUrl=" is passed to browseThirdUrl; if that marker is missing,
                // indexOf gives -1 and the cut starts at offset 5. Other links open as hash pages,
                // and an empty link is ignored.
                if (content.startsWith("/thirdUser/auth3")) {
                    int index = content.indexOf("toUrl=") + "toUrl=".length();
                    String url = content.substring(index);
                    browseThirdUrl(url);
                } else {
                    WebUrlHelper.openHashPage(this, content);
                }
            }
        });
        // The adapter shows this view while the message list is empty.
        View noDataView = LayoutInflater.from(this).inflate(R.layout.layout_empty_message_center, null);
        mAdapter.setEmptyView(noDataView);
        binding.rv.setAdapter(mAdapter);

    }
}
