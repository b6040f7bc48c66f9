/*
 * Shows the enterprises that belong to the user, filtered by a search keyword, and switches the
 * session to the enterprise the user taps. fetchEntList loads the list with the current keyword at
 * startup, on pull-to-refresh and, through KeywordWatcher, after search edits, then puts the rows
 * into the adapter. A row click sends that row's id to changeEnterprise. On success the activity
 * finishes with RESULT_OK, so a caller that started it through show() learns the switch happened.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityMultiEnterpriseBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.login.bean.EnterpriseBean;
import com.dornemex.re.housekeeper.improve.login.bean.EnterpriseListBean;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import com.dornemex.lib.vp.BasePresenter;

import mainthread.MainSchedulers;

import app.rx.RxTransformers;

import schedulers.IoSchedulers;

public class MultiEnterpriseActivity extends BaseActivity<BasePresenter, ActivityMultiEnterpriseBinding> {

    /**
     * Request code that show() passes to startActivityForResult, so the caller can tell this
     * result apart from others in onActivityResult.
     */
    public static final int REQ_MULTIPLE = 1008;

    /**
     * Left package-private so KeywordWatcher can write it. It is null until the first edit and is
     * sent to getMyEnterprises as it stands.
     */
    String keyword;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, MultiEnterpriseActivity.class);
        activity.startActivityForResult(intent, REQ_MULTIPLE);
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter. The activity makes its network calls itself through
        // RetrofitManager.
        return null;
    }

    @Override
    public void initData() {
        fetchEntList();
    }

    @Override
    public void initListener() {
        binding.rvEnterprise.setLayoutManager(new LinearLayoutManager(this));
        (mAdapter = new BaseQuickAdapter<EnterpriseBean, BaseViewHolder>(R.layout.item_select_enterprise) {

            @Override
            protected void convert(BaseViewHolder helper, EnterpriseBean item) {
                ImageView ivEnterpriseLog = helper.getView(R.id.iv_enterprise_logo);
                // With no logo URL, any pending load is cleared and the image view is emptied.
                if (!TextUtils.isEmpty(item.logoUrl)) {
                    Glide.with(mContext).load(item.logoUrl).into(ivEnterpriseLog);
                } else {
                    // Rows are recycled, so a load started for an earlier item could still finish
                    // into this view; clearing it stops that earlier logo from showing here.
                    Glide.clear(ivEnterpriseLog);
                    ivEnterpriseLog.setImageDrawable(null);
                }
                helper.setText(R.id.tv_enterprise_name, item.name);
                helper.setText(R.id.tv_register_hint, String.format("注册时间:%s", item.registerTime));
            }
        }).bindToRecyclerView(binding.rvEnterprise);
        // position indexes the adapter's current data, which setNewData replaces on each reload,
        // so the id always comes from the list on screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> changeEnterprise(mAdapter.getData().get(position).id));
    }

    @Override
    public void initView() {
        statusbar.StatusBarUtils.initStatusBar(this);
        setTitle("选择企业");
        binding.toolBar.toolbarDivider.setVisibility(View.GONE);
        // Results come back as one whole list, so load-more is off and a refresh reloads
        // everything with the current keyword.
        binding.smartRefresh.setEnableLoadMore(false);
        binding.smartRefresh.setOnRefreshListener(refreshLayout -> initData());
        initSearchBar();
    }

    @Override
    public ActivityMultiEnterpriseBinding createBinding() {
        return ActivityMultiEnterpriseBinding.inflate(getLayoutInflater());
    }

    private BaseQuickAdapter<EnterpriseBean, BaseViewHolder> mAdapter;

    /**
     * Switches the session to entId while showing a progress indicator. The first subscribeOn
     * sends the request to the IO thread. The second one makes doOnSubscribe, and so showProgress,
     * run on the main thread.
     */
    private void changeEnterprise(String entId) {
        RetrofitManager.getService().changeEnterprise(entId)
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(IoSchedulers.io())
                .doOnSubscribe(disposable -> showProgress())
                .subscribeOn(MainSchedulers.mainThread())
                .observeOn(MainSchedulers.mainThread())
                .doFinally(this::hideProgress)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        HttpCallback.showMsg(msg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Only this path sets RESULT_OK. On failure the activity stays open and
                        // shows the server message.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Package-private so KeywordWatcher can call it. doFinally stops the refresh animation on
     * success and on failure.
     */
    final void fetchEntList() {
        RetrofitManager.getService().getMyEnterprises(keyword)
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(this))
                .doFinally(() -> binding.smartRefresh.finishRefresh())
                .subscribe(new BaseObserver<EnterpriseListBean>() {
                    @Override
                    public void onSuccess(EnterpriseListBean enterpriseListBean) {
                        // A null body leaves the current list as it was instead of clearing it.
                        if (enterpriseListBean != null) {
                            mAdapter.setNewData(enterpriseListBean.list);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        HttpCallback.showMsg(msg);
                    }
                });

    }

    private void initSearchBar() {
        final EditText editText = binding.searchBar.etCheckRoomFuzzy;
        editText.setHint("搜索");
        editText.addTextChangedListener(new KeywordWatcher(this, editText));

        // The search bar's cancel action is hidden on this screen.
        binding.searchBar.tvCancel.setVisibility(View.GONE);
    }
}
