/*
 * Shows one neighbourhood-circle post, chosen by id, in a one-item list with pull-to-refresh, plus
 * a comment bar at the bottom that is lifted above the soft keyboard. initBundleData reads the id,
 * initView sets up the list and a global-layout listener, and initData and each refresh ask the
 * presenter for the post. Presenter failures show a toast, while successful adds and deletes are
 * posted on the event bus and handled here by the onEvent methods. updateEditTextBodyVisible
 * stores the active CommentConfig and measures the chosen post; the layout listener later uses
 * those values to scroll the post or reply just above the comment bar once the keyboard height is
 * known.
 */
package com.dornemex.re.housekeeper.improve.circle.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityCircleDetailBinding;
import com.dornemex.re.housekeeper.improve.circle.adapter.CircleListAdapter;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.circle.bean.Comment;
import com.dornemex.re.housekeeper.improve.circle.bean.CommentConfig;
import com.dornemex.re.housekeeper.improve.circle.bean.User;
import com.dornemex.re.housekeeper.improve.circle.contract.CircleContract;
import com.dornemex.re.housekeeper.improve.utils.StringUtils;
import com.dornemex.re.housekeeper.utils.AnalyticsTracker;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.widget.CommentListView;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.ToastUtils;

import app.device.AndroidUtils;
import app.model.CircleCommentPair;
import app.model.CircleItemHolder;
import app.model.CircleUserState;
import circle.presenter.DetailPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import bus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CircleDetailActivity extends BaseActivity<DetailPresenter, ActivityCircleDetailBinding> implements CircleContract.DetailView {

    /**
     * Taken from the "id" intent extra and passed to every detail request, from both initData and
     * pull-to-refresh.
     */
    private String id;
    private LinearLayoutManager linearLayoutManager;
    private CircleListAdapter adapter;
    /**
     * 屏幕高度
     */
    private int screenHeight = 0;
    /**
     * 键盘高度
     */
    private int currentKeyboardH;
    /**
     * Status bar height read in onCreate; the layout listener forces the visible frame's top to
     * this value.
     */
    private int statusBarH;
    /**
     * 编辑框高度
     */
    private int llAddCommentHeight;
    /**
     * 选中评论的Y值偏移量
     */
    private int selectCommentItemOffset;
    /**
     * 选中朋友圈Item的高度
     */
    private int selectCircleItemH;
    /**
     * Set only by updateEditTextBodyVisible and null after the bar is hidden with a null config.
     * The layout listener scrolls only while it is non-null, and the send button passes it to the
     * presenter.
     */
    private CommentConfig commentConfig;
    /**
     * Visible navigation bar height from onCreate, subtracted from both the keyboard height and
     * the list offset.
     */
    private int navigationBarHeight;

    /**
     * Gives the top offset for scrollToPositionWithOffset, so the chosen post's bottom meets the
     * top of the comment bar. With screen 2000, post 600, bar plus keyboard 900, top bar 150 and
     * nav bar 100, the offset is 250. Then 150 + 250 + 600 = 1000, which is where the bar starts
     * (2000 - 100 - 900).
     */
    private int getListviewOffset(CommentConfig config) {
        if (config == null) {
            return 0;
        }
        //这里如果你的listview上面还有其它占高度的控件，则需要减去该控件高度，listview的headview除外。
        int listviewOffset = screenHeight - selectCircleItemH - llAddCommentHeight - binding.llTop.getRoot().getHeight() - navigationBarHeight;
        // For a reply, the post is moved further down by the gap below the chosen comment, so the
        // comment's bottom lands on the bar instead of the post's bottom.
        if (config.commentType == CommentConfig.Type.REPLY) {
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        return listviewOffset;
    }


    /**
     * 测量选中朋友圈Item的高度，以及回复时选中评论相对该Item底部的偏移量
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig config) {
        if (config == null) {
            return;
        }

        // Layout-manager children are indexed from the first visible position, so circlePosition 5
        // with first visible 3 is child 2. A post that is not on screen gives null.
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = linearLayoutManager.getChildAt(config.circlePosition - firstPosition);
        // If the item is not on screen, selectCircleItemH and the comment offset keep their earlier
        // values.
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (selectCircleItem != null && config.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                // commentPosition indexes the CommentListView's children directly, so it must
                // match their order.
                View selectCommentItem = commentLv.getChildAt(config.commentPosition);
                if (selectCommentItem != null) {
                    //评论item距离选择的朋友圈item底部的距离
                    selectCommentItemOffset = 0;
                    View parentView;
                    // Walks up from the comment view to the post view and adds, at each level, the
                    // space between the child's bottom and its parent's height. For example, a
                    // comment ending at 80 in a 200-high list adds 120, and that list ending at
                    // 500 in a 560-high post adds 60, for an offset of 180.
                    do {
                        int subItemBottomMargin = selectCommentItem.getBottom();

                        parentView = (View) selectCommentItem.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottomMargin);
                        }
                        selectCommentItem = parentView;
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }

        }
    }

    private void setViewTreeObserver() {
        // Runs on every layout pass while the activity lives, but does the work only when the
        // computed keyboard height changes.
        binding.bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                //获取当前界面可视部分
                binding.bodyLayout.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = binding.bodyLayout.getRootView().getHeight();

                // Refreshed on each pass before the change check, so it includes any bottom
                // padding set by an earlier keyboard pass.
                llAddCommentHeight = binding.layoutAddComment.llAddComment.getHeight();

                if (r.top != statusBarH) {
                    //沉浸式状态栏时r.top可能为0，统一使用状态栏高度
                    r.top = statusBarH;
                }
                //键盘高度
                int keyboardHeight;
                // Before M the keyboard is the root height minus the visible frame's height; from
                // M on it is the root height minus the frame's bottom. For root 2000, bottom 1100
                // and nav bar 100, that gives 800 on M and later.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    keyboardHeight = screenHeight - (r.bottom - r.top);
                    keyboardHeight = keyboardHeight - navigationBarHeight;
                } else {
                    keyboardHeight = screenHeight - r.bottom;
                    keyboardHeight = keyboardHeight - navigationBarHeight;
                }


                // The height is cached, so repeated layout passes with the same keyboard state do
                // nothing. The field screenHeight used by getListviewOffset is updated only here.
                if (keyboardHeight != currentKeyboardH) {
                    //当前键盘高度不等于缓存的键盘高度
                    //把当前高度赋值给缓存高度
                    currentKeyboardH = keyboardHeight;
                    CircleDetailActivity.this.screenHeight = screenHeight;
                    //键盘高度小于150，说明键盘已收起
                    if (keyboardHeight < 150) {
                        //判断为收回了键盘，设置View是消失的状态
                        updateEditTextBodyVisible(View.GONE, null);
                        // Returning skips the padding and scroll. The hide call also clears
                        // commentConfig, so a later keyboard rise does not scroll to an old
                        // target.
                        return;
                    }

                    //为弹出键盘状态值为键盘高度
                    binding.layoutAddComment.llAddComment.setPadding(0, 0, 0, keyboardHeight);

                    //输入新评论的编辑框高度小于键盘高度值时，就要进行再偏移
                    if (llAddCommentHeight < keyboardHeight) {
                        // Adds the keyboard to the bar height for the offset, for example bar 120
                        // plus keyboard 800 gives 920.
                        llAddCommentHeight = llAddCommentHeight + keyboardHeight;
                    }

                    if (linearLayoutManager != null && commentConfig != null) {
                        // Needs a config from updateEditTextBodyVisible, so the keyboard opening
                        // for any other reason causes no scroll.
                        linearLayoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                    }

                }
            }
        });
    }


    @Override
    public void addCommentFail(int code, String msg) {
        // The failure code is ignored; only the message is shown.
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void addCommentSuccess(CircleItem circleItem, Comment comment) {
        // onEvent(CircleCommentPair) in this class receives this and adds the comment to the shown
        // post.
        EventBusHelper.getInstance().post(new CircleCommentPair(circleItem, comment));
    }

    @Override
    public void deleteCircleFail(int code, String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void deleteCircleSuccess(CircleItem circleItem) {
        // onEvent(CircleItemHolder) below receives this and switches the screen to its empty
        // state.
        EventBusHelper.getInstance().post(new CircleItemHolder(circleItem));
    }

    @Override
    public void getTimeLineDetailFail(int code, String msg) {
        // Refresh is finished on both outcomes so the pull-to-refresh indicator stops.
        binding.layoutRefresh.finishRefresh();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void getTimeLineDetailSuccess(CircleItem circleItem) {
        binding.layoutRefresh.finishRefresh();
        // A null result leaves the current list; otherwise the list is replaced with exactly this
        // one post.
        if (circleItem != null) {
            adapter.getDatas().clear();
            adapter.getDatas().add(circleItem);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initBundleData() {
        Intent intent = getIntent();
        this.id = intent.getStringExtra("id");
    }

    @Override
    public void initData() {
        getPresenter().getTimeLineDetail(id);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListener() {

        // mRightIv comes from the base activity and opens the circle message list.
        mRightIv.setOnClickListener(view -> {
            startActivity(new Intent(CircleDetailActivity.this, CircleMessageListActivity.class));
        });

        binding.layoutAddComment.sendIv.setOnClickListener(view -> {
            String content = binding.layoutAddComment.etComment.getText().toString();
            // Blank input shows "content cannot be empty" and sends nothing. The bar stays open
            // until the keyboard hides or the comment event arrives.
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showToast(CircleDetailActivity.this, "内容不能为空");
                return;
            }
            //发送评论
            getPresenter().addComment(content, commentConfig);
            AnalyticsTracker.trackEvent(CircleDetailActivity.this, "邻里圈-评论", "circleAddComment");
        });


        // While the comment bar is visible, a touch on the list closes it and is consumed, so the
        // list does not scroll or click.
        binding.rvIndex.setOnTouchListener((view, motionEvent) -> {
            if (binding.layoutAddComment.llAddComment.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE, null);
                return true;
            }
            return false;
        });

        binding.layoutRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().getTimeLineDetail(id);
            }
        });
        // Load-more is turned off because the screen shows only one post.
        binding.layoutRefresh.setEnableLoadMore(false);

    }

    @Override
    public void initView() {

        mTitleTv.setText("详情");
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvIndex.setLayoutManager(linearLayoutManager);

        adapter = new CircleListAdapter(this);
        adapter.setPresenter(getPresenter());
        binding.rvIndex.setAdapter(adapter);
        //监听软键盘
        setViewTreeObserver();


        StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the onEvent handlers; onDestroy unregisters.
        EventBusHelper.getInstance().register(this);
        navigationBarHeight = AndroidUtils.getVisibleNavBarHeight(this);
        statusBarH = AndroidUtils.getStatusBarHeight();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Minimum list height is the long screen side minus the status bar and 48dp before M,
            // or 70dp from M on.
            binding.rvIndex.setMinimumHeight(AndroidUtils.getScreenLongSide()  - statusBarH - AndroidUtils.dpToPx(48.0F));
        } else {
            binding.rvIndex.setMinimumHeight(AndroidUtils.getScreenLongSide() - statusBarH - AndroidUtils.dpToPx(70.0F));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleUserState circleUserState) {

        // Applies a like or unlike to the matching post: flagged adds the user, otherwise every
        // entry with the same user id is removed. A missing like list is created first, and the
        // adapter is refreshed even when no post matches.
        List<CircleItem> datas = adapter.getDatas();

        for (CircleItem item : datas) {
            if (item.getId().equals(circleUserState.getCircleItem().getId())) {
                List<User> thumbUpList = item.getThumbUpList();
                if (thumbUpList == null) {
                    thumbUpList = new ArrayList<>();
                    item.setThumbUpList(thumbUpList);
                }
                if (circleUserState.getFlagged()) {
                    thumbUpList.add(circleUserState.getUser());
                } else {
                    Iterator<User> userIterator = thumbUpList.iterator();
                    while (userIterator.hasNext()) {
                        User user = userIterator.next();
                        if (user.getUserId().equals(circleUserState.getUser().getUserId())) {
                            userIterator.remove();
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Only the first back press, with repeat count 0, while the bar is open closes the bar; other
     * presses go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果评论框正在显示，则隐藏评论框
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)
                && binding.layoutAddComment.llAddComment.getVisibility() == View.VISIBLE) {
            updateEditTextBodyVisible(View.GONE, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Stored before measuring so the layout listener reads the same config; passing null ends
        // any pending scroll.
        this.commentConfig = commentConfig;

        binding.layoutAddComment.llAddComment.setVisibility(visibility);

        // Measures while the keyboard is still down, so post height and comment offset are ready
        // when the listener reacts to the keyboard.
        measureCircleItemHighAndCommentItemOffset(commentConfig);

        //弹出键盘
        if (View.VISIBLE == visibility) {
            binding.layoutAddComment.etComment.setText("");
            //若为回复评论
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                //显示回复的hint
                binding.layoutAddComment.etComment.setHint("回复" + commentConfig.replyUserName + ":");
            } else {
                //显示评论的hint
                binding.layoutAddComment.etComment.setHint("评论");
            }
            binding.layoutAddComment.etComment.requestFocus();
            //弹出键盘
            KeyboardUtils.toggleKeyboard(this);

        } else if (View.GONE == visibility) {
            //隐藏键盘
            KeyboardUtils.hideActivityKeyboard(this);
        }
    }

    @Override
    public ActivityCircleDetailBinding createBinding() {
        return ActivityCircleDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public DetailPresenter getPresenter() {
        return new DetailPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleCommentPair commentPair) {
        // Appends the new comment to the matching post, creating its list if absent, then hides
        // the keyboard. The layout listener then sees a small keyboard height and closes the bar.
        List<CircleItem> datas = adapter.getDatas();

        for (CircleItem item : datas) {
            if (item.getId().equals(commentPair.getCircleItem().getId())) {
                List<Comment> commentList = item.getCommentVoList();
                if (commentList == null) {
                    commentList = new ArrayList<>();
                    item.setCommentVoList(commentList);
                }
                commentList.add(commentPair.getComment());
                adapter.notifyDataSetChanged();
                KeyboardUtils.hideActivityKeyboard(this);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleItemHolder circleItemHolder) {
        List<CircleItem> datas = adapter.getDatas();
        // Does nothing when no post is loaded. If the deleted post is the one shown, the empty
        // view appears with a share image and a prompt to share life with neighbours.
        if (StringUtils.isEmpty(datas)) {
            return;
        }
        for (CircleItem item : datas) {
            if (item.getId().equals(circleItemHolder.getCircleItem().getId())) {

                binding.llEmpty.setVisibility(View.VISIBLE);
                binding.tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_circle_share, 0, 0);
                binding.tvEmpty.setText("和邻居分享一下你的生活吧");

                return;
            }
        }
    }
}
