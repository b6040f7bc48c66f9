/*
 * Shows a list of comments as stacked text rows, one row per Comment, rebuilt in full whenever the
 * data is set. Each row reads as the author's name, an optional "回复" plus the replied-to name,
 * then ": " and the linkified content. Both names are clickable spans that report the user id and
 * name to the subject listener. A tap or long press on the rest of the row reaches the item
 * listeners only when the row's CircleMovementMethod says the touch should pass to the text view,
 * so a name tap does not also count as a row tap.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.bean.Comment;
import com.dornemex.re.housekeeper.improve.utils.StringUtils;
import com.dornemex.re.housekeeper.utils.TextLinkifier;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */

public class CommentListView extends LinearLayout {

    /**
     * Backing list; setDatas never leaves it null, though it stays null until setDatas is first
     * called.
     */
    private List<Comment> mDatas;

    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnSubjectClickListener onSubjectClickListener;

    /**
     * Span text color and pressed-highlight color, read by initAttrs; the one-argument constructor
     * skips initAttrs, so both keep their default of 0 there.
     */
    private int itemColor;
    private int itemSelectorColor;

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentListView(Context context) {
        super(context);
    }

    /**
     * Builds a fresh row for mDatas[position]; position is captured by the listeners and passed
     * back as the index into mDatas.
     */
    private View getView(final int position) {

        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        View itemView = layoutInflater.inflate(R.layout.item_comment, null, false);
        TextView commentTv = itemView.findViewById(R.id.commentTv);
        // One movement method per row, so each row's click and long-click handlers query the touch
        // state of their own text view.
        final CircleMovementMethod movementMethod = new CircleMovementMethod(
                itemSelectorColor, itemSelectorColor);
        Comment comment=mDatas.get(position);
        String userName=comment.getUserName();
        String userId =comment.getUserId();
        String  replyUserName = "";
        // The reply part appears only when both the reply user id and the reply user name are
        // non-empty; e.g. author "A", reply "B", content "hi" gives "A回复B: hi", while an empty
        // reply id gives "A: hi".
        if(!StringUtils.isEmpty(comment.getReplyUserId())){
            replyUserName = comment.getReplyUserName();
        }
        String replyUserId=comment.getReplyUserId();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(setClickableSpan(userName,userId));// 评论回复
        if(!TextUtils.isEmpty(replyUserName)){
            builder.append("回复");
            builder.append(setClickableSpan(replyUserName,replyUserId));
        }
        builder.append(": ");
        builder.append(TextLinkifier.linkify(comment.getCommentContent()));
        commentTv.setText(builder);

        commentTv.setMovementMethod(movementMethod);
        commentTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //判断是否响应列表
                if (movementMethod.isPassToTv()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });
        commentTv.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press only when it was not on a span; otherwise
                // false lets it go on.
                if (movementMethod.isPassToTv()) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    return true;
                }
                return false;
            }
        });
        return itemView;
    }

    /** 设置可点击文本 */
    @NonNull
    private SpannableString setClickableSpan(final String text, final String userId) {
        // The span covers the whole name, and a click passes the id together with the displayed
        // text.
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (onSubjectClickListener != null) {
                    onSubjectClickListener.onSubjectClick(userId, text);
                }
            }
        }, 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    public List<Comment> getDatas() {
        return mDatas;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void initAttrs(AttributeSet attrs) {
        // Reads index 0 as the span color and index 1 as the selector color from the
        // PraiseListView styleable, with color resources as fallbacks; the TypedArray is recycled
        // even if a read throws.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = ta.getColor(0,
                    getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = ta.getColor(1,
                    getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            ta.recycle();
        }
    }

    public void notifyDataSetChanged() {
        // Every existing row is removed first, so an empty or null list leaves the view empty.
        removeAllViews();
        if (null != mDatas && mDatas.size() != 0) {
            LinearLayout.LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < mDatas.size(); i++) {
                View view = getView(i);
                if (view != null) {
                    // Rows are added in list order at full width and wrapped height.
                    addView(view, i, params);
                } else {
                    throw new NullPointerException(
                            "listview item layout is null, please check getView()...");
                }
            }
        }
    }

    public void setDatas(List<Comment> datas) {
        // A null argument becomes an empty list, which clears all rows.
        mDatas = null == datas ? new ArrayList<Comment>() : datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnSubjectClickListener(OnSubjectClickListener onSubjectClickListener) {
        this.onSubjectClickListener = onSubjectClickListener;
    }

    public interface OnSubjectClickListener {
        void onSubjectClick(String userId, String userName);
    }

    public interface OnItemClickListener {
        void onItemClick(int data);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int data);
    }
}
