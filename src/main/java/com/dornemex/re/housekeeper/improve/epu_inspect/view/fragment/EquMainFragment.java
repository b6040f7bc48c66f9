/*
 * Shows the maintenance records of one piece of equipment, grouped under date headings and read
 * from the local database. newInstance puts the equipment ID in the arguments, initBundleData
 * reads it, initListener creates the list and adapter, and initData loads rows through
 * MaintenanceRecordDao on an IO thread, marks the first row of each date, and hands the list to
 * the adapter on the main thread. Each row shows the component, the maintenance staff and the
 * actual maintainer, the result and a remark, along with an after-work photo grid whose thumbnails
 * open full images on tap.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentEquMainBinding;
import com.dornemex.re.housekeeper.databinding.ItemMaintenanceRecordBinding;
import com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity;
import com.dornemex.re.housekeeper.improve.common.adapter.FullyGridLayoutManager;
import com.dornemex.re.housekeeper.improve.common.adapter.PictureGridAdapter;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.model.MaintenanceRecordEntity;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import app.ui.Starter;

import app.dao.MaintenanceRecordDao;

import java.util.List;

import io.reactivex.Observable;

import log.LogUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 设备维保
 */
public class EquMainFragment extends BaseFragment<Starter, FragmentEquMainBinding> {

    /**
     * Created in initListener and used by initData's observer without a null check, so it must
     * exist before the loaded list is delivered.
     */
    private BaseQuickAdapter<MaintenanceRecordEntity, ViewHolder> mAdapter;

    /**
     * Equipment ID from the "equID" argument; initData passes it to indexColumnSql without
     * checking it.
     */
    private String mEquID;


    public static class ViewHolder extends BaseViewHolder {
        ItemMaintenanceRecordBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemMaintenanceRecordBinding.bind(view);
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null code returns unknown before the switch,
     * which would throw on null. Codes "0" to "4" each map to their own string resource, and any
     * other code gives unknown.
     */
    private String getStatus(String code) {
        if (TextUtils.isEmpty(code)) {
            return "未知";
        } else {
            switch (code) {
                case "1":
                    return getResources().getString(R.string.maintenance_record_status_1_hint);
                case "2":
                    return getResources().getString(R.string.maintenance_record_status_2_hint);
                case "3":
                    return getResources().getString(R.string.maintenance_record_status_3_hint);
                case "4":
                    return getResources().getString(R.string.maintenance_record_status_4_hint);
                case "0":
                    return getResources().getString(R.string.maintenance_record_status_0_hint);
                default:
                    return "未知";
            }
        }
    }

    @Override
    public void initBundleData() {
        // Without arguments the ID stays null and is still used by initData.
        if (getArguments() != null) {
            mEquID = getArguments().getString("equID");
        }
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The DAO result is emitted as one list and the stream then completes; subscribeOn runs
        // both this query and the following map on an IO thread.
        Observable.<List<MaintenanceRecordEntity>>create(emitter -> {
            List<MaintenanceRecordEntity> maintenanceRecordEntities = new MaintenanceRecordDao().indexColumnSql(mEquID);
            emitter.onNext(maintenanceRecordEntities);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).map(maintenanceRecordEntities -> {
            // The first row always gets a heading, and each later row gets one only when its
            // formatted performDate differs from the previous row. For example, D1, D1, D1, D2
            // marks rows 0 and 3, so rows sharing a date must be adjacent in the query order. A
            // list that ListUtils reports as empty is returned unmarked.
            if (!ListUtils.isEmpty(maintenanceRecordEntities)) {
                MaintenanceRecordEntity firstItem = maintenanceRecordEntities.get(0);
                firstItem.isHeader = true;
                if (maintenanceRecordEntities.size() > 1) {
                    // 与上一条日期不同的记录显示日期标题
                    for (int i = 1; i < maintenanceRecordEntities.size(); i++) {
                        MaintenanceRecordEntity preItem = maintenanceRecordEntities.get(i - 1);
                        MaintenanceRecordEntity nextItem = maintenanceRecordEntities.get(i);
                        nextItem.isHeader = !TextUtils.equals(DateUtils.convertToDateString(nextItem.performDate),
                                DateUtils.convertToDateString(preItem.performDate));
                    }
                }
            }
            return maintenanceRecordEntities;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<List<MaintenanceRecordEntity>>() {

            @Override
            public void onNext(List<MaintenanceRecordEntity> maintenanceRecordEntities) {

                // Replaces the adapter's full data set, so repeated loads never stack rows.
                mAdapter.setNewData(maintenanceRecordEntities);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error is only logged, and the list keeps its previous rows.
                LogUtils.logError("设备巡查,维保", e);
            }
        });
    }

    @Override
    public void initListener() {


        // The layout manager and divider go on before the adapter is bound to this RecyclerView.
        binding.rvEquMain.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvEquMain.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // convert sets every optional view on both branches because recycled holders would
        // otherwise keep a previous row's title or photos.
        mAdapter = new BaseQuickAdapter<MaintenanceRecordEntity, ViewHolder>(R.layout.item_maintenance_record) {
            @Override
            public void convert(ViewHolder helper, MaintenanceRecordEntity item) {
                if (item.isHeader) {
                    helper.binding.tvTitle.setText(String.format("维保时间:%s", DateUtils.convertToDateString(item.performDate)));
                    helper.binding.llTitle.setVisibility(View.VISIBLE);
                } else {
                    helper.binding.llTitle.setVisibility(View.GONE);
                }

                helper.binding.tvComponentName.setText(String.format("部件名称:%s", item.equPartsName));
                helper.binding.tvMainPeople.setText(String.format("维保人员:%s", item.maiEmpName));
                helper.binding.tvActualMainPeople.setText(String.format("实际维保人:%s", item.actualMaiEmpName));
                helper.binding.tvStatus.setText(String.format("维保结果:%s", getStatus(item.status)));
                helper.binding.tvMainRemark.setText(item.description);

                // Only afterThumbUrls decides whether the grid shows. Thumbnails come from
                // afterThumbUrls while a tap opens afterBigUrls at the tapped position, so the two
                // lists must line up.
                if (!TextUtils.isEmpty(item.afterThumbUrls)) {
                    helper.binding.rvAfterPhoto.setVisibility(View.VISIBLE);

                    // The grid gets a new adapter and layout manager on each bind, so pictures
                    // never carry over between rows.
                    PictureGridAdapter photoAdapter = new PictureGridAdapter(mContext);
                    photoAdapter.setPicCount(-1);
                    helper.binding.rvAfterPhoto.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
                    helper.binding.rvAfterPhoto.setAdapter(photoAdapter);
                    photoAdapter.setItemClickListener((view, position) -> ImagePagerActivity.startImagePagerActivity(mContext, ImageUtils.splitToStrings(item.afterBigUrls), position, null));
                    photoAdapter.isShowDelete = false;
                    /* 显示缩略图*/
                    photoAdapter.addNewData(ImageUtils.splitToStrings(item.afterThumbUrls));
                } else {
                    helper.binding.rvAfterPhoto.setVisibility(View.GONE);
                }
            }
        };

        mAdapter.bindToRecyclerView(binding.rvEquMain);
    }

    /**
     * Carries the equipment ID in the arguments under "equID", the key initBundleData reads.
     */
    public static EquMainFragment newInstance(String equID) {
        Bundle args = new Bundle();
        args.putString("equID", equID);
        EquMainFragment fragment = new EquMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FragmentEquMainBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentEquMainBinding.inflate(inflater, viewGroup, false);
    }
}
