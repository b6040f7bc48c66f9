/*
 * Shows one user's neighbourhood-circle timeline in a paged RecyclerView with pull-to-refresh and
 * load-more, plus a bottom comment box that rises with the soft keyboard. The presenter's
 * loadPersonTimeLine request answers through getPersonTimeLineSuccess or getPersonTimeLineFail,
 * which adjust curPage, the empty view and the adapter list. Comment and delete results are not
 * applied directly: they are posted on the event bus and come back to the onEvent handlers, which
 * edit the adapter's list in place and redraw it; thumb-up changes arrive the same way. Opening
 * the comment box stores a CommentConfig and measures the chosen item, and the global layout
 * listener then uses those sizes and the keyboard height to scroll that item just above the box.
 */
package com.dornemex.re.housekeeper.improve.circle.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityCircleIndexBinding;
import com.dornemex.re.housekeeper.improve.circle.adapter.CircleListAdapter;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.circle.bean.Comment;
import com.dornemex.re.housekeeper.improve.circle.bean.CommentConfig;
import com.dornemex.re.housekeeper.improve.circle.bean.User;
import com.dornemex.re.housekeeper.improve.circle.contract.CircleContract;
import com.dornemex.re.housekeeper.improve.utils.StringUtils;
import com.dornemex.re.housekeeper.utils.AnalyticsTracker;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.CommentListView;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.ToastUtils;

import app.device.AndroidUtils;
import app.model.CircleCommentPair;
import app.model.CircleItemHolder;
import app.model.CircleUserState;
import circle.presenter.PersonCirclePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import bus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 邻里圈个人主页
 */
public class PersonCircleActivity extends BaseActivity<PersonCirclePresenter, ActivityCircleIndexBinding>
        implements CircleContract.PersonCircleView, BaseQuickAdapter.OnItemClickListener {

    //当前用户ID
    public String userId;
    //当前用户名称
    public String userName;
    /**
     * One-based page index: reset to 1 on refresh, raised before a load-more request and lowered
     * again if that request fails.
     */
    private int curPage = 1;
    private int rowCount = 15;

    private CircleListAdapter adapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Set by the layout listener only when the measured keyboard height changes, and read by
     * getListviewOffset.
     */
    private int screenHeight;//屏幕高度
    private int selectCircleItemH;//选择的Item的高度
    /**
     * Sum of the gaps from the chosen comment's bottom up through each parent to the circle item's
     * bottom; updated only for replies whose comment view is on screen.
     */
    private int selectCommentItemOffset;//选择的commentItem的y偏移，为了确定评论的y值
    /**
     * Last keyboard height seen by the layout listener; it starts at 0, so the first nonzero
     * measurement counts as a change.
     */
    private int currentKeyboardH;//软键盘的高度
    private int navigationBarHeight;//底部虚拟导航栏的高度
    private int statusBarH;//状态栏的高度
    /**
     * Read fresh on each layout pass, then grown by the keyboard height when smaller than it, so
     * the scroll offset leaves room for box plus keyboard.
     */
    private int llAddCommentHeight;//底部添加评论布局的高度
    /**
     * Target of the open comment box; null once the box is hidden, and handed to the presenter
     * when sending.
     */
    private CommentConfig commentConfig;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEvent handlers receive events,
        // including the ones this activity posts itself, for its whole lifetime.
        EventBusHelper.getInstance().register(this);
        AnalyticsTracker.trackEvent(this, "邻里圈-进入个人主页", "enterCirclePerson");

        navigationBarHeight = AndroidUtils.getVisibleNavBarHeight(this);
        statusBarH = AndroidUtils.getStatusBarHeight();
        // Gives the list a minimum height of the screen's long side minus the status bar and a
        // fixed top allowance: 48dp before Android M, 70dp from M on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.rvIndex.setMinimumHeight(AndroidUtils.getScreenLongSide() - statusBarH - AndroidUtils.dpToPx(48.0F));
        }else{
            binding.rvIndex.setMinimumHeight(AndroidUtils.getScreenLongSide() - statusBarH - AndroidUtils.dpToPx(70.0F));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * 圈子头部点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleUserState event) {
        // Every loaded item with the event's id is updated; a null thumb-up list is created first
        // so an add always has a target.
        List<CircleItem> data = adapter.getDatas();
        for (CircleItem item : data) {
            if (item.getId().equals(event.getCircleItem().getId())) {
                List<User> praiseList = item.getThumbUpList();
                if (praiseList == null) {
                    praiseList = new ArrayList<>();
                    item.setThumbUpList(praiseList);
                }

                if (event.getFlagged()) {
                    praiseList.add(event.getUser());
                } else {
                    // An iterator is used so entries can be removed while walking; every entry
                    // with the user's id goes, duplicates included.
                    Iterator<User> iterator = praiseList.iterator();
                    while (iterator.hasNext()) {
                        User user = iterator.next();

                        if (user.getUserId().equals(event.getUser().getUserId())) {
                            iterator.remove();
                        }
                    }
                }


            }
        }
        // Redraws once after the whole pass, even when no item matched.
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除圈子，成功之后刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleItemHolder event) {
        // Only the first matching item is removed, and the loop breaks at once, because continuing
        // a for-each after removing from the same list would throw
        // ConcurrentModificationException.
        List<CircleItem> data = adapter.getDatas();
        for (CircleItem item : data) {
            if (item.getId().equals(event.getCircleItem().getId())) {
                adapter.getDatas().remove(item);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 评论成功，刷新评论数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleCommentPair event) {
        List<CircleItem> data = adapter.getDatas();
        for (CircleItem item : data) {
            if (item.getId().equals(event.getCircleItem().getId())) {
                // Appends the new comment to each item with the matching id, creating the list if
                // it is null, then hides the keyboard.
                List<Comment> comments = item.getCommentVoList();
                if (comments == null) {
                    comments = new ArrayList<>();
                    item.setCommentVoList(comments);
                }
                comments.add(event.getComment());
                adapter.notifyDataSetChanged();

                KeyboardUtils.hideActivityKeyboard(PersonCircleActivity.this);
            }
        }

    }


    /**
     * 初始化Intent传递数据
     */
    @Override
    public void initBundleData() {
        // userId must be supplied: getPersonTimeLineSuccess calls equals on it when the first page
        // comes back empty.
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
    }

    /**
     * 获取数据
     */
    @Override
    public void initData() {
        // First load asks for page 1 with 15 rows.
        getPresenter().loadPersonTimeLine(userId, curPage, rowCount);
    }

    /**
     * 事件监听
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        // Blank input only shows a toast; otherwise the text and the current commentConfig go to
        // the presenter, which answers through addCommentSuccess or addCommentFail.
        binding.layoutAddComment.sendIv.setOnClickListener(v -> {
            String content = binding.layoutAddComment.etComment.getText().toString();
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showToast(PersonCircleActivity.this, "内容不能为空");
                return;
            }
            getPresenter().addComment(content, commentConfig);
            AnalyticsTracker.trackEvent(this, "邻里圈评论", "circleAddComment");
        });

        binding.rvIndex.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the comment box is shown, a touch on the list closes it and is consumed,
                // so the list does not react underneath.
                boolean isShowBody = binding.layoutAddComment.llAddComment.getVisibility() == View.VISIBLE;
                if (isShowBody) {
                    updateEditTextBodyVisible(View.GONE, null);
                    return true;
                }
                return false;
            }
        });

        binding.layoutRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success handler clear the list before adding the
                // new rows.
                curPage = 1;
                getPresenter().loadPersonTimeLine(userId, curPage, rowCount);
            }

        });


        // Load-more starts off and is switched on only by getPersonTimeLineSuccess when more pages
        // remain.
        binding.layoutRefresh.setEnableLoadMore(false);
        binding.layoutRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; getPersonTimeLineFail steps it back, so
                // a retry asks for the same page.
                curPage++;
                getPresenter().loadPersonTimeLine(userId, curPage, rowCount);
            }

        });

    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        mTitleTv.setText(userName);
        mRightIv.setVisibility(View.GONE);
        binding.ivTakePhoto.setVisibility(View.GONE);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvIndex.setLayoutManager(linearLayoutManager);
        adapter = new CircleListAdapter(PersonCircleActivity.this);
        adapter.setPersonMainPage(true);
        adapter.setPresenter(getPresenter());
        binding.rvIndex.setAdapter(adapter);

        // Installed after the layout manager is set, since the layout listener scrolls through
        // linearLayoutManager.
        setViewTreeObserver();

        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setColor(this, Color.WHITE);
    }

    /**
     * 初始化presenter
     */
    @Override
    public PersonCirclePresenter getPresenter() {
        return new PersonCirclePresenter(this);
    }

    @Override
    public ActivityCircleIndexBinding createBinding() {
        return ActivityCircleIndexBinding.inflate(getLayoutInflater());
    }

    private void setViewTreeObserver() {
        // Detects the soft keyboard from the visible window frame on each layout pass and
        // positions the comment box and list for it.
        binding.bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                binding.bodyLayout.getWindowVisibleDisplayFrame(r);
                // Local height shadows the field; the field is copied only when the keyboard
                // height changes.
                int screenHeight = binding.bodyLayout.getRootView().getHeight();
                llAddCommentHeight = binding.layoutAddComment.llAddComment.getHeight();
                if (r.top != statusBarH) {
                    //r.top与状态栏高度不一致时以状态栏高度为准
                    r.top = statusBarH;
                }
                int keyboardHeight;
                // Example from M on: root 1920, frame bottom 1100, no navigation bar gives 820.
                // Before M the visible height is used: top 72, bottom 1100 gives 1920 - 1028 =
                // 892.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    keyboardHeight = screenHeight - (r.bottom - r.top) - navigationBarHeight;
                } else {
                    keyboardHeight = screenHeight - r.bottom - navigationBarHeight;
                }
                // Acting only on a change means repeated layout passes with the same keyboard do
                // nothing.
                if (keyboardHeight != currentKeyboardH) {
                    currentKeyboardH = keyboardHeight;
                    PersonCircleActivity.this.screenHeight = screenHeight;
                    // Under 150 pixels is treated as no keyboard; closing the box also clears
                    // commentConfig.
                    if (keyboardHeight < 150) {//说明是隐藏键盘的情况
                        updateEditTextBodyVisible(View.GONE, null);
                        return;
                    }
                    //偏移listview
                    binding.layoutAddComment.llAddComment.setPadding(0, 0, 0, keyboardHeight);
                    // Example: box 140, keyboard 820 gives 960 for the scroll offset.
                    if (llAddCommentHeight < keyboardHeight) {
                        llAddCommentHeight += keyboardHeight;
                    }
                    // Puts the chosen circle item at the offset that keeps it, or its chosen
                    // comment, just above the box.
                    if (linearLayoutManager != null && commentConfig != null) {
                        linearLayoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isShowBody = binding.layoutAddComment.llAddComment.getVisibility() == View.VISIBLE;
        // Back closes an open comment box first and is consumed; held-key repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && isShowBody) {
            updateEditTextBodyVisible(View.GONE, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新底部编辑框是否显示
     *
     * @param visibility        隐现
     * @param commentConfig     设置
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Passing GONE with null clears the stored config; VISIBLE needs a non-null config, since
        // its commentType is read.
        this.commentConfig = commentConfig;
        //评论框
        binding.layoutAddComment.llAddComment.setVisibility(visibility);
        // Measured now, before the keyboard appears, so the layout listener has current sizes when
        // it scrolls.
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            binding.layoutAddComment.etComment.setText("");
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                binding.layoutAddComment.etComment.setHint("回复" + commentConfig.replyUserName + ":");
            } else {
                binding.layoutAddComment.etComment.setHint("评论");

            }
            binding.layoutAddComment.etComment.requestFocus();
            KeyboardUtils.toggleKeyboard(this);
        } else if (View.GONE == visibility) {
            KeyboardUtils.hideActivityKeyboard(this);
        }
    }

    @Override
    public void addCommentSuccess(CircleItem circleItem, Comment commentItem) {
        // Applied through onEvent(CircleCommentPair), which appends the comment and hides the
        // keyboard.
        EventBusHelper.getInstance().post(new CircleCommentPair(circleItem, commentItem));
    }

    @Override
    public void addCommentFail(int code, String msg) {
        ToastUtils.showToast(PersonCircleActivity.this, msg);

    }

    @Override
    public void deleteCircleSuccess(CircleItem circleItem) {
        // Applied through onEvent(CircleItemHolder), which removes the item from the list.
        EventBusHelper.getInstance().post(new CircleItemHolder(circleItem));
    }

    @Override
    public void deleteCircleFail(int code, String msg) {
        ToastUtils.showToast(PersonCircleActivity.this, msg);

    }

    @Override
    public void getPersonTimeLineSuccess(List<CircleItem> data, int totalPage) {
        // The empty view appears only when the first page is empty; its text depends on whether
        // the viewed user is the current customer.
        if (curPage == 1 && StringUtils.isListEmpty(data)) {
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_person_circle_empty, 0, 0);
            if (userId.equals(DeviceInfoUtils.getCustomerId(PersonCircleActivity.this))) {
                binding.tvEmpty.setText("和邻居分享一下你的生活吧");
            } else {
                binding.tvEmpty.setText("TA还未发表过邻里圈");
            }
        } else {
            binding.llEmpty.setVisibility(View.GONE);
        }


        // Both spinners are finished whichever one started the request.
        binding.layoutRefresh.finishRefresh();
        binding.layoutRefresh.finishLoadMore();
        // An empty later page leaves the list and the load-more switch untouched.
        if (!StringUtils.isListEmpty(data)) {
            if (curPage == 1) {
                // Page 1 replaces the whole list instead of appending.
                adapter.getDatas().clear();
            }

            // For example, with totalPage 3, load-more is on for pages 1 and 2 and off on page 3.
            if (curPage < totalPage) {
                binding.layoutRefresh.setEnableLoadMore(true);
            } else {
                binding.layoutRefresh.setEnableLoadMore(false);
            }
            adapter.getDatas().addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getPersonTimeLineFail(int code, String msg) {
        // Steps back the page raised by load-more; page 1 stays at 1.
        if (curPage > 1) {
            curPage--;
        }
        binding.layoutRefresh.finishRefresh();
        binding.layoutRefresh.finishLoadMore();
        ToastUtils.showToast(PersonCircleActivity.this, msg);
    }


    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        // Example: screen 1920, item 400, box 960, top bar 150, no navigation bar gives 410; a
        // reply adds the comment offset so the chosen comment, not the item's bottom, lands above
        // the box.
        int listviewOffset = screenHeight - selectCircleItemH - llAddCommentHeight - binding.llTop.getHeight() - navigationBarHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY)//回复评论的偏移

            listviewOffset = listviewOffset + selectCommentItemOffset;

        return listviewOffset;
    }

    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        // Layout-manager children are indexed from the first visible position. An off-screen item
        // yields null, and the previous height and comment offset are kept.
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = linearLayoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        if (selectCircleItem != null && commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的时候
            CommentListView commentLv = selectCircleItem.findViewById(R.id.commentList);
            // Returning here keeps the previous comment offset.
            if (commentLv == null)
                return;
            //找到要回复的评论view,计算出该view距离所属动态底部的距离
            View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
            if (selectCommentItem != null) {
                //选择的commentItem距选择的CircleItem底部的距离
                selectCommentItemOffset = 0;
                View parentView;
                do {
                    int subItemBottom = selectCommentItem.getBottom();
                    parentView = (View) selectCommentItem.getParent();
                    if (parentView != null) {
                        selectCommentItemOffset += parentView.getHeight() - subItemBottom;
                    }
                    selectCommentItem = parentView;
                } while (parentView != null && parentView != selectCircleItem);
            }
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

}
