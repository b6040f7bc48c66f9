/*
 * Shows the energy meters grouped by meter type in a sectioned list, lets the user type a reading
 * for each meter, and submits the positive readings so that expenses can be generated. Loading
 * goes through the search box. initData sets isInit and clears the search text, the
 * SearchTextWatcher added in initSearchBar then asks the presenter for meter types, and the
 * presenter answers through setEnergyMeterData, which turns the types into header and meter rows.
 * After a submit succeeds, afterGenerateExpenses calls initData to load the list again. mAdapter
 * is created in initListener, so setEnergyMeterData, submitData and afterUpdateMeterReading need
 * that method to have run first.
 */
package com.dornemex.re.housekeeper.improve.meter.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.dornemex.re.housekeeper.databinding.ActivityEnergyMeterBinding;
import com.dornemex.re.housekeeper.improve.meter.bean.EnergyMeterBean;
import com.dornemex.re.housekeeper.improve.meter.bean.EnergyMeterReadingBean;
import com.dornemex.re.housekeeper.improve.meter.bean.EnergyMeterTypeBean;
import com.dornemex.re.housekeeper.improve.meter.contract.EnergyMeterContract;
import com.dornemex.re.housekeeper.improve.meter.view.adapter.EnergyMeterRvAdapter;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.kingja.loadsir.core.LoadSir;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import statusbar.StatusBarUtils;

import meter.EnergyMeterPresenter;

/**
 * 录入设备能耗读数
 */
public class EnergyMeterActivity extends BaseActivity<EnergyMeterPresenter, ActivityEnergyMeterBinding> implements EnergyMeterContract.View {
    public static final int PAGE_NORMAL = 1111;
    public static final int PAGE_SUBMIT = 2222;

    private EnergyMeterRvAdapter mAdapter;
    private int pageType;

    boolean isInit;

    public static void show(Context context) {
        context.startActivity(new Intent(context, EnergyMeterActivity.class));
    }

    /**
     * The watcher is added here, so every change to the search text, including the clear done in
     * initData, starts a load.
     */
    private void initSearchBar() {
        binding.searchBar.etCheckRoomFuzzy.setHint("请输入名称或/安装位置进行搜索");
        binding.searchBar.etCheckRoomFuzzy.addTextChangedListener(new SearchTextWatcher(this));
        binding.searchBar.tvCancel.setVisibility(View.GONE);
    }

    /**
     * Walks the adapter rows, skips the type headers and keeps only meters whose reading is
     * non-null and strictly above zero. For example, readings of null, 0 and 12.5 give one entry
     * whose reading is "12.5". If no meter qualifies, it shows a message and makes no request.
     */
    private void submitData() {
        ArrayList<EnergyMeterReadingBean> meterReadingBeanArrayList = new ArrayList<>();

        for (SectionEntity sectionEntity : mAdapter.getData()) {
            if (sectionEntity instanceof EnergyMeterBean) {
                EnergyMeterBean bean = (EnergyMeterBean) sectionEntity;
                if (bean.energyRedding != null && bean.energyRedding.compareTo(BigDecimal.ZERO) > 0) {
                    EnergyMeterReadingBean readingBean = new EnergyMeterReadingBean();
                    readingBean.equId = bean.id;
                    readingBean.energyRedding = bean.energyRedding.toString();
                    meterReadingBeanArrayList.add(readingBean);
                }
            }
        }
        if (ListUtils.isEmpty(meterReadingBeanArrayList)) {
            showMessage("请先录入读数!");
            return;
        }
        mPresenter.generateExpenses(meterReadingBeanArrayList);
    }

    /**
     * The presenter calls this once expenses are generated, and the list is loaded again through
     * the search-box path.
     */
    @Override
    public void afterGenerateExpenses() {
        initData();
        showMessage("提交成功");
    }

    /**
     * Redraws the rows that are already there without fetching again.
     */
    @Override
    public void afterUpdateMeterReading() {
        showMessage("读数已更新");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initBundleData() {

    }

    /**
     * isInit is set before the text is cleared, so the watcher uses its delayed search path
     * instead of an immediate full load.
     */
    @Override
    public void initData() {
        isInit = true;
        binding.searchBar.etCheckRoomFuzzy.setText("");
        // 清空搜索内容，由输入监听重新加载数据
    }

    @Override
    public void initListener() {
        binding.rvEnergyMeter.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EnergyMeterRvAdapter();
        // Each row passes its meter id and its edited text to the presenter, and the presenter
        // reports back through afterUpdateMeterReading.
        mAdapter.setMeterUpdateListener((bean) -> mPresenter.updateMeterReading(bean.id, bean.etText));
        mAdapter.bindToRecyclerView(binding.rvEnergyMeter);

        // Only pull-to-refresh is enabled, and it runs the same initData path.
        binding.smartRefresh.setEnableLoadMore(false);
        binding.smartRefresh.setOnRefreshListener(refreshLayout -> initData());

        binding.btnSubmit.setOnClickListener(v -> submitData());
    }

    @Override
    public void initView() {
        setTitle("设备能耗");
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);

        initSearchBar();
        // LoadSir wraps the refresh layout, and tapping a state view runs initData again. The
        // loading state stays up until setEnergyMeterData shows success or the empty page.
        mLoadService = LoadSir.getDefault().register(binding.smartRefresh, (v) -> {
            initData();
        });
        mLoadService.showCallback(LoadingCallback.class);
    }

    @Override
    public ActivityEnergyMeterBinding createBinding() {
        return ActivityEnergyMeterBinding.inflate(getLayoutInflater());
    }

    @Override
    public EnergyMeterPresenter getPresenter() {
        return new EnergyMeterPresenter(this);
    }

    /**
     * Flattens the types into one list, with each type header followed by its meters marked as
     * non-header. For example, two types with 3 and 0 meters give 4 rows. With an empty result,
     * the empty page appears only when the search box is empty, so a search with no matches leaves
     * the current rows and state as they are.
     */
    @Override
    public void setEnergyMeterData(List<EnergyMeterTypeBean> typeBeans) {
        // The refresh is finished for both outcomes so the pull indicator stops.
        if (binding.smartRefresh != null) {
            binding.smartRefresh.finishRefresh();
        }
        if (!ListUtils.isEmpty(typeBeans)) {
            mLoadService.showSuccess();
            ArrayList<SectionEntity> outList = new ArrayList<>();
            for (EnergyMeterTypeBean typeBean : typeBeans) {
                typeBean.isHeader = true;
                outList.add(typeBean);
                if (!ListUtils.isEmpty(typeBean.equipMentList)) {
                    for (EnergyMeterBean bean : typeBean.equipMentList) {
                        bean.isHeader = false;
                    }
                    outList.addAll(typeBean.equipMentList);
                }
            }
            mAdapter.setNewData(outList);
        } else {
            if (TextUtils.isEmpty(binding.searchBar.etCheckRoomFuzzy.getText().toString())) {
                mLoadService.showCallback(EmptyCallback.class);
            }
        }
    }

}
