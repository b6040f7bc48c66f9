/*
 * Shows the message center. It first requests the category list, gives each category an icon and a
 * filter key by its seq, joins the keys with commas into searchBillType, and then requests page 1
 * of messages for all of those keys together. curPage and searchBillType are shared by the
 * category callback, the refresh and load-more listeners and the message callbacks, so every
 * message request uses the keys from the latest category load. Tapping a category opens
 * MessageListActivity for that one key, and tapping a message opens its link.
 */
package com.dornemex.re.housekeeper.improve.message.view;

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
import com.dornemex.re.housekeeper.databinding.ActivityMessageCenterBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.message.adapter.MessageCategoryRvAdapter;
import com.dornemex.re.housekeeper.improve.message.adapter.MessageCenterListAdapter;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCategoryEntity;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCenterEntity;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCenterListEntity;
import com.dornemex.re.housekeeper.improve.message.contract.MessageCenterContract;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StringUtils;
import com.dornemex.re.housekeeper.improve.work.bean.ConvertMenuBean;
import com.dornemex.re.housekeeper.utils.ToastUtils2;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;

import java.util.List;

import statusbar.StatusBarUtils;

import presenter.MessageCenterPresenter;

import log.LogUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import schedulers.IoSchedulers;

import mainthread.MainSchedulers;

public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter, ActivityMessageCenterBinding> implements MessageCenterContract.CenterView {
    /**
     * 1-based page of the latest message request; load-more raises it before requesting, and the
     * failure callback lowers it again.
     */
    private int curPage = 1;
    private int rowCount= 10;
    /**
     * Comma-joined category keys used as the message filter; while it is empty, the category
     * callback and refresh skip the message request and show a no-permission toast.
     */
    private String searchBillType = "";
    private MessageCategoryRvAdapter mCategoryRvAdapter;
    private MessageCenterListAdapter mAdapter;
    @Override
    public View getContainerView() {
        return binding.llContent;
    }

    @Override
    public void getGroupPermissionListFail(String msg) {
        showNetErrorView();
    }

    /**
     * Maps seq 1 to 9 onto a fixed icon and key, and entries with any other seq keep the icon and
     * key they already carry. The first entry replaces searchBillType and each later one appends
     * ",key", so seqs 1 and 3 give "messageCenter_quality,messageCenter_patrol". The adapter then
     * receives the list, and messages are requested only when at least one key was found.
     */
    @Override
    public void getGroupPermissionListSuccess(List<MessageCategoryEntity> list) {


        if(list != null){
            for (int i = 0; i < list.size(); i++) {
                MessageCategoryEntity entity = list.get(i);
                if(entity.getSeq() == 1){
                    entity.setIcon(R.drawable.icon_quality_manage_big);
                    entity.setSearchBillType("messageCenter_quality");
                }else if(entity.getSeq() == 2){
                    entity.setIcon(R.drawable.icon_device_manage_big);
                    entity.setSearchBillType("messageCenter_equ");
                }else if(entity.getSeq() == 3){
                    entity.setIcon(R.drawable.icon_intelligent_patrol_big);
                    entity.setSearchBillType("messageCenter_patrol");
                }else if(entity.getSeq() == 4){
                    entity.setIcon(R.drawable.ic_message_center_question);
                    entity.setSearchBillType("QuestionInvestigation");
                }else if(entity.getSeq() == 5){
                    entity.setIcon(R.drawable.ic_message_center_contract);
                    entity.setSearchBillType("kongGang_contract");
                }else if(entity.getSeq() == 6){
                    entity.setIcon(R.drawable.ic_message_payment_remind);
                    entity.setSearchBillType("messageCenter_paymentRemind");
                }else if(entity.getSeq() == 7){
                    entity.setIcon(R.drawable.ic_message_order_remind);
                    entity.setSearchBillType("OrderRemind");
                }else if(entity.getSeq() == 8){
                    entity.setIcon(R.drawable.ic_message_order_remind);
                    entity.setSearchBillType("decoration");
                }else if(entity.getSeq() == 9) {
                    entity.setIcon(R.drawable.ic_message_other_message);
                    entity.setSearchBillType("OtherMessages");
                }
                // Restarting the string at the first entry drops keys left over from an earlier
                // load, such as one triggered by onNewIntent.
                if(i == 0){
                    binding.smartRefresh.finishRefresh();
                    hideLoading();
                    searchBillType = entity.getSearchBillType();
                }else {
                    searchBillType = searchBillType+","+entity.getSearchBillType();
                }
            }
        }
        mCategoryRvAdapter.setNewData(list);
        //第一次进入到这个页面的时候如果搜到的默认显示searchBillType是空代表没有权限就不走刷新数据了
        if(StringUtils.isEmpty(searchBillType)){
            hideLoading();
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            ToastUtils2.showToastMessage(this,"暂无权限");
            return;
        }
        // Sends whatever page curPage holds, which is why onNewIntent resets it to 1 before
        // reloading the categories.
        mPresenter.getMessageCenterList(curPage,rowCount,searchBillType);
    }

    /**
     * 跳转三方系统
     *
     * @param url
     */
    private void browseThirdUrl(String url) {
        // The auth request runs on the IO scheduler and its result is handled on the main thread.
        // Progress shows on subscribe, and doFinally hides it after success, failure or disposal;
        // only a non-empty url in the response opens a web page.
        RetrofitManager.getService().getThirdUserAuth(null, url)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .doOnSubscribe(d -> showProgress())
                .doFinally(() -> hideProgress())
                .subscribe(new BaseObserver<ConvertMenuBean>() {
                    @Override
                    public void onSuccess(ConvertMenuBean res) {
                        if (res != null && !TextUtils.isEmpty(res.url)) {
                            WebUrlHelper.openWebPage(MessageCenterActivity.this, res.url);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Keeps the base observer's failure handling, then adds a jump-error toast
                        // carrying the server message and a log line.
                        super.onFailure(code, msg);
                        HttpCallback.showMsg("跳转出错," + msg);
                        LogUtils.e("onFailure: " + msg);
                    }
                });
    }

    /**
     * Both indicators are ended because either a refresh or a load-more may have started the
     * request. curPage is rolled back so the next load-more asks for the same page again; for
     * example, a failed page 3 leaves curPage at 2. The error view appears only when no messages
     * are shown yet.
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
        if (ListUtils.isEmpty(mAdapter.getData())) {
            showNetErrorView();
        }
    }

    /**
     * Whether the list is replaced (page 1) or appended to depends on the page number the server
     * reports, not on curPage. Load-more stays enabled only while that page is below the page
     * count: 2 of 3 enables it, and 3 of 3 turns it off.
     */
    @Override
    public void getMessageCenterListSuccess(MessageCenterListEntity res) {
        binding.smartRefresh.finishRefresh();
        binding.smartRefresh.finishLoadMore();
        hideLoading();
        if(res == null){
            return;
        }
        if(res.getCurrent() == 1){
            mAdapter.getData().clear();
        }
        if(res.getCurrent() <res.getPages() ){
            binding.smartRefresh.setEnableLoadMore(true);
        }else {
            binding.smartRefresh.setEnableLoadMore(false);
        }
        mAdapter.getData().addAll(res.getRows());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public MessageCenterPresenter getPresenter() {
        // Created lazily with this activity as its view, so repeated calls return the same
        // instance.
        if (mPresenter == null) mPresenter = new MessageCenterPresenter(this);
        return mPresenter;
    }

    @Override
    public ActivityMessageCenterBinding createBinding() {
        return ActivityMessageCenterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initData() {
        // Only the categories are requested here; the message request follows from their success
        // callback, which builds the keys.
        showLoading();
        mPresenter.getGroupPermissionList();
    }

    @Override
    public void initListener() {
        binding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                //没有权限时一开始就没有searchBillType，这时刷新只提示暂无权限
                if(StringUtils.isEmpty(searchBillType)){
                    binding.smartRefresh.finishRefresh();
                    hideLoading();
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    ToastUtils2.showToastMessage(MessageCenterActivity.this,"暂无权限");
                    return;
                }
                mPresenter.getMessageCenterList(curPage,rowCount,searchBillType);

            }
        });
        // Load-more stays off until a message response reports further pages.
        binding.smartRefresh.setEnableLoadMore(false);
        binding.smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                mPresenter.getMessageCenterList(curPage,rowCount,searchBillType);

            }
        });
        // This adapter must exist before any category response arrives, because the category
        // callback hands the list to it.
        mCategoryRvAdapter = new MessageCategoryRvAdapter();
        mCategoryRvAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the single-category list with this item's own key and name rather than the
            // joined key string.
            MessageCategoryEntity item = mCategoryRvAdapter.getData().get(position);
            MessageListActivity.show(MessageCenterActivity.this, item.getSearchBillType(), item.getName());
        });
        binding.rvCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvCategory.setAdapter(mCategoryRvAdapter);
    }

    @Override
    public void initView() {
        setTitle("消息中心");
        StatusBarUtils.setLightMode(this);
        StatusBarUtils.setColor(this, Color.WHITE);

        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageCenterListAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageCenterEntity item = mAdapter.getData().get(position);
            String content = item.getUrl();
            if(!TextUtils.isEmpty(content)){
                // Auth links carry their target after "toUrl=", which is cut out and resolved
                // through browseThirdUrl; for example, "/thirdUser/auth3?toUrl=abc" passes "abc".
                // Without "toUrl=", indexOf gives -1 and the cut starts at offset 5. Other links
                // open as hash pages, and an empty link does nothing.
                if (content.startsWith("/thirdUser/auth3")) {
                    int index = content.indexOf("toUrl=") + "toUrl=".length();
                    String url = content.substring(index);
                    browseThirdUrl(url);
                } else {
                    WebUrlHelper.openHashPage(this, content);
                }
            }
        });
        // The adapter shows this view while its list is empty, including after the no-permission
        // clear.
        View noDataView = LayoutInflater.from(this).inflate(R.layout.layout_empty_message_center, null);
        mAdapter.setEmptyView(noDataView);
        binding.rv.setAdapter(mAdapter);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the categories, which in turn reload the messages from page 1.
        curPage = 1;
        mPresenter.getGroupPermissionList();

    }
}
