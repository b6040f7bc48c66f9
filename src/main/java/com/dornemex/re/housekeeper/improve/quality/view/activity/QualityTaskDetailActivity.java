/*
 * Shows one quality-check task passed in the launching Intent, lists its check records as a
 * vertical timeline, and hands the task on to a follow-up screen. show stores the task under the
 * "qualityTaskBean" key, and initView reads it back into mQualityTaskBean. initData then fills the
 * header fields from it and gives its record list to the adapter that initListener builds. Each of
 * the three buttons opens a follow-up screen with the same task and finishes this one, so pressing
 * back from there does not return here.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityQualityTaskDetailBinding;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityRecordBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTaskBean;

import statusbar.StatusBarUtils;

public class QualityTaskDetailActivity extends SimpleActivity<ActivityQualityTaskDetailBinding> {
    /**
     * Set once in initView from the Intent extra and read by initData and by every button handler.
     */
    private QualityTaskBean mQualityTaskBean;
    private BaseQuickAdapter<QualityRecordBean, BaseViewHolder> mAdapter;

    /**
     * initView reads the task back with getSerializableExtra under the same "qualityTaskBean" key,
     * so the two key strings must stay identical.
     */
    public static void show(Context context, QualityTaskBean qualityTaskBean) {
        Intent intent = new Intent(context, QualityTaskDetailActivity.class);
        intent.putExtra("qualityTaskBean", qualityTaskBean);
        context.startActivity(intent);
    }

    @Override
    public ActivityQualityTaskDetailBinding createBinding() {
        return ActivityQualityTaskDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        StatusBarUtils.initStatusBar(this);
        setTitle("品质检查");
        // The cast gives null when the extra is absent, and initData would then fail on its first
        // field access.
        mQualityTaskBean = (QualityTaskBean) getIntent().getSerializableExtra("qualityTaskBean");
    }

    @Override
    public void initData() {
        // Every line here reads mQualityTaskBean, so initView must have run first. mAdapter is
        // only created in initListener, so the setNewData call at the end also needs initListener
        // to have run before this method.
        binding.tvQualityTaskName.setText(String.format("检查点:%s", mQualityTaskBean.detailPointName));
        binding.tvProfession.setText(String.format("专业:%s", mQualityTaskBean.professionName));
        binding.tvCheckItem.setText(String.format("检查项:%s", mQualityTaskBean.qualityItemName));
        binding.tvQualityStandard.setText(String.format("质量检查指标:%s", mQualityTaskBean.qualityTarget));
        binding.tvCheckWay.setText(String.format("检查方法:%s", mQualityTaskBean.checkMethod));
        binding.tvCheckCycle.setText(String.format("检查周期:%s", mQualityTaskBean.formatCycle));
        // The start and end times are joined with "~" as given, without reformatting.
        binding.tvCheckTime.setText(String.format("检查时间:%s~%s", mQualityTaskBean.startTime, mQualityTaskBean.endTime));
        mAdapter.setNewData(mQualityTaskBean.qualityCheckTaskRecordList);
    }

    @Override
    public void initListener() {
        binding.rvCheckRecord.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<QualityRecordBean, BaseViewHolder>(R.layout.item_quality_record) {
            @Override
            public void convert(BaseViewHolder helper, QualityRecordBean item) {
                View lineTop = helper.getView(R.id.axis_line_top);
                View lineBottom = helper.getView(R.id.axis_line_bottom);
                // Both branches set visibility explicitly because recycled holders keep whatever
                // state an earlier row left. The top line is hidden on the first row and the
                // bottom line on the last, so the timeline does not run past either end. With a
                // single record both lines are hidden.
                if (helper.getAdapterPosition() == 0) {
                    lineTop.setVisibility(View.GONE);
                } else {
                    lineTop.setVisibility(View.VISIBLE);
                }
                if (helper.getAdapterPosition() == getItemCount() - 1) {
                    lineBottom.setVisibility(View.GONE);
                } else {
                    lineBottom.setVisibility(View.VISIBLE);
                }
                // Each row shows only the record's createTime and checkResult.
                helper.setText(R.id.tv_record_time, item.createTime);
                helper.setText(R.id.tv_record_detail, item.checkResult);
            }
        };
        mAdapter.bindToRecyclerView(binding.rvCheckRecord);
        binding.btnCloseTask.setOnClickListener(v -> {
            // The close button opens PAGE_CLOSE and the qualify button PAGE_QUALIFIED;
            // TaskMaskActivity uses the same pairing.
            CheckQualifiedActivity.show(QualityTaskDetailActivity.this, CheckQualifiedActivity.PAGE_CLOSE, mQualityTaskBean);
            finish();
        });
        // Unlike the close and qualify buttons, rectify opens a separate screen that takes only
        // the task and no page constant.
        binding.btnRectifyTask.setOnClickListener(v -> {
            QualityRectifyActivity.show(QualityTaskDetailActivity.this, mQualityTaskBean);
            finish();

        });
        binding.btnQualifyTask.setOnClickListener(v -> {
            CheckQualifiedActivity.show(QualityTaskDetailActivity.this, CheckQualifiedActivity.PAGE_QUALIFIED, mQualityTaskBean);
            finish();

        });
    }
}
