/*
 * Shows a patrol report for the project held by the host PatrolTaskActivity: completion and count
 * figures, a sign line chart, the top three signers and a list of recent signatures. Loading is
 * started through PatrolReportPresenter, and the results come back through the show methods of the
 * PatrolReportContract.View this class implements. The contract methods getProjectId and getType
 * supply the current project and time-filter choice. Each onResume runs fetchData for a full
 * reload, and so does each project picked in ReportProjectActivity, while choosing a time filter
 * reloads only the report. The project id is read from the host activity by a cast, so this
 * fragment works only inside PatrolTaskActivity.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentPatrolReportBinding;
import com.dornemex.re.housekeeper.improve.patrol.bean.RecentSignatureInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.SignatureInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.SignatureMemberInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.PatrolReportContract;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolTaskActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.ReportProjectActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.SignatrueRankActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.adapter.SignMemberInfoAdapter;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.widget.dialog.PatrolReportFilterDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.device.AndroidUtils;

import presenter.PatrolReportPresenter;

public class PatrolReportFragment extends BaseFragment<PatrolReportPresenter, FragmentPatrolReportBinding> implements PatrolReportContract.View {

    /**
     * Created in initView and filled by showRecentSignature, which needs initView to have run
     * first.
     */
    private SignMemberInfoAdapter memberInfoAdapter;
    /**
     * Built on first use in showFilterDialog and then reused, so its listener is registered only
     * once.
     */
    private PatrolReportFilterDialog mFilterDialog;

    /**
     * Last time-filter choice from the dialog, returned by getType; it starts at 1, the value the
     * dialog listener labels as today.
     */
    private int type = 1;

    /**
     * Assigned only by the custom choice (5), as begin and end joined by a comma; it is null until
     * then and keeps its value when another filter is picked later.
     */
    private String filterDate;

    @Override
    public void initBundleData() {

    }

    @Override
    public void initData() {
        // Guards against a detached fragment only; the cast below still assumes the host is
        // PatrolTaskActivity.
        if(getActivity() == null) {
            return;
        }
        PatrolTaskActivity activity = (PatrolTaskActivity) getActivity();
        binding.tvProjectName.setText(activity.getProjectName());
    }

    /**
     * Full reload: it sets the query date to today and a fixed report type, then requests recent
     * signatures and the report for the current filterDate. It runs from onResume and after a
     * project pick, once the new project is already stored on the activity.
     */
    private void fetchData() {
        mPresenter.changeQueryDate(getTime());
        mPresenter.switchReportType(5);
        mPresenter.loadRecentSignature();
        mPresenter.loadPatrolReport(filterDate);
    }

    /**
     * Today's date as an eight-digit year, month and day string, using the device's default time
     * zone and locale.
     */
    private String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date());
    }


    @Override
    public void initListener() {
        // Opens the project picker with this fragment as the caller; a chosen project is applied
        // in onActivityResult.
        binding.rlProject.setOnClickListener(view -> {
            ReportProjectActivity.show(PatrolReportFragment.this, true);
        });

        // All six top-three rows and containers open the same ranking screen with no extras, so
        // which slot was tapped is not passed on.
        binding.llFrist.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SignatrueRankActivity.class);
            startActivity(intent);
        });

        binding.rlFrist.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SignatrueRankActivity.class);
            startActivity(intent);
        });

        binding.llSecond.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SignatrueRankActivity.class);
            startActivity(intent);
        });

        binding.rlSecond.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SignatrueRankActivity.class);
            startActivity(intent);
        });

        binding.llThird.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SignatrueRankActivity.class);
            startActivity(intent);
        });

        binding.rlThird.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SignatrueRankActivity.class);
            startActivity(intent);
        });

        binding.containerFilter.setOnClickListener(view -> {
            showFilterDialog();
        });
    }

    @Override
    public void initView() {
        // mProgressDialog is inherited from BaseFragment and holds a ProgressDialog here, hence
        // the cast on the next line.
        mProgressDialog = new ProgressDialog(mContext);
        ((ProgressDialog) mProgressDialog).setMessage("加载中.");
        initGuideRecyclerView();
        // Seeds the cut-off label with today before any report arrives; a later showRequestTime
        // call replaces it.
        showRequestTime(DateUtils.getToday());
    }

    @Override
    public FragmentPatrolReportBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPatrolReportBinding.inflate(inflater, container, false);
    }

    @Override
    public PatrolReportPresenter getPresenter() {
        return new PatrolReportPresenter(this);
    }

    @Override
    public String getProjectId() {
        // Reads from the host activity rather than a field, so a project set in onActivityResult
        // is seen at once; the call throws if the fragment is detached or hosted by another
        // activity.
        return ((PatrolTaskActivity) getActivity()).getProjectID();
    }

    @Override
    public void showSignTable(SignatureInfoBean.SignMapBean bean) {
        // One point per value, parsed with Float.valueOf, so a non-numeric value throws
        // NumberFormatException. The loop runs one step past the end to add a trailing zero point:
        // values ["3", "7"] give (0,3), (1,7) and (2,0).
        List<Entry> entries = new ArrayList<>();
        List<String> values = bean.getValue();
        List<String> names = bean.getName();
        for (int i = 0; i <= values.size(); i++) { //设置下标
            if (i < values.size()) {
                Float data = Float.valueOf(values.get(i)); //y轴数据
                entries.add(new Entry(i, data));
            } else {
                entries.add(new Entry(i, 0f));
            }
        }
        //给LineDataSet填充参数
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircles(true);//设置折线图圆点为实心
        dataSet.setColor(Color.parseColor("#7d7d7d"));//设置折线图颜色
        dataSet.setCircleColor(Color.parseColor("#7d7d7d"));//设置点的颜色
        dataSet.setLineWidth(1.0f);//设置折线图宽度

        binding.mlcChart.setScaleEnabled(false);

        //获取右侧y坐标
        YAxis rightAxis = binding.mlcChart.getAxisRight();
        //设置右侧y坐标不可用
        rightAxis.setEnabled(false);

        //获取左侧y坐标
        YAxis leftAxis = binding.mlcChart.getAxisLeft();
        //设置左侧y坐标可用
        leftAxis.setEnabled(true);
        // The top of the left axis is pinned at 100 whatever the data holds.
        leftAxis.setAxisMaximum(100.0f);


        //设置X的属性
        XAxis xAxis = binding.mlcChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333")); //X轴的字体颜色
        xAxis.setTextSize(11.0f); //X轴的字体大小
        // Starting at 0 with a granularity of 1 gives one x position per entry, which lines up
        // with the index-based label formatter below.
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  //将X轴设置在下方
        xAxis.setGranularity(1f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setLabelRotationAngle(45f);  ////设置x轴刻度字体旋转角度


        // Adds a blank label so the trailing zero point at index values.size() has a matching,
        // empty label.
        names.add("");
        xAxis.setValueFormatter(new IndexAxisValueFormatter(names)); //设置X轴的值

        //设置标注
        Legend legend = binding.mlcChart.getLegend();
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);
        //设置右下角的文字
        Description description = new Description();
        description.setEnabled(false);
        binding.mlcChart.setDescription(description);

        //将数据添加到数据集
        LineData chartDataSet = new LineData(dataSet);
        chartDataSet.setDrawValues(true);  ////这个就是设置折线上的数据是否显示出来。
        //设置数据
        binding.mlcChart.setData(chartDataSet);
        //刷新
        binding.mlcChart.invalidate();

    }

    @Override
    public void showRequestTime(String startDate) {
        String time = "数据截止时间: " + startDate;
        binding.tvRequestTime.setText(time);
    }

    @Override
    public void showCompleteRate(String rate) {
        binding.tvCompleteRate.setText(rate);
    }

    @Override
    public void showPatrolPointCount(String count) {
        binding.tvPatrolCount.setText(count);
    }

    @Override
    public void showPatrolPersonCount(String count) {
        binding.tvPatrolPersonCount.setText(count);
    }

    @Override
    public void showPatrolUnsignRate(String rate) {
        binding.tvUnsignRate.setText(rate);
    }

    @Override
    public void showPatrolWayCount(String wayCount) {
        binding.tvRoadCount.setText(wayCount);
    }

    @Override
    public void showRecentSignature(RecentSignatureInfoBean info) {
        memberInfoAdapter.setList(info.getResultList());
    }

    @Override
    public void showLastWeekCount(int count) {
        binding.tvLastWeekCount.setText(String.valueOf(count));
    }

    @Override
    public void showLastMonthCount(int count) {
        binding.tvLastMonthCount.setText(String.valueOf(count));
    }

    @Override
    public void showTodaySignMemberCount(int count) {
        binding.tvTodaySignMemberCount.setText("今日签到:" + count + "人");
    }

    @Override
    public void showYesterdayCount(int count) {
        binding.tvYesterdayCount.setText(String.valueOf(count));
    }

    /**
     * 初始化RecyclerView
     */
    private void initGuideRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        binding.rvSignMemberList.setLayoutManager(linearLayoutManager);

        memberInfoAdapter = new SignMemberInfoAdapter();

        binding.rvSignMemberList.setAdapter(memberInfoAdapter);
    }

    /**
     * 创建实例
     */
    public static PatrolReportFragment newInstance() {
        // The arguments are empty; the fragment takes its project from the host activity instead.
        Bundle args = new Bundle();
        PatrolReportFragment fragment = new PatrolReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showFilterDialog() {
        // The listener sets type and the label, also records filterDate for the custom choice, and
        // then reloads the report.
        if (null == mFilterDialog) {
            mFilterDialog = new PatrolReportFilterDialog(getContext());
            mFilterDialog.setOnTimeFilterSelectedListener((type, customBeginTime, customEndTime) -> {
                this.type = type;
                // Choices 1 to 4 only change the label and type, which is offered through getType;
                // 5 also records the custom range; any other value clears the label.
                switch (type) {
                    case 1:
                        binding.tvFilterTime.setText("今日");
                        break;
                    case 2:
                        binding.tvFilterTime.setText("本周");
                        break;
                    case 3:
                        binding.tvFilterTime.setText("本月");
                        break;
                    case 4:
                        binding.tvFilterTime.setText("上月");
                        break;
                    case 5:
                        // Begin A and end B are stored as "A,B", in whatever format the dialog
                        // supplies them.
                        filterDate = customBeginTime + "," + customEndTime;
                        binding.tvFilterTime.setText("自定义");
                        break;
                    default:
                        binding.tvFilterTime.setText("");
                }
                // Only the report is requested again here; recent signatures keep their last data.
                mPresenter.loadPatrolReport(filterDate);
            });
        }
        // 50 dp is converted to pixels before being passed as the first offset.
        mFilterDialog.showPopupWindow(AndroidUtils.dpToPx(50.0F), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the project pick updates anything.
        if (requestCode == ReportProjectActivity.REQ_PREVIEW) {
            if (resultCode == Activity.RESULT_OK) {
                String projectID = data.getStringExtra("projectID");
                String projectName = data.getStringExtra("projectName");
                String longitude = data.getStringExtra("Longitude");
                String latitude = data.getStringExtra("Latitude");
                binding.tvProjectName.setText(projectName);
                // The new project is written to the host activity before fetchData, because
                // getProjectId reads it from there; without this the reload would use the old
                // project.
                if (getActivity() != null) {
                    ((PatrolTaskActivity) getActivity()).setProjectID(projectID);
                    ((PatrolTaskActivity) getActivity()).setProjectName(projectName);
                    ((PatrolTaskActivity) getActivity()).setLongitude(longitude);
                    ((PatrolTaskActivity) getActivity()).setLatitude(latitude);
                }
                fetchData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the ranking screen; after a project pick
        // both onActivityResult and this method call fetchData.
        fetchData();
    }

    @Override
    public int getType() {
        // Reflects the last filter choice, or 1 if none has been made.
        return type;
    }

    @Override
    public void showSignTopThree(List<SignatureMemberInfoBean> topThreeList) {

        // Fills at most three slots; entries past index 2 are ignored. With fewer than three, the
        // unused slots are reset to the default portrait and empty text.
        Glide.with(mContext).load(R.drawable.ic_portrait).into(binding.ivFirstMemberHeader);
        Glide.with(mContext).load(R.drawable.ic_portrait).into(binding.ivSecondMemberHeader);
        Glide.with(mContext).load(R.drawable.ic_portrait).into(binding.ivThirdMemberHeader);
        binding.tvFristSignName.setText("");
        binding.tvFristSignCount.setText("");
        binding.tvSecondSignName.setText("");
        binding.tvSecondSignCount.setText("");
        binding.tvThirdSignName.setText("");
        binding.tvThirdSignCount.setText("");
        for (int i = 0; i < topThreeList.size(); i++) {
            if (i == 0) {
                SignatureMemberInfoBean memberInfoBean = topThreeList.get(0);

                // If the avatar URL fails to load, Glide shows the default portrait instead.
                Glide.with(mContext)
                        .load(memberInfoBean.getUserUrl())
                        .error(R.drawable.ic_portrait)
                        .into(binding.ivFirstMemberHeader);
                binding.tvFristSignName.setText(memberInfoBean.getName());
                binding.tvFristSignCount.setText(memberInfoBean.getCountString());
            }

            if (i == 1) {
                SignatureMemberInfoBean memberInfoBean = topThreeList.get(1);
                Glide.with(mContext)
                        .load(memberInfoBean.getUserUrl())
                        .error(R.drawable.ic_portrait)
                        .into(binding.ivSecondMemberHeader);
                binding.tvSecondSignName.setText(memberInfoBean.getName());
                binding.tvSecondSignCount.setText(memberInfoBean.getCountString());

            }

            if (i == 2) {
                SignatureMemberInfoBean memberInfoBean = topThreeList.get(2);
                Glide.with(mContext)
                        .load(memberInfoBean.getUserUrl())
                        .error(R.drawable.ic_portrait)
                        .into(binding.ivThirdMemberHeader);
                binding.tvThirdSignName.setText(memberInfoBean.getName());
                binding.tvThirdSignCount.setText(memberInfoBean.getCountString());
            }
        }
    }
}
