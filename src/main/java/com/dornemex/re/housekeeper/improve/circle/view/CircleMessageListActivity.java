/*
 * Shows a paged, pull-to-refresh list of circle messages and opens a message's detail screen when
 * its row is tapped. initView creates the adapter that initListener and onEvent later read, and
 * initData asks the presenter for page 1. The presenter answers through getMessageListSuccess or
 * getMessageListFail, which close the refresh and load-more spinners and update the list. The
 * curPage field is shared state: refresh resets it to 1, load-more increments it, and a failure
 * rolls it back. EventBus events remove every message whose timeline id matches the event's item.
 */
package com.dornemex.re.housekeeper.improve.circle.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityCircleMessageListBinding;
import com.dornemex.re.housekeeper.improve.circle.adapter.BaseRecycleViewAdapter;
import com.dornemex.re.housekeeper.improve.circle.adapter.CircleMessageAdapter;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleMessage;
import com.dornemex.re.housekeeper.improve.circle.contract.CircleMessageContract;
import com.dornemex.re.housekeeper.improve.utils.StringUtils;
import com.dornemex.re.housekeeper.utils.AnalyticsTracker;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.ToastUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import org.greenrobot.eventbus.ThreadMode;

import bus.EventBusHelper;
import circle.presenter.MessagePresenter;

import app.model.CircleItemHolder;

/**
 * 文件描述 : 圈消息列表
 */
public class CircleMessageListActivity extends BaseActivity<MessagePresenter, ActivityCircleMessageListBinding> implements CircleMessageContract.View {

    private CircleMessageAdapter adapter;
    /**
     * Page size sent with every request; it is never changed.
     */
    private int rowCount = 15;
    /**
     * Starts at 1 and is kept at 1 or above.
     */
    private int curPage = 1;//当前页码
    /**
     * Taken from the latest successful response and compared with curPage to decide whether
     * load-more stays enabled.
     */
    private int totalPage;//总共多少页

    @Override
    public void getMessageListFail(int errorCode, String message) {
        binding.smartRefresh.finishRefresh();
        binding.smartRefresh.finishLoadMore();
        // Undoes the increment made by load-more, so the next attempt asks for the same page
        // again. A failed first page stays at 1.
        if (curPage > 1) {
            curPage--;
        }
        ToastUtils.showToast(this, message);
    }

    @Override
    public void getMessageListSuccess(List<CircleMessage> list, int totalPage) {
        this.totalPage = totalPage;
        binding.smartRefresh.finishRefresh();
        binding.smartRefresh.finishLoadMore();
        // The empty view shows only when page 1 comes back empty. An empty later page keeps the
        // existing rows and leaves load-more as it was.
        if (curPage == 1 && StringUtils.isEmpty(list)) {
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_person_circle_empty, 0, 0);
            binding.tvEmpty.setText("暂无消息");
        } else {
            binding.llEmpty.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(list)) {
            // A page-1 result comes from the first load or from pull-to-refresh, so it replaces
            // the rows instead of adding to them.
            if (curPage == 1) {
                adapter.getDatas().clear();
            }
            // For example, curPage 2 of totalPage 3 keeps load-more on, while curPage 3 of 3 turns
            // it off.
            if (curPage < totalPage) {
                binding.smartRefresh.setEnableLoadMore(true);
            } else {
                binding.smartRefresh.setEnableLoadMore(false);
            }
            adapter.getDatas().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void initBundleData() {

    }

    @Override
    public void initData() {
        getPresenter().getMessageList(curPage, rowCount);
    }

    @Override
    public void initListener() {
        adapter.setItemListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CircleMessageListActivity.this, CircleDetailActivity.class);
                // The position indexes the adapter's data list directly. The message's timeline id
                // is passed under the "id" extra.
                intent.putExtra("id", ((CircleMessage) adapter.getDatas().get(position)).getTimeLineId());
                startActivity(intent);
            }
        });

        CircleMessageListActivity activity = this;
        binding.smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Resetting to 1 makes the success handler clear the old rows before adding the new
            // ones.
            activity.curPage = 1;
            activity.getPresenter().getMessageList(activity.curPage, activity.rowCount);
        });
        // Load-more stays off until a successful response reports more pages.
        binding.smartRefresh.setEnableLoadMore(false);
        binding.smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request is made, and the failure handler undoes
            // this.
            activity.curPage++;
            activity.getPresenter().getMessageList(activity.curPage, activity.rowCount);
        });
    }

    @Override
    public MessagePresenter getPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public ActivityCircleMessageListBinding createBinding() {
        return ActivityCircleMessageListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        mTitleTv.setText("消息");
        adapter = new CircleMessageAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvMessage.setLayoutManager(manager);
        binding.rvMessage.setAdapter(adapter);

        StatusBarUtils.applyStatusBar(this);
        StatusBarUtils.applyStatusBarColor(this, Color.WHITE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.trackEvent(this, "邻里圈-进入消息列表", "enterCircleMessage");
        // Paired with unregister in onDestroy, so events stop reaching this screen once it is
        // destroyed.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleItemHolder circleItemHolder) {
        // Removing through the iterator allows deleting while looping. Every matching message is
        // removed, not just the first one.
        Iterator<CircleMessage> it = adapter.getDatas().iterator();
        while (it.hasNext()) {
            CircleMessage message = it.next();
            if (message.getTimeLineId().equals(circleItemHolder.getCircleItem().getId())) {
                it.remove();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
