/*
 * Shows quality tasks as expandable groups. A category row shows a name, a task count and an
 * arrow. Under it, each task row shows its name, time status, time range and standard pictures.
 * Both kinds come from one MultiItemEntity list and are told apart by item type. In pick mode both
 * show checkboxes: ticking a category sets all its tasks, while a task's checkbox is turned into a
 * tap on the row and handed to the task listener.
 */
package com.dornemex.re.housekeeper.improve.quality.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTaskBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTypeBean;
import com.dornemex.re.housekeeper.improve.quality.view.activity.TaskMaskActivity;
import com.dornemex.re.housekeeper.improve.quality.view.fragment.QualityTaskFragment;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 品管任务列表
 */

public class QualityTaskAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * 品管任务分类
     */
    public static final int TYPE_QUALITY_TYPE = 1001;

    /**
     * 具体品管任务
     */
    public static final int TYPE_QUALITY_TASK = 1002;

    /**
     * Compared with the fragment's pick constant to decide checkbox visibility.
     */
    private int mPageType;
    private OnTaskClickListener mListener;
    /**
     * Created on first use in getTimeStr and reused after that.
     */
    private SimpleDateFormat mDateFormat;


    /**
     * type is the page type. Only PAGE_PICK shows the selection checkboxes. No initial data
     * is passed.
     */
    public QualityTaskAdapter(int type) {
        // No initial data is passed; each item type is mapped to its layout.
        super(null);
        mPageType = type;
        addItemType(TYPE_QUALITY_TYPE, R.layout.item_quality_type);
        addItemType(TYPE_QUALITY_TASK, R.layout.item_quality_task_child);
    }

    @Override
    @SuppressWarnings("all")
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_QUALITY_TYPE:
                QualityTypeBean typeBean = (QualityTypeBean) item;
                CheckBox cbType = helper.getView(R.id.cb_quality_type);
                if (mPageType == QualityTaskFragment.PAGE_PICK) {
                    cbType.setVisibility(View.VISIBLE);
                } else {
                    cbType.setVisibility(View.GONE);
                }
                cbType.setOnClickListener(v -> {
                    // The change is posted so it runs after the click. The category flag flips and
                    // every child copies the checkbox's new state. The list refreshes only when
                    // there are children.
                    getRecyclerView().post(() -> {
                        typeBean.isCheck = !typeBean.isCheck;
                        if (typeBean.child != null) {
                            for (QualityTaskBean taskBean : typeBean.child) {
                                taskBean.isCheck = cbType.isChecked();
                            }

                            notifyDataSetChanged();
                        }
                    });
                });
                // Set after the listener is attached; setChecked does not fire a click listener.
                cbType.setChecked(typeBean.isCheck);
                helper.setText(R.id.tv_quality_type_name, typeBean.name);
                helper.setText(R.id.tv_quality_task_count, typeBean.count + "");
                ImageView ivArrow = helper.getView(R.id.iv_arrow);
                if (typeBean.isExpanded()) {
                    ivArrow.setImageResource(R.drawable.ic_arrow_down);
                } else {
                    ivArrow.setImageResource(R.drawable.ic_arrow_up);
                }

                // Tapping the row folds or unfolds its tasks at the current adapter position.
                helper.itemView.setOnClickListener(v -> {
                    int pos = helper.getAdapterPosition();
                    if (((IExpandable) item).isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                });


                break;
            case TYPE_QUALITY_TASK:
                CheckBox cbQuality = helper.getView(R.id.cb_quality_child);
                if (mPageType == QualityTaskFragment.PAGE_PICK) {
                    cbQuality.setVisibility(View.VISIBLE);
                } else {
                    cbQuality.setVisibility(View.GONE);
                }
                QualityTaskBean taskBean = (QualityTaskBean) item;
                helper.setText(R.id.tv_quality_task_name, taskBean.detailPointName);
                helper.setText(R.id.tv_quality_task_label, taskBean.timeStatus);
                helper.setText(R.id.tv_quality_task_time, getTimeStr(taskBean.startTime, taskBean.endTime));
                helper.itemView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onTaskClick(taskBean);
                    }
                });
                helper.getView(R.id.iv_edit).setOnClickListener(v -> {
                    TaskMaskActivity.show(mContext, taskBean);
                });
                cbQuality.setOnClickListener(v -> {
                    // The tick is undone and the row's click is posted instead, so the task
                    // listener handles it. The box shows taskBean.isCheck again on the next bind.
                    cbQuality.setChecked(false);
                    getRecyclerView().post(helper.itemView::callOnClick);
                });
                cbQuality.setChecked(taskBean.isCheck);
                View rlPic = helper.getView(R.id.ll_standard_pic);
                // The picture link shows only when the standard image count is above zero.
                rlPic.setVisibility(ListUtils.safeSize(taskBean.checkStandardImgUrls) > 0 ? View.VISIBLE : View.GONE);
                rlPic.setOnClickListener(v ->
                        ImagePagerActivity.startImagePagerActivity(mContext, taskBean.checkStandardImgUrls, 0, null));
                helper.setText(R.id.tv_check_standard,
                        String.format(Locale.getDefault(), "图片(%d)", ListUtils.safeSize(taskBean.checkStandardImgUrls)));
                break;
            default:
                break;
        }
    }

    /**
     * 获取时间段字符串
     *
     * @param startTime 开始时间
     * @param endTime   截止时间
     * @return 时间段字符串(12-11 00:00~12-22 00:00)
     */
    private String getTimeStr(String startTime, String endTime) {
        Date start = DateUtils.parseDateTime(startTime);
        Date end = DateUtils.parseDateTime(endTime);
        // If either time fails to parse, null is returned and the time text is set from null.
        if (start == null || end == null) {
            return null;
        }

        if (mDateFormat == null) {
            // Both ends use month-day and 24-hour time and are joined by a tilde.
            mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        }
        return new StringBuilder()
                .append(mDateFormat.format(start))
                .append("~")
                .append(mDateFormat.format(end))
                .toString();
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        mListener = listener;
    }

    public interface OnTaskClickListener {
        void onTaskClick(QualityTaskBean bean);
    }
}
