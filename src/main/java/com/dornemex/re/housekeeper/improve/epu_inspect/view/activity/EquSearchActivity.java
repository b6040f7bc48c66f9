/*
 * Lets the user look up inspection equipment stored on the device by keyword and open the detail
 * screen for one match. initSearchBar attaches a SearchTextWatcher to the search field, and every
 * edit calls search. search runs the DAO keyword query on the io scheduler and delivers the list
 * on the main thread to the adapter that initListener built. Tapping a row passes that row's
 * entity to InspectDetailActivity.show. The watcher reads mEtSearch and mAdapter directly, so both
 * must be set before the first edit reaches it.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityEquSearchBinding;
import com.dornemex.re.housekeeper.databinding.ItemEquSearchBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.InspectEquipmentEntity;

import app.ui.Starter;

import app.dao.InspectEquipmentDao;

import java.util.List;

import statusbar.StatusBarUtils;

import io.reactivex.Observable;

import log.LogUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class EquSearchActivity extends BaseActivity<Starter, ActivityEquSearchBinding> {


    private View mSearchBar;
    /**
     * Package-private because SearchTextWatcher posts its work onto this view's queue.
     */
    EditText mEtSearch;
    /**
     * Package-private so SearchTextWatcher can clear it with setNewData(null) when the field is
     * emptied; search refills it.
     */
    BaseQuickAdapter<InspectEquipmentEntity, ViewHolder> mAdapter;

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initListener() {

        mAdapter = new BaseQuickAdapter<InspectEquipmentEntity, ViewHolder>(R.layout.item_equ_search) {

            @Override
            public void convert(ViewHolder helper, InspectEquipmentEntity item) {
                // String concatenation turns a null field into the text "null" after the label.
                helper.binding.tvEquName.setText("设备名称：" + item.equName);
                helper.binding.tvEquNumber.setText("设备编码：" + item.equNumber);
                helper.binding.tvEquLocation.setText("设备位置：" + item.installAddress);
            }
        };

        binding.rvEquList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mAdapter.bindToRecyclerView(binding.rvEquList);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the list most recently passed to setNewData, so the clicked row
            // and the opened entity match.
            InspectEquipmentEntity data = mAdapter.getData().get(position);
            InspectDetailActivity.show(EquSearchActivity.this, data);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);

        setTitle("搜索");

        initSearchBar();
    }

    private void initSearchBar() {
        mSearchBar = findViewById(R.id.search_bar);

        mEtSearch = findViewById(R.id.et_check_room_fuzzy);
        mEtSearch.setHint("请输入设备名称、编码或位置搜索");
        mEtSearch.addTextChangedListener(new SearchTextWatcher(this));

        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
    }

    final void search(String key) {
        // Wraps the blocking DAO call so the database read runs off the main thread; each call
        // emits one list and completes. Every keystroke starts its own subscription, so the last
        // query to finish decides what the list shows.
        Observable.<List<InspectEquipmentEntity>>create(emitter -> {
            emitter.onNext(new InspectEquipmentDao().searchByKeyword(key));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<List<InspectEquipmentEntity>>() {

                    @Override
                    public void onNext(List<InspectEquipmentEntity> inspectOrders) {
                        // An empty or null result still reaches setNewData below, so the old rows
                        // are cleared as well as the hint being shown.
                        if (ListUtils.isEmpty(inspectOrders)) {
                            showMessage("暂无数据，请先批量下载设备数据");
                        }
                        mAdapter.setNewData(inspectOrders);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failures are only logged; the list keeps whatever rows it showed before.
                        LogUtils.logError("设备巡查搜索", throwable);
                    }
                });
    }

    @Override
    public ActivityEquSearchBinding createBinding() {
        return ActivityEquSearchBinding.inflate(getLayoutInflater());
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, EquSearchActivity.class));
    }

    public static class ViewHolder extends BaseViewHolder {

        ItemEquSearchBinding binding;

        public ViewHolder(View view) {
            super(view);
            // Binding once per holder lets convert reach the three text views without repeated
            // lookups.
            binding = ItemEquSearchBinding.bind(view);
        }
    }
}
