/*
 * Shows the neighbourhood timeline as a paged RecyclerView with pull-to-refresh and load-more,
 * plus an inline comment bar that sits above the soft keyboard. Pages are requested through the
 * presenter's loadTimeLine with curPage and rowCount; the success and failure callbacks finish the
 * refresh animations, adjust curPage, and fill or clear the adapter's list. Starting a comment or
 * reply goes through updateEditTextBodyVisible, which stores the CommentConfig and measures the
 * chosen item. A global layout listener then detects the keyboard height and scrolls that item so
 * it sits just above the bar. EventBus events delivered on the main thread either open the post
 * screen with captured media or patch comments, likes and deletions into the adapter's list in
 * place.
 */
package com.dornemex.re.housekeeper.improve.circle.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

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
import com.cjt2325.cameralibrary.JCameraView;
import com.dornemex.re.housekeeper.utils.AnalyticsTracker;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.GlideImageLoader;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.PermissionUtils;
import com.dornemex.re.housekeeper.utils.PreferenceUtils;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.widget.CommentListView;
import com.dornemex.re.housekeeper.widget.SelectPhotoMenuPopup;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.device.AndroidUtils;
import app.ui.Screen;
import com.dornemex.re.housekeeper.utils.DensityUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import app.model.CircleCommentPair;
import app.model.CircleItemHolder;
import event.CircleRefreshEvent;
import app.model.CircleUserState;
import app.model.NamedItem;
import app.model.RecordWithCode;
import app.model.SelectionState;

import org.greenrobot.eventbus.ThreadMode;

import circle.presenter.TimelinePresenter;

import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.Luban;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 邻里圈首页
 */
public class CircleIndexActivity extends BaseActivity<TimelinePresenter, ActivityCircleIndexBinding> implements CircleContract.IndexView, View.OnClickListener {

    /**
     * One-based page index. Load-more increments it before the request, refresh resets it to 1,
     * and a failed load decrements it so the same page is asked for again.
     */
    private int curPage = 1;//当前页数
    /**
     * Page size sent with every loadTimeLine call.
     */
    private int rowCount = 15;
    /**
     * Root view height, refreshed by the layout listener only when the keyboard height changes;
     * getListviewOffset reads it.
     */
    private int screenHeight; //屏幕高度
    private int statusBarH; //状态栏高度
    private int navigationBarHeight;//导航栏高度
    /**
     * Last keyboard height the layout listener acted on; the listener skips any layout pass whose
     * computed height equals this value.
     */
    private int currentKeyboardH;//当前键盘的高度
    /**
     * Filled by measureCircleItemHighAndCommentItemOffset. It keeps its old value if the chosen
     * item is not currently laid out.
     */
    private int selectCircleItemH;//选中动态Item的高度
    /**
     * Sum of the gaps between the reply target's bottom and each ancestor's bottom, up to the item
     * root; used only for replies.
     */
    private int selectCommentItemOffset;//选中评论的Item距选中动态Item底部的距离
    /**
     * Re-read on every layout pass, then raised by the keyboard height when the bar is padded, so
     * the offset math covers the raised bar.
     */
    private int llAddCommentHeight;//llAddComment的高度
    private LinearLayoutManager linearLayoutManager;

    /**
     * Holds the target item position, comment position and type while the bar is open; set to null
     * whenever the bar is hidden.
     */
    private CommentConfig commentConfig;//评论配置信息
    private CircleListAdapter adapter;//动态列表adapter

    @Override
    public ActivityCircleIndexBinding createBinding() {

        return ActivityCircleIndexBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initBundleData() {

    }

    /**
     * Computes the offset for scrollToPositionWithOffset so the chosen item's bottom meets the
     * comment bar. Example: screen 2000, item 400, bar 900, top bar 150, nav 0 gives 550, and 550
     * + 400 + 150 = 1100, which is the bar's top edge.
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        int listviewOffset = screenHeight - selectCircleItemH - llAddCommentHeight - binding.llTop.getHeight() - navigationBarHeight;
        // For a reply, the item is pushed further down by the reply-to-bottom distance, so the
        // replied comment lines up with the bar instead of the item's bottom.
        if (commentConfig.commentType == CommentConfig.Type.REPLY)//回复评论的情况
            listviewOffset += selectCommentItemOffset;
        return listviewOffset;
    }

    //测量选中的某条动态和某条动态下选中的评论的高度
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // Hiding the bar passes null, so nothing is measured then.
        if (commentConfig == null)
            return;
        //这里如果你的listview上面还有其它占高度的控件，则需要减去该控件高度，listview的headview除外。
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // getChildAt indexes only attached children, so the adapter position is shifted by the
        // first visible position. If the item is off screen the result is null and nothing is
        // measured.
        View selectCircleItem = linearLayoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null)
            selectCircleItemH = selectCircleItem.getHeight();

        if (selectCircleItem != null && commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = selectCircleItem.findViewById(R.id.commentList);
            if (commentLv == null)
                return;
            //找到要回复的评论view,计算出该view距离所属动态底部的距离
            View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
            // Walks from the comment view up to the item root, adding each parent's height minus
            // the child's bottom. Example: comment bottom 120 in a 200-high list adds 80, and list
            // bottom 500 in a 600-high item adds 100, for 180 in all. The loop stops at the item
            // root or when there is no parent.
            if (selectCommentItem != null) {
                //选择的commentItem距选择的CircleItem底部的距离
                selectCommentItemOffset = 0;
                View parentView;
                do {
                    int subItemBottom = selectCommentItem.getBottom();
                    parentView = (View) selectCommentItem.getParent();
                    if (parentView != null) {
                        selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                    }
                    selectCommentItem = parentView;
                } while (parentView != null && parentView != selectCircleItem);
            }
        }
    }

    private void setViewTreeObserver() {
        // Runs on every layout pass of the body. Showing or hiding the keyboard shrinks the
        // visible frame, and this listener turns that change into a keyboard height.
        binding.bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                binding.bodyLayout.getWindowVisibleDisplayFrame(r);
                int screenH = binding.bodyLayout.getRootView().getHeight();
                // Pins the frame top to the status bar height so the height math below uses the
                // same top edge on every pass.
                if (r.top != statusBarH) {
                    //沉浸式状态栏时r.top为0，用状态栏高度修正
                    r.top = statusBarH;
                }
                llAddCommentHeight = binding.layoutAddComment.llAddComment.getHeight();
                int keyboardH;
                //获取距离rootView底部的距离
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    keyboardH = screenH - (r.bottom - r.top) - navigationBarHeight;
                } else {
                    keyboardH = screenH - r.bottom - navigationBarHeight;
                }
                // Without this check every layout pass would re-pad the bar and re-scroll the
                // list.
                if (keyboardH == currentKeyboardH) //有变化时才处理
                    return;
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                // Heights under 150 px are treated as a closed keyboard. The bar is hidden and the
                // comment config is cleared.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移listview
                binding.layoutAddComment.llAddComment.setPadding(0, 0, 0, keyboardH);
                // A height read smaller than the keyboard cannot include that padding yet, so the
                // keyboard height is added to keep the scroll offset right.
                if (llAddCommentHeight < keyboardH)
                    llAddCommentHeight += keyboardH;
                if (null != linearLayoutManager && commentConfig != null) {
                    linearLayoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });
    }

    /**
     * 初始化事件
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        // The right toolbar icon opens the message list.
        mRightIv.setOnClickListener(view -> startActivity(new Intent(this, CircleMessageListActivity.class)));
        binding.layoutAddComment.sendIv.setOnClickListener(v -> {
                    // 发布评论
                    String content = binding.layoutAddComment.etComment.getText().toString();
                    if (StringUtils.isEmpty(content)) {
                        ToastUtils.showToast(this, "内容不能为空");
                        return;
                    }
                    // The presenter uses commentConfig to find the target item and comment; the
                    // result comes back through addCommentSuccess or addCommentFail.
                    getPresenter().addComment(content, commentConfig);
                    AnalyticsTracker.trackEvent(this, "邻里圈评论", "circleAddComment");
                }
        );

        // Touching the list while the bar is open only closes it; the touch is consumed, so that
        // gesture does not scroll.
        binding.rvIndex.setOnTouchListener((view, event) -> {
            if (binding.layoutAddComment.llAddComment.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE, null);
                return true;
            }
            return false;
        });

        //下拉刷新
        binding.layoutRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always reloads the first page; the success handler clears the old list
                // when curPage is 1.
                curPage = 1;
                getPresenter().loadTimeLine(curPage, rowCount);
            }
        });
        //上拉加载
        binding.layoutRefresh.setEnableLoadMore(false);
        binding.layoutRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                curPage++;
                getPresenter().loadTimeLine(curPage, rowCount);
            }
        });

        // A long press opens the post screen without any media. A normal click goes to onClick,
        // which offers the album or the camera.
        binding.ivTakePhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(CircleIndexActivity.this, AddCircleActivity.class));
                return true;
            }
        });
        binding.ivTakePhoto.setOnClickListener(this);

    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        mTitleTv.setText("邻里圈");
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is kept in a field because the keyboard logic uses it to find visible
        // children and to scroll by offset.
        binding.rvIndex.setLayoutManager(linearLayoutManager);
        adapter = new CircleListAdapter(this);
        adapter.setPresenter(getPresenter());
        binding.rvIndex.setAdapter(adapter);
        // Registered here, after the binding exists, because the listener reads binding views.
        setViewTreeObserver();

        // The post button stays hidden unless this flag is set.
        if (ConstantUtil.FLAG_CIRCLE_POST) {
            binding.ivTakePhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // First load uses the initial page 1.
        getPresenter().loadTimeLine(curPage, rowCount);
    }

    /**
     * 新增评论失败
     */
    @Override
    public void addCommentFail(int code, String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * 新增评论成功
     */
    @Override
    public void addCommentSuccess(CircleItem circleItem, Comment comment) {
        // The comment is appended to the item's own list, creating the list if it is null. Hiding
        // the keyboard afterwards drops the measured height below 150, so the layout listener then
        // hides the bar.
        List<Comment> commentList = circleItem.getCommentVoList();
        if (null == commentList) {
            commentList = new ArrayList<>();
            circleItem.setCommentVoList(commentList);
        }
        commentList.add(comment);
        adapter.notifyDataSetChanged();
        KeyboardUtils.hideActivityKeyboard(this);
    }

    /**
     * 编辑评论区域是否显示
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Stored before measuring because the layout listener reads it when the keyboard appears.
        // A VISIBLE call needs a non-null config, since its type is read below.
        this.commentConfig = commentConfig;
        binding.layoutAddComment.llAddComment.setVisibility(visibility);
        // Measured now, while the chosen item is still laid out; the listener uses these sizes
        // when the keyboard changes the layout.
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            binding.layoutAddComment.etComment.setText("");
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                //回复评论的情况
                binding.layoutAddComment.etComment.setHint("回复" + commentConfig.replyUserName + ":");
            } else {
                //评论动态
                binding.layoutAddComment.etComment.setHint("评论");
            }
            binding.layoutAddComment.etComment.requestFocus();
            // Opening the keyboard triggers a layout pass, and the listener then pads the bar and
            // scrolls the item into place.
            KeyboardUtils.toggleKeyboard(this);
        } else if (View.GONE == visibility) {
            //隐藏软键盘
            KeyboardUtils.hideActivityKeyboard(this);
        }
    }

    @Override
    public void deleteCircleFail(int code, String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void deleteCircleSuccess(CircleItem circleItem) {
        // Removes by equals on the item passed back from the presenter, then redraws the whole
        // list.
        adapter.getDatas().remove(circleItem);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取列表失败
     */
    @Override
    public void getTimeLineListFail(int code, String msg) {
        binding.layoutRefresh.finishRefresh();
        binding.layoutRefresh.finishLoadMore();
        // Undoes the load-more increment so the next attempt requests the same page; page 1 stays
        // at 1.
        if (curPage > 1) {
            curPage--;
        }
        ToastUtils.showToast(this, msg);
    }

    /**
     * 获取列表成功
     */
    @Override
    public void getTimeLineListSuccess(List<CircleItem> circleList, int totalPage) {
        binding.layoutRefresh.finishRefresh();
        binding.layoutRefresh.finishLoadMore();

        //判断是不是空
        if (curPage == 1 && StringUtils.isEmpty(circleList)) {
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_circle_share, 0, 0);
            binding.tvEmpty.setText("和邻居分享一下你的生活吧");
        } else {
            binding.llEmpty.setVisibility(View.GONE);
        }

        //数据不为空
        if (!StringUtils.isEmpty(circleList)) {
            // On the first page, the newest item's creation date string is saved under
            // getFirstCircleKey's key, and the old list is cleared so a refresh replaces it rather
            // than appending.
            if (curPage == 1) {
                //缓存一下时间
                PreferenceUtils.putString(PreferenceUtils.getFirstCircleKey(this), circleList.get(0).getCreateDateStr());
                adapter.getDatas().clear();
            }
            //判断是否有下一页数据
            if (curPage < totalPage) {
                binding.layoutRefresh.setEnableLoadMore(true);
            } else {
                binding.layoutRefresh.setEnableLoadMore(false);
            }

            adapter.getDatas().addAll(circleList);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View view) {
        // Only the photo button is routed here.
        switch (view.getId()) {
            //上传图片或者视频
            case R.id.ivTakePhoto:
                SelectPhotoMenuPopup selectPhotoMenuPopup = new SelectPhotoMenuPopup(this).setOnSelectPhotoMenuClickListener(new SelectPhotoMenuPopup.OnSelectPhotoMenuClickListener() {
                    @Override
                    public void onAlbumClick() {
                        //获取图片
                        PictureSelector.create(CircleIndexActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setMaxSelectNum(9)
                                .setImageEngine(GlideImageLoader.getInstance())
                                .setSandboxFileEngine(new SandboxUriToFileEngine())
                                .setCompressEngine(new CompressFileEngine() {
                                    @Override
                                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                        // Luban's ignoreBy(100) leaves files of 100 KB or less
                                        // uncompressed. Each outcome is reported back to the
                                        // selector keyed by source path, with a null result on
                                        // error.
                                        Luban.with(context)
                                                .load(source)
                                                .ignoreBy(100)
                                                .setCompressListener(new OnNewCompressListener() {
                                                    @Override
                                                    public void onError(String srcPath, Throwable e) {
                                                        if (call != null) {
                                                            call.onCallback(srcPath, null);
                                                        }
                                                    }

                                                    @Override
                                                    public void onStart() {
                                                    }

                                                    @Override
                                                    public void onSuccess(String srcPath, File file) {
                                                        if (call != null) {
                                                            call.onCallback(srcPath, file.getAbsolutePath());
                                                        }
                                                    }
                                                }).launch();
                                    }
                                })
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        // getAvailablePath gives the path the selector settled on
                                        // for each picked item; the paths go to the post screen as
                                        // the images extra.
                                        ArrayList<String> photos = new ArrayList<>();
                                        for (LocalMedia localMedia : result) {
                                            photos.add(localMedia.getAvailablePath());
                                        }
                                        //开始发布邻里圈
                                        Intent it = new Intent(CircleIndexActivity.this, AddCircleActivity.class);
                                        it.putExtra("type", AddCircleActivity.TYPE_PHOTO);
                                        it.putStringArrayListExtra("images", photos);
                                        startActivity(it);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }

                    @Override
                    public void onShootClick() {
                        // 请求拍照和录音权限
                        PermissionUtils.requestPermissionsIfNeeded(
                                CircleIndexActivity.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                                105,
                                new PermissionUtils.SingleRequestCallback() {
                                    @Override
                                    public void onGranted() {
                                        Intent it = new Intent(CircleIndexActivity.this, TakePhotoOrVideoActvity.class);
                                        it.putExtra("from", TakePhotoOrVideoActvity.FROM_CIRCLE_INDEX);
                                        // BUTTON_STATE_BOTH lets the camera screen capture either
                                        // a photo or a video; the result comes back as a NamedItem
                                        // or RecordWithCode event.
                                        it.putExtra("mode", JCameraView.BUTTON_STATE_BOTH);
                                        startActivity(it);
                                    }

                                    @Override
                                    public void onDenied(String message) {
                                        PermissionUtils.showSettingsDialog(CircleIndexActivity.this, message, false);
                                    }
                                }
                        );
                    }
                });

                selectPhotoMenuPopup.showPopupWindow();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进入邻里圈
        AnalyticsTracker.trackEvent(this, "邻里圈-进入首页", "enterCircleIndex");
        // Registered here and unregistered in onDestroy so the EventBus handlers below receive
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        // Bar heights are cached once because the keyboard math in the layout listener subtracts
        // them on every pass.
        navigationBarHeight = AndroidUtils.getVisibleNavBarHeight(this);
        statusBarH = AndroidUtils.getStatusBarHeight();
        // 按系统版本扣除不同的预留高度
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.rvIndex.setMinimumHeight(Screen.getScreenHeight(this) - statusBarH - DensityUtils.dp2px(CircleIndexActivity.this, 48));
        } else {
            binding.rvIndex.setMinimumHeight(Screen.getScreenHeight(this) - statusBarH - DensityUtils.dp2px(CircleIndexActivity.this, 70));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NamedItem evenImg) {
        // Only camera results started from this screen are handled, matched by the from extra
        // passed when launching the camera.
        if (evenImg.getCode() != TakePhotoOrVideoActvity.FROM_CIRCLE_INDEX) {
            return;
        }
        Intent it = new Intent(this, AddCircleActivity.class);
        it.putExtra("type", AddCircleActivity.TYPE_PHOTO);
        List<String> images = new ArrayList<>();
        // A single captured photo goes under the same images extra that the gallery path uses.
        images.add(evenImg.getName());
        it.putExtra("images", (ArrayList<String>) images);
        startActivity(it);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordWithCode evenVideo) {
        if (evenVideo.getCode() != TakePhotoOrVideoActvity.FROM_CIRCLE_INDEX) {
            return;
        }
        Intent it = new Intent(this, AddCircleActivity.class);
        it.putExtra("type", AddCircleActivity.TYPE_VIDEO);
        // The record's title is sent as the video cover image and its summary as the video URL.
        it.putExtra("videoImage", evenVideo.getTitle());
        it.putExtra("videoUrl", evenVideo.getSummary());
        startActivity(it);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectionState evenPosi) {
        evenPosi.getIndex();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshEvent evenFresh) {
        // An external refresh request reloads from page 1, the same as pull-to-refresh.
        curPage = 1;
        getPresenter().loadTimeLine(curPage, rowCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleItemHolder evenDeleteCircl) {
        // Removes the deleted item by equals and redraws the list.
        adapter.getDatas().remove(evenDeleteCircl.getCircleItem());
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleCommentPair evenNewComment) {
        // Matches by id, not identity, so every list entry with that id gets the comment. Each
        // item's id must be non-null, since equals is called on it.
        for (CircleItem item : adapter.getDatas()) {
            if (item.getId().equals(evenNewComment.getCircleItem().getId())) {
                List<Comment> comms = item.getCommentVoList();
                if (comms == null) {
                    comms = new ArrayList<>();
                    item.setCommentVoList(comms);
                }
                comms.add(evenNewComment.getComment());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleUserState evenClickLike) {
        for (CircleItem item : adapter.getDatas()) {
            if (item.getId().equals(evenClickLike.getCircleItem().getId())) {
                List<User> users = item.getThumbUpList();
                if (users == null) {
                    users = new ArrayList<>();
                    item.setThumbUpList(users);
                }
                // A flagged event appends the user. Otherwise, every entry with the same user id
                // is removed through the iterator, so the list is not changed while a for-each
                // loop runs over it.
                if (evenClickLike.getFlagged()) {
                    users.add(evenClickLike.getUser());
                } else {
                    Iterator<User> iterator = users.iterator();
                    while (iterator.hasNext()) {
                        User user = iterator.next();
                        if (user.getUserId().equals(evenClickLike.getUser().getUserId())) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the comment bar is open, the first Back press closes it instead of leaving the
        // screen; key repeats from a held key are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && binding.layoutAddComment.llAddComment.getVisibility() == View.VISIBLE) {
            updateEditTextBodyVisible(View.GONE, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public TimelinePresenter getPresenter() {
        // Each call constructs a new TimelinePresenter bound to this view; initView hands the
        // adapter its own instance from one such call.
        return new TimelinePresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same code 105 used in onShootClick. Granting both camera and audio permissions opens
        // the camera exactly as the immediate-grant path does, and a refusal shows the settings
        // dialog.
        if (requestCode == 105) {
            PermissionUtils.handleMultiplePermissionResults(
                    CircleIndexActivity.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    grantResults,
                    new PermissionUtils.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            Intent it = new Intent(CircleIndexActivity.this, TakePhotoOrVideoActvity.class);
                            it.putExtra("from", TakePhotoOrVideoActvity.FROM_CIRCLE_INDEX);
                            it.putExtra("mode", JCameraView.BUTTON_STATE_BOTH);
                            startActivity(it);
                        }

                        @Override
                        public void onDenied(String message) {
                            PermissionUtils.showSettingsDialog(CircleIndexActivity.this, message, false);
                        }

                        @Override
                        public void onRationaleNeeded() {
                        }
                    });
        }
    }
}
