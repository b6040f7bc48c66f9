/*
 * Popup menu with like and comment actions for a feed item, shown to the left of an anchor view.
 * The constructor inflates the layout, routes both buttons to onClick, and seeds mActionItems with
 * two entries whose order matters: index 0 is like and index 1 is comment. Callers must set a
 * listener before any click, choose the visible buttons and the size with setShowBtn, and then
 * call showPopupWindow. showPopupWindow toggles, so calling it while the popup is showing
 * dismisses it.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.bean.ActionItem;

import java.util.ArrayList;

import app.device.AndroidUtils;

public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

    private LinearLayout llComment;

    private ImageView ivDivenLine;

    private LinearLayout llDig;

    private TextView tvDig;

    /**
     * Screen bounds of the most recent anchor, filled in by showPopupWindow.
     */
    private Rect mRect = new Rect();

    /**
     * Reused buffer for getLocationOnScreen, holding x at index 0 and y at index 1.
     */
    private final int[] mLocation = new int[2];

    /**
     * 加载布局并初始化弹窗
     */
    public SnsPopupWindow(Context mContext) {

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.social_sns_popupwindow, null);

        llDig = view.findViewById(R.id.llDig);
        tvDig = view.findViewById(R.id.tvDig);
        llComment = view.findViewById(R.id.llComment);
        ivDivenLine = view.findViewById(R.id.ivDivenLine);

        llDig.setOnClickListener(this);
        llComment.setOnClickListener(this);

        setContentView(view);
        // Focusable together with outside-touchable lets a tap elsewhere close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // The non-null background lets outside touches dismiss the popup, and a transparent color
        // keeps it invisible.
        update();

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.social_pop_anim);
        initItemData();
    }

    /**
     * Order-dependent list: index 0 feeds the like button and its label, and index 1 feeds the
     * comment button. addAction appends after these two defaults, and setmActionItems replaces the
     * whole list, so a replacement must keep at least two entries in this order.
     */
    private ArrayList<ActionItem> mActionItems = new ArrayList<>();

    private OnItemClickListener mItemClickListener;

    /**
     * 初始化条目数据
     */
    private void initItemData() {
        addAction(new ActionItem("赞"));
        addAction(new ActionItem("评论"));
    }

    /**
     * 添加条目
     *
     * @param action 条目
     */
    public void addAction(ActionItem action) {
        // Null actions are ignored rather than added.
        if (action != null) {
            mActionItems.add(action);
        }
    }

    public ArrayList<ActionItem> getmActionItems() {
        return mActionItems;
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the callback runs. mItemClickListener must already be set, or a
        // click throws NullPointerException.
        dismiss();
        switch (v.getId()) {
            case R.id.llDig:
                mItemClickListener.onItemClick(mActionItems.get(0), 0);
                break;
            case R.id.llComment:
                mItemClickListener.onItemClick(mActionItems.get(1), 1);
                break;
            default:
                break;
        }
    }

    public void setShowBtn(Context mContext, boolean canDig, boolean canComment) {

        // The width follows the visible buttons, 91dp for one and 183dp for both, and the height
        // is 39dp in each case. When both flags are false no branch runs, so the visibility and
        // size stay as they were.
        if (canDig && !canComment) {
            //只能赞
            llDig.setVisibility(View.VISIBLE);
            ivDivenLine.setVisibility(View.GONE);
            llComment.setVisibility(View.GONE);
            setWidth(AndroidUtils.dpToPx(91));
            setHeight(AndroidUtils.dpToPx(39));

        } else if (!canDig && canComment) {
            // 不能赞
            llDig.setVisibility(View.GONE);
            ivDivenLine.setVisibility(View.GONE);
            llComment.setVisibility(View.VISIBLE);
            setWidth(AndroidUtils.dpToPx(91));
            setHeight(AndroidUtils.dpToPx(39));
        } else if (canDig && canComment) {
            //都能 赞 和 评论
            llDig.setVisibility(View.VISIBLE);
            ivDivenLine.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.VISIBLE);
            setWidth(AndroidUtils.dpToPx(183));
            setHeight(AndroidUtils.dpToPx(39));
        }
    }

    /**
     * 条目点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(ActionItem actionItem, int position);
    }

    public void setmActionItems(ArrayList<ActionItem> mActionItems) {
        this.mActionItems = mActionItems;
    }

    /**
     * 设置监听
     *
     * @param onItemClickListener 监听回调
     */
    public void setmItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    /**
     * 显示PopupWindow
     */
    public void showPopupWindow(View view) {
        // x puts the popup's right edge at the anchor's left edge, and y centres the popup
        // vertically on the anchor, using the size set by setShowBtn. For example, an anchor at
        // (500, 800) that is 40px high, with a 300x100 popup, gives x = 500 - 300 = 200 and y =
        // 800 - (100 - 40) / 2 = 770.
        view.getLocationOnScreen(mLocation);

        mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
                mLocation[1] + view.getHeight());

        // The like label is refreshed from item 0 each time the popup is shown.
        tvDig.setText(mActionItems.get(0).mTitle);
        if (!isShowing()) {
            showAtLocation(view, Gravity.NO_GRAVITY,
                    (mLocation[0] - getWidth()), mLocation[1]
                            - (getHeight() - view.getHeight()) / 2);
        } else {
            dismiss();
        }
    }
}
