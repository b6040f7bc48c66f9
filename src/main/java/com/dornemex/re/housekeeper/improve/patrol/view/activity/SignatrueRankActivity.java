/*
 * Shows members ranked by sign count for one chosen day and lets the user pick another day.
 * initView builds a RankListAdapter over this activity's own list and seeds the query date from
 * today. initData asks the presenter to load, and the presenter reads the query date and project
 * id back through getDate and getProjectId. Results come back through showRankList, which refills
 * the shared list in place, and through showTotalSignCount. Confirming a day in the time picker
 * updates the label and the query date, then reloads the ranking.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivitySignatureRankBinding;
import com.dornemex.re.housekeeper.improve.patrol.bean.SignatureMemberInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.SignRankContract;
import com.dornemex.re.housekeeper.improve.patrol.view.adapter.RankListAdapter;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import presenter.SignRankPresenter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

public class SignatrueRankActivity extends BaseActivity<SignRankPresenter, ActivitySignatureRankBinding>
        implements SignRankContract.View {

    /**
     * Query date in yyyyMMdd form, as returned by getDate; it stays empty until initView sets it
     * from today.
     */
    private String date = "";

    RankListAdapter rankListAdapter;

    /**
     * RankListAdapter.setList keeps this same object as its list, so showRankList only has to
     * change this list and notify.
     */
    List<SignatureMemberInfoBean> signatureMemberInfoBeans = new ArrayList<>();

    /**
     * A full day with dashes, used only for the label text.
     */
    private String getDayLabel(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Compact yyyyMMdd form used as the query value, distinct from the dashed label form; both
     * formats use the default locale and time zone.
     */
    private String getTime(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    /**
     * Must run before initRecycleView, which attaches this adapter, and before any result reaches
     * showRankList, which notifies it.
     */
    private void initAdpater() {
        rankListAdapter = new RankListAdapter(this);
        rankListAdapter.setList(signatureMemberInfoBeans);
    }

    private void initRecycleView() {
        binding.rvSignRank.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rvSignRank.setAdapter(rankListAdapter);
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initListener() {
        binding.ivToolbarBack.setOnClickListener(this::onClicked);
        binding.llMonthSelect.setOnClickListener(this::onClicked);
    }

    @Override
    public void initView() {
        initAdpater();
        initRecycleView();

        // A single Date feeds both formats, so the label and the query value always name the same
        // day.
        Date now = new Date();
        setDate(getTime(now));
        setMonth(getDayLabel(now));
    }

    @Override
    public void initData() {
        mPresenter.loadSignRank();
    }

    /**
     * One click handler serves both the back arrow and the date selector row, branching on the
     * view id.
     */
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;

            case R.id.ll_month_select:
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                // Calendar months are zero-based, so month 1 here is February; the picker range
                // spans from that day in 2000 to that day in 2050.
                startDate.set(2000, 1, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(2050, 1, 1);
                //时间选择器
                new TimePickerBuilder(this, (date, v) -> {//选中事件回调
                    setMonth(getDayLabel(date));
                    setDate(getTime(date));
                    mPresenter.loadSignRank();
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentTextSize(18)
                        .setTitleSize(20)
                        .setTitleText("选择时间")
                        .setOutSideCancelable(false)
                        .isCyclic(true)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.parseColor("#4DB4A2"))
                        .setCancelColor(Color.parseColor("#4DB4A2"))
                        .setTitleBgColor(Color.parseColor("#EBEBEB"))
                        .setBgColor(Color.WHITE)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .isDialog(false)
                        .build()
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public String getProjectId() {
        return DeviceInfoUtils.getProjectId(this);
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public ActivitySignatureRankBinding createBinding() {
        return ActivitySignatureRankBinding.inflate(getLayoutInflater());
    }

    @Override
    public SignRankPresenter getPresenter() {
        return new SignRankPresenter(this);
    }

    @Override
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void setMonth(String date) {
        binding.tvMonth.setText(date);
    }

    @Override
    public void showRankList(List<SignatureMemberInfoBean> data) {
        // Clearing and refilling the same list object keeps the adapter's reference valid;
        // assigning a new list here would leave the adapter showing the old one.
        signatureMemberInfoBeans.clear();
        signatureMemberInfoBeans.addAll(data);
        rankListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTotalSignCount(String count) {
        // Renders a "counted N people in total" sentence with the given count.
        binding.tvSignCount.setText(String.format("共统计%s人", count));
    }
}
