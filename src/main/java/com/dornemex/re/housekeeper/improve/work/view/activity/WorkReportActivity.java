/*
 * Operations report screen listing report menus handed over by the caller. show() packs the list
 * into the Intent as a Serializable extra, and initBundleData unpacks it. initView builds the list
 * with its divider, empty view and click routing. Patrol report flags open the patrol task screen,
 * and other rows with a url open a web page, either directly or through the Vue index path with
 * access parameters. No presenter is used, and initData and initListener do nothing.
 */
package com.dornemex.re.housekeeper.improve.work.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityWorkReportBinding;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolTaskActivity;
import com.dornemex.re.housekeeper.improve.work.bean.MenuBean;
import com.dornemex.re.housekeeper.improve.work.view.adapter.WorkReportRvAdapter;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;

import app.ui.Starter;

import java.io.Serializable;
import java.util.ArrayList;

import statusbar.StatusBarUtils;

/**
 * Description: 运营报表
 */
public class WorkReportActivity extends BaseActivity<Starter, ActivityWorkReportBinding> {
    private WorkReportRvAdapter                   mRvWorkReportAdapter;
    private ArrayList<MenuBean> mReportData;                      // 运营年报数据

    public static void show(Context context, ArrayList<MenuBean> reportData) {
        Intent intent = new Intent(context, WorkReportActivity.class);
        // The list can travel as Serializable because MenuBean implements Serializable; the key
        // must match the one read in initBundleData.
        intent.putExtra("reportData", reportData);
        context.startActivity(intent);
    }

    @Override
    public void initBundleData() {
        if (getIntent() != null) {
            Serializable reportData = getIntent().getSerializableExtra("reportData");
            if (reportData != null) {
                // Unchecked cast. When the extra is missing, mReportData stays null and initView
                // hands null to the adapter.
                mReportData = (ArrayList<MenuBean>) reportData;
            }
        }
    }

    @Override
    public void initView() {
        // 状态栏透明并设为白色
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);

        setTitle(R.string.title_work_report);

        // Relies on initBundleData having filled mReportData before this runs.
        mRvWorkReportAdapter = new WorkReportRvAdapter(mReportData);
        binding.rvWorkReport.setLayoutManager(new LinearLayoutManager(this));

        binding.rvWorkReport.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mRvWorkReportAdapter.bindToRecyclerView(binding.rvWorkReport);

        mRvWorkReportAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes mReportData directly because the adapter was built from that same
            // list.
            MenuBean menuBean = mReportData.get(position);
            // 巡更年报
            if ("PATROL_REPORT".equals(menuBean.flag) || "REPORT_PATROL_PRO".equals(menuBean.flag)) {
                // 打开巡更
                PatrolTaskActivity.show(this);
            } else if (!TextUtils.isEmpty(menuBean.url)) {
                // Relative urls get the same base + Vue index + "?" + access params + "#" + url
                // form as MenuBean.toMenuEntity, e.g. "/rent" ends as "...#/rent".
                if (menuBean.url.startsWith("http")) {
                    WebUrlHelper.openWebPage(this, menuBean.url);
                } else {
                    WebUrlHelper.openWebPage(this, ConstantUtil.getBaseUrl()
                            + ConstantUtil.getVueIndexPath() + "?" + WebUrlHelper
                            .buildAccessTokenParams(this) + "#" + menuBean.url);
                }
            }
        });
        mRvWorkReportAdapter.setEmptyView(View.inflate(this, R.layout.view_empty, null));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public ActivityWorkReportBinding createBinding() {
        return ActivityWorkReportBinding.inflate(getLayoutInflater());
    }

    @Override
    public Starter getPresenter() {
        return null;
    }
}
