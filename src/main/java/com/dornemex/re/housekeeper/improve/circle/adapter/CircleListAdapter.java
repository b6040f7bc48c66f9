/*
 * Binds a RecyclerView list of circle posts to rows. Each row shows the author's avatar, name,
 * relative time, expandable text, location, likes and comments, plus a media part chosen by post
 * type. getItemViewType maps each item's type string to a view type, onCreateViewHolder picks the
 * matching holder subclass, and onBindViewHolder fills the shared fields before switching on the
 * holder's viewType for the media part. Delete, like and comment actions go to the presenter set
 * through setPresenter, while avatar, liker, image, video and link taps start other activities.
 * ConstantUtil feature flags decide on every bind which buttons appear, and the current user's id
 * and name, read once in the constructor, decide the like label and the User posted after a
 * successful like.
 */
package com.dornemex.re.housekeeper.improve.circle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.adapter.viewholder.CircleViewHolder;
import com.dornemex.re.housekeeper.improve.circle.adapter.viewholder.ImageViewHolder;
import com.dornemex.re.housekeeper.improve.circle.adapter.viewholder.URLViewHolder;
import com.dornemex.re.housekeeper.improve.circle.adapter.viewholder.VideoViewHolder;
import com.dornemex.re.housekeeper.improve.circle.bean.ActionItem;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.circle.bean.Comment;
import com.dornemex.re.housekeeper.improve.circle.bean.CommentConfig;
import com.dornemex.re.housekeeper.improve.circle.bean.User;
import com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity;
import com.dornemex.re.housekeeper.improve.circle.view.PersonCircleActivity;
import com.dornemex.re.housekeeper.improve.circle.view.VideoPlayActivity;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.improve.utils.StringUtils;
import com.dornemex.re.housekeeper.utils.AnalyticsTracker;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.TextLinkifier;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.widget.ChangeOrderPopup;
import com.dornemex.re.housekeeper.widget.CommentListView;
import com.dornemex.re.housekeeper.widget.ExpandTextView;
import com.dornemex.re.housekeeper.widget.MultiImageView;
import com.dornemex.re.housekeeper.widget.PraiseListView;
import com.dornemex.re.housekeeper.widget.SnsPopupWindow;
import com.dornemex.re.housekeeper.widget.dialog.CommentDialog;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.ToastUtils;

import image.CircleTransformation;
import app.model.CircleUserState;
import circle.presenter.BaseCirclePresenter;
import bus.EventBusHelper;

import java.text.ParseException;
import java.util.List;

public class CircleListAdapter extends BaseRecycleViewAdapter<CircleItem> {

    /**
     * Type codes compared against CircleItem.getType(). Text and image posts share view type 2, so
     * a text-only post binds through ImageViewHolder and simply hides its picture grid when the
     * small picture list is empty.
     */
    public final static String TYPE_TEXT = "1";
    public final static String TYPE_IMAGE = "2";
    public final static String TYPE_VIDEO = "3";
    public final static String TYPE_URL = "4";

    /**
     * Adapter position of the video row last tapped for playback, set in the video click handler;
     * -1 means no video has been tapped yet.
     */
    int curPlayIndex = -1;
    OperationCallback listener;
    BaseCirclePresenter presenter;
    /**
     * Current user's id and name, read once when the adapter is built. The id is matched against
     * each post's like list, and both fill the User posted after a successful like.
     */
    private String curUserId;
    private String curUserName;
    private LayoutInflater mLayoutInflater;
    Activity activity;
    /**
     * When true, avatar taps get no click listener. It is read during binding, so set it through
     * setPersonMainPage before rows are bound.
     */
    private boolean isPersonMainPage;

    public CircleListAdapter(Activity act) {
        activity = act;
        mLayoutInflater = LayoutInflater.from(act);
        curUserId = DeviceInfoUtils.getUserId(act);
        curUserName = DeviceInfoUtils.getUserName(act);

    }

    @Override
    public int getItemCount() {
        return this.datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the type string to a view type: "1" and "2" give 2, "3" gives 3, "4" gives 4, and
        // any other value, including null, gives 0, because the constants are the receivers of
        // equals.
        CircleItem item = datas.get(position);
        if (TYPE_TEXT.equals(item.getType()) || TYPE_IMAGE.equals(item.getType())) {
            return 2;
        } else if (TYPE_VIDEO.equals(item.getType())) {
            return 3;
        } else if (TYPE_URL.equals(item.getType())) {
            return 4;
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; the view type only decides which holder
        // subclass wraps it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
        if (viewType == 1 || viewType == 2) {
            return new ImageViewHolder(view);
        } else if (viewType == 3) {
            return new VideoViewHolder(view);
        } else if (viewType == 4) {
            return new URLViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast treats each holder created above as a CircleViewHolder for the shared fields.
        // The type-specific fields are reached later, behind instanceof checks.
        final CircleViewHolder viewHolder = ((CircleViewHolder) holder);

        final CircleItem item = datas.get(position);
        final String circleId = item.getId();
        final String userName = item.getUserName();
        final String headPhoto = item.getHeadPhoto();
        final String circleContent = item.getContent();
        final String createDate = item.getCreateDateStr();
        final List<User> thumbUpList = item.getThumbUpList();
        final List<Comment> commentVoList = item.getCommentVoList();
        // The avatar is cached on disk as both source and transformed image, shows ic_portrait
        // until it loads, and is cropped round by CircleTransformation.
        Glide.with(activity).load(headPhoto).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_portrait).transform(new CircleTransformation(activity)).into(viewHolder.headIv);
        // On a person's own page the avatar gets no click listener, so tapping it does not open
        // that same person's page again.
        if (!isPersonMainPage) {
            viewHolder.headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PersonCircleActivity.class);
                    intent.putExtra("userId", item.getUserId());
                    intent.putExtra("userName", item.getUserName());
                    activity.startActivity(intent);
                }
            });
        }
        viewHolder.nameTv.setText(userName);
        // formatTimeAgo turns the creation date string into relative text; on a ParseException the
        // trace is printed and timeTv is left unchanged.
        try {
            viewHolder.timeTv.setText(DateUtils.formatTimeAgo(createDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(circleContent)) {
            // The expanded state is kept on the CircleItem, not on the view. The listener writes
            // each toggle back to the item and the next bind restores it, so a recycled holder
            // shows each post's own state.
            viewHolder.contentTv.setExpand(item.isExpand());
            viewHolder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    item.setExpand(isExpand);
                }
            });

            // Content goes through TextLinkifier.linkify before display. Empty content skips this
            // block, and the view is hidden on the next line.
            viewHolder.contentTv.setText(TextLinkifier.linkify(circleContent));
        }
        viewHolder.contentTv.setVisibility(TextUtils.isEmpty(circleContent) ? View.GONE : View.VISIBLE);

        if (!StringUtils.isEmpty(item.getAddress())) {
            viewHolder.tvLocation.setText(item.getAddress());
        }
        // Visibility is reset on every bind because holders are reused; a row with no address
        // would otherwise still show the previous row's location.
        viewHolder.tvLocation.setVisibility(StringUtils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);

        // 删除功能
        if (ConstantUtil.FLAG_CIRCLE_DELETE) {
            viewHolder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deleteBtn.setVisibility(View.GONE);
        }

        // The listener is attached even when the flag hides the button. It carries this adapter,
        // the post id and the item, so the confirm step can call presenter.deleteCircle.
        viewHolder.deleteBtn.setOnClickListener(new DeleteClickListener(this, circleId, item));

        // 转报修单按钮
        if (ConstantUtil.FLAG_CIRCLE_REPAIR_ORDER) {
            viewHolder.changeOrderBtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.changeOrderBtn.setVisibility(View.GONE);
        }
        // Each tap builds a new ChangeOrderPopup. Each of its three choices builds a web URL from
        // the base URL, access token and customer id, then routes to a repair page that carries
        // this post's circleId.
        viewHolder.changeOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeOrderPopup changeOrderPopup = new ChangeOrderPopup(activity);
                changeOrderPopup.setOnSelectMenuClickListener(new ChangeOrderPopup.OnSelectMenuClickListener() {
                    @Override
                    public void onSelectRepairDevice() {
                        // 按设备报修
                        String url = ConstantUtil.getBaseUrl()
                                + "/vue/index.html?access_token=" + DeviceInfoUtils.getAccessToken(activity)
                                + "&userId=" + DeviceInfoUtils.getCustomerId(activity) + "&projectId=" + DeviceInfoUtils.getProjectId(activity)
                                + "#/repair/equipment?circleId=" + circleId;
                        WebUrlHelper.openWebPage(activity, url);
                    }

                    @Override
                    public void onSelectRepairPublic() {
                        // 公共设施报修
                        String url = ConstantUtil.getBaseUrl()
                                + "/vue/index.html?access_token=" + DeviceInfoUtils.getAccessToken(activity)
                                + "&userId=" + DeviceInfoUtils.getCustomerId(activity) + "&ecId=" + DeviceInfoUtils.getEcId(activity) + "&projectId=" + DeviceInfoUtils.getProjectId(activity)
                                + "#/repair/area?circleId=" + circleId;
                        WebUrlHelper.openWebPage(activity, url);
                    }

                    @Override
                    public void onSelectRepairRoom() {
                        // 按房间报修
                        String url = ConstantUtil.getBaseUrl()
                                + "/vue/index.html?access_token=" + DeviceInfoUtils.getAccessToken(activity)
                                + "&userId=" + DeviceInfoUtils.getCustomerId(activity) + "&ecId=" + DeviceInfoUtils.getEcId(activity)
                                + "#/repair/room?circleId=" + circleId;
                        // Room repair sends ecId but not projectId, public-facility repair sends
                        // both, and device repair sends only projectId.
                        WebUrlHelper.openWebPage(activity, url);
                    }
                });
                changeOrderPopup.showPopupWindow();
            }
        });

        // Likes and comments are tested with StringUtils.isEmpty. The whole likes-and-comments
        // block is hidden only when both are empty; otherwise each list's view is shown or hidden
        // on its own and the block is made visible.
        final boolean hasLiked = !StringUtils.isEmpty(item.getThumbUpList());
        final boolean hasComment = !StringUtils.isEmpty(item.getCommentVoList());
        if (!hasLiked && !hasComment) {
            viewHolder.digCommentBody.setVisibility(View.GONE);
        } else {
            if (hasLiked) {
                viewHolder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // thumbUpList is the list captured at bind time, the same one passed to
                        // setDatas below, so position indexes the names shown.
                        String userName = thumbUpList.get(position).getUserName();
                        String userId = thumbUpList.get(position).getUserId();
                        // Tapping a liker whose id equals the userId of the current
                        // PersonCircleActivity does nothing. For example, on user A's page a tap
                        // on A returns, while a tap on B opens B's page.
                        if (activity instanceof PersonCircleActivity) {
                            if (((PersonCircleActivity) activity).userId.equals(userId)) {
                                return;
                            }
                        }
                        Intent intent = new Intent(activity, PersonCircleActivity.class);
                        intent.putExtra("userId", userId);
                        intent.putExtra("userName", userName);
                        activity.startActivity(intent);
                    }
                });

                viewHolder.praiseListView.setDatas(thumbUpList);
                viewHolder.praiseListView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.praiseListView.setVisibility(View.GONE);
            }

            if (hasComment) {
                viewHolder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        // Replies are allowed only when ConstantUtil.FLAG_CIRCLE_COMMENT is set.
                        // The adapter position captured at bind time goes into circlePosition.
                        if (!ConstantUtil.FLAG_CIRCLE_COMMENT) {
                            return;
                        }

                        // The config carries the post, the row and comment positions, and the
                        // tapped comment's author as the reply target; presenter.showCommentBox
                        // receives it.
                        Comment comment = commentVoList.get(commentPosition);
                        if (presenter != null) {
                            CommentConfig config = new CommentConfig();
                            config.circleItem = item;
                            config.circlePosition = position;
                            config.commentPosition = commentPosition;
                            config.commentType = CommentConfig.Type.REPLY;
                            config.replyUserId = comment.getUserId();
                            config.replyUserName = comment.getUserName();
                            presenter.showCommentBox(config);
                        }

                    }
                });
                // Long press opens CommentDialog whatever ConstantUtil.FLAG_CIRCLE_COMMENT is.
                viewHolder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                        Comment comment = commentVoList.get(commentPosition);
                        // CommentDialog receives the presenter, the pressed comment and this row's
                        // bind-time position.
                        CommentDialog dialog = new CommentDialog(activity, presenter, comment, position);
                        dialog.show();
                    }
                });
                viewHolder.commentList.setOnSubjectClickListener(new CommentListView.OnSubjectClickListener() {
                    @Override
                    public void onSubjectClick(String userId, String userName) {
                        // Same rule as the liker tap: no new page opens when the subject is the
                        // user the current PersonCircleActivity already shows.
                        if (activity instanceof PersonCircleActivity) {
                            if (((PersonCircleActivity) activity).userId.equals(userId)) {
                                return;
                            }
                        }
                        Intent intent = new Intent(activity, PersonCircleActivity.class);
                        intent.putExtra("userId", userId);
                        intent.putExtra("userName", userName);
                        activity.startActivity(intent);
                    }
                });
                viewHolder.commentList.setDatas(commentVoList);
                viewHolder.commentList.setVisibility(View.VISIBLE);
            } else {
                viewHolder.commentList.setVisibility(View.GONE);
            }
            viewHolder.digCommentBody.setVisibility(View.VISIBLE);
        }

        final SnsPopupWindow snsPopupWindow = viewHolder.snsPopupWindow;

        // This is true only when the current user's id is in thumbUpList. It is computed only
        // under ConstantUtil.FLAG_CIRCLE_LIKE and is false otherwise.
        boolean hasFavorite = false;
        // snsBtn is first made visible because holders are reused, and it is hidden below only
        // when both like and comment are disabled. For example, LIKE off with COMMENT on keeps it
        // visible, while both off hides it.
        viewHolder.snsBtn.setVisibility(View.VISIBLE);
        if (ConstantUtil.FLAG_CIRCLE_LIKE) {
            if (!StringUtils.isEmpty(item.getThumbUpList())) {
                for (User user : item.getThumbUpList()) {
                    if (curUserId.equals(user.getUserId())) {
                        hasFavorite = true;
                        break;
                    }
                }
            }

            if (hasFavorite) {
                // Action item 0 is the like action, matching case 0 in SnsItemClickListener. Its
                // title becomes 取消 when the current user already liked the post and 赞 otherwise.
                snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
            } else {
                snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
            }
        } else if (!ConstantUtil.FLAG_CIRCLE_COMMENT) {
            viewHolder.snsBtn.setVisibility(View.GONE);
        }
        snsPopupWindow.setShowBtn(activity, ConstantUtil.FLAG_CIRCLE_LIKE, ConstantUtil.FLAG_CIRCLE_COMMENT);
        // A new listener is made on every bind, so its isLiked starts from this bind's hasFavorite
        // and its lastClickTime starts at zero.
        snsPopupWindow.setmItemClickListener(new SnsItemClickListener(position, item, hasFavorite));

        //更新popupwindow数据
        snsPopupWindow.update();

        viewHolder.snsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snsPopupWindow.showPopupWindow(v);
            }
        });

        // Switches on the holder's own viewType field. The instanceof checks guard each cast, so a
        // holder of another class skips the media part.
        switch (viewHolder.viewType) {
            case 2:
            case 1:
                if (viewHolder instanceof ImageViewHolder) {
                    List<String> picList = item.getSmallPicList();
                    // A null or empty small picture list hides the grid, which is how text-only
                    // posts appear. Taps open ImagePagerActivity on the big picture list at the
                    // same index, with a size taken from the tapped view.
                    if (picList != null && picList.size() > 0) {
                        ((ImageViewHolder) viewHolder).multiImageView.setVisibility(View.VISIBLE);
                        ((ImageViewHolder) viewHolder).multiImageView.setList(picList);
                        ((ImageViewHolder) viewHolder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int index) {
                                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                ImagePagerActivity.startImagePagerActivity(activity, item.getBigPicList(), index, imageSize);
                            }
                        });
                    } else {
                        ((ImageViewHolder) viewHolder).multiImageView.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                if (viewHolder instanceof VideoViewHolder) {
                    // The first small picture is the video cover and the first big picture is the
                    // video URL handed to VideoPlayActivity.
                    final String videoImage = item.getSmallPicList().get(0);
                    // 普通的imageView
                    Glide.with(activity).load(videoImage).into(((VideoViewHolder) viewHolder).videoImage);
                    ((VideoViewHolder) viewHolder).videoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // curPlayIndex and the position extra record which row started
                            // playback; overridePendingTransition(0, 0) switches activities
                            // without animation.
                            curPlayIndex = position;
                            Intent intent = new Intent(activity, VideoPlayActivity.class);
                            intent.putExtra("videoImage", videoImage);
                            intent.putExtra("videoUrl", item.getBigPicList().get(0));
                            intent.putExtra("position", position);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(0, 0);
                        }
                    });
                }
                break;
            case 4:
                if (viewHolder instanceof URLViewHolder) {
                    String imageURL = "";
                    // The first small picture, if any, is the link thumbnail, with icon_link as
                    // placeholder. Tapping the link row opens h5URL through
                    // WebUrlHelper.startWebActivity.
                    if (!StringUtils.isEmpty(item.getSmallPicList())) {
                        imageURL = item.getSmallPicList().get(0);
                    }
                    final String h5Title = item.getH5Title();
                    final String h5URL = item.getH5URL();
                    Glide.with(activity).load(imageURL).placeholder(R.drawable.icon_link).into(((URLViewHolder) viewHolder).ivLinkImage);
                    ((URLViewHolder) viewHolder).tvLinkTitle.setText(h5Title);
                    ((URLViewHolder) viewHolder).llLink.setVisibility(View.VISIBLE);
                    ((URLViewHolder) viewHolder).llLink.setOnClickListener(view -> WebUrlHelper.startWebActivity(activity, h5URL, true));
                }
                break;
        }
    }

    /**
     * Handles the like and comment choices of one row's popup, using the row position, item and
     * liked state captured at bind time. isLiked flips on each successful like, so a second
     * success reports the opposite state.
     */
    public class SnsItemClickListener implements SnsPopupWindow.OnItemClickListener {

        public int circlePosition;
        public CircleItem circleItem;
        public long lastClickTime = 0;
        public boolean isLiked;

        public SnsItemClickListener(int circlePosition, CircleItem circleItem, boolean isLiked) {
            this.isLiked = isLiked;
            this.circlePosition = circlePosition;
            this.circleItem = circleItem;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            switch (position) {
                case 0: // 赞
                    // Like taps less than 700 ms after the last accepted one are dropped. For
                    // example, with one accepted at t=1000 ms, a tap at 1500 ms is ignored (500 <
                    // 700) and one at 1800 ms goes through. The time is stored before the request,
                    // so it also spaces out requests still in flight.
                    if (System.currentTimeMillis() - lastClickTime < 700) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    if (presenter != null) {
                        // thumbUp is called for both liking and unliking. Local state changes only
                        // in onSuccess, where isLiked flips and a CircleUserState with the current
                        // user and the new state is posted on the event bus; onError only shows
                        // the message in a toast.
                        presenter.thumbUp(circleItem.getId(), new OperationCallback() {
                            @Override
                            public void onError(int errorCode, String msg) {
                                ToastUtils.showToast(activity, msg);
                            }

                            @Override
                            public void onSuccess() {
                                User user = new User();
                                user.setUserId(curUserId);
                                user.setUserName(curUserName);
                                isLiked = !isLiked;
                                EventBusHelper.getDefault().post(new CircleUserState(circleItem, user, isLiked));
                                AnalyticsTracker.trackEvent(activity, "邻里圈-点赞", "circleFavorite");
                            }
                        });
                    }

                    break;
                case 1: // 评论
                    if (presenter != null) {
                        // A comment on the post itself: PUBLIC type with no comment position or
                        // reply target, unlike the REPLY config built for a tapped comment.
                        CommentConfig config = new CommentConfig();
                        config.circleItem = circleItem;
                        config.circlePosition = circlePosition;
                        config.commentType = CommentConfig.Type.PUBLIC;
                        presenter.showCommentBox(config);
                    }
                    break;
            }
        }
    }

    /**
     * Like, reply, public comment and delete each check presenter for null and do nothing until it
     * is set.
     */
    public void setPresenter(BaseCirclePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Result callback for presenter operations; thumbUp receives one that updates like state on
     * success and toasts errorMsg on failure.
     */
    public interface OperationCallback {
        void onSuccess();

        void onError(int errorNo, String errorMsg);
    }

    /**
     * Read only while binding, so a change applies to rows bound afterwards.
     */
    public void setPersonMainPage(boolean personMainPage) {
        isPersonMainPage = personMainPage;
    }

}
