/*
 * Lists the projects of the current employee so one can be picked and returned to the calling
 * fragment. initData fetches the projects, keeps the full list in mProjectBeans and shows it,
 * switching the load service to success or error. ReportProjectSearchWatcher feeds the search box
 * into queryProjectsByName, which filters that full list by name or pinyin. Tapping a row returns
 * the project's id, name and coordinates with RESULT_OK and closes the page.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.rx.RxTransformers;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityReportProjectBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.bean.BaseReportProjectBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.ProjectBean;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.PinyinUtils;

import app.ui.Starter;

import java.util.ArrayList;
import java.util.List;

import statusbar.StatusBarUtils;

/**
 * 选择项目
 */
public class ReportProjectActivity extends BaseActivity<Starter, ActivityReportProjectBinding> {

    /**
     * Package-visible so ReportProjectSearchWatcher can reset its data.
     */
    BaseQuickAdapter<ProjectBean, BaseViewHolder> mAdapter;
    /**
     * Full, unfiltered list used both as the filter source and to restore the list when the search
     * box is cleared; it stays null when the response carries no projects.
     */
    List<ProjectBean> mProjectBeans;

    @Override
    public void initBundleData() {

    }

    @Override
    public void initData() {
        RetrofitManager.getService()
                .getProjectsByEmployeeId()
                .compose(RxUtils.bindUntilDestroy(this))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<BaseReportProjectBean>() {
                    @Override
                    public void onSuccess(BaseReportProjectBean baseReportProjectBean) {
                        if(baseReportProjectBean != null) {
                            if(!ListUtils.isEmpty(baseReportProjectBean.projects)) {
                                mProjectBeans = baseReportProjectBean.projects;
                            }
                        }
                        // Runs even when nothing was stored, so an empty response still ends in
                        // the success state.
                        mAdapter.setNewData(mProjectBeans);
                        mLoadService.showSuccess();
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Switches the load service to its error callback; super is called first
                        // so the base observer's own handling also runs.
                        mLoadService.showCallback(ErrorCallback.class);
                    }
                });
    }

    @Override
    public void initListener() {

        // The RecyclerView is set up here rather than in initView, so the adapter exists before
        // the data request in initData can complete.
        binding.rvReportProject.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.color.divider_list));
        binding.rvReportProject.addItemDecoration(itemDecoration);

        (mAdapter = new BaseQuickAdapter<ProjectBean, BaseViewHolder>(R.layout.item_report_project) {
            @Override
            public void convert(BaseViewHolder holder, ProjectBean projectBean) {
                holder.setText(R.id.tv_project_name, projectBean.getName());
            }
        }).setOnItemClickListener((adapter, view, position) -> {
            // Position indexes the data currently shown, which after a search is the filtered list
            // and not mProjectBeans.
            ProjectBean bean = mAdapter.getData().get(position);

            Intent intent = new Intent();
            // The caller reads these four extra keys from the result intent.
            intent.putExtra("projectID", bean.getId());
            intent.putExtra("projectName", bean.getName());
            intent.putExtra("Longitude", bean.getLongitude());
            intent.putExtra("Latitude", bean.getLatitude());

            setResult(RESULT_OK, intent);
            finish();
        });
        mAdapter.bindToRecyclerView(binding.rvReportProject);

        //搜索
        binding.etSearch.addTextChangedListener(new ReportProjectSearchWatcher(this));

        //取消
        binding.tvCancel.setOnClickListener(v->finish());
    }

    /**
     * Request code under which the chosen project comes back to the fragment's onActivityResult.
     */
    public static final int REQ_PREVIEW = 3008;

    public static void show(Fragment fragment, boolean isPreview) {
        Intent intent = new Intent(fragment.getActivity(), ReportProjectActivity.class);
        // 预览
        intent.putExtra("isPreview", isPreview);
        fragment.startActivityForResult(intent, REQ_PREVIEW);
    }

    @Override
    public void initView() {
        StatusBarUtils.init(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public Starter getPresenter() {
        // No presenter; this page makes its request directly through RetrofitManager.
        return null;
    }

    @Override
    public View getContainerView() {
        return binding.rvReportProject;
    }

    /**
     * Package-private so the search watcher can call it. It keeps a project if its name contains
     * the query as typed, or if the name's pinyin contains the upper-cased query; for example "ab"
     * is looked up as "AB" in the pinyin form. Projects with an empty name are skipped, and before
     * data has loaded the call returns without touching the list.
     */
    final void queryProjectsByName(CharSequence query) {

        if (ListUtils.isEmpty(mProjectBeans)) {
            return;
        }

        List<ProjectBean> filteredProjectBeans = new ArrayList<>();
        for(ProjectBean projectBean : mProjectBeans){
            if(!TextUtils.isEmpty(projectBean.getName()))
            {
                //原生语言查询，拼音查询
                if( projectBean.getName().contains(query)
                        || PinyinUtils.getPinYin(projectBean.getName()).contains(query.toString().toUpperCase())){
                    filteredProjectBeans.add(projectBean);
                }
            }
        }
        //根据输入的文字，过滤每个item，添加包含符合条件的item到容器中
        mAdapter.setNewData(filteredProjectBeans);
    }

    @Override
    public ActivityReportProjectBinding createBinding() {
        return ActivityReportProjectBinding.inflate(getLayoutInflater());
    }
}
