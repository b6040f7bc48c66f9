/*
 * Shows the patrol records of one piece of equipment as a list grouped under date headings, read
 * from the local database. newInstance stores the equipment ID in the arguments, initBundleData
 * reads it back, and initListener builds the list and its adapter. Each time the fragment becomes
 * visible with a non-empty ID, fetchLocalData queries on an IO thread, flags the rows that start a
 * new date, and hands the list to the adapter on the main thread. The adapter's convert fills each
 * row, including a nested thumbnail grid that opens an image pager on tap.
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
import com.dornemex.re.housekeeper.databinding.FragmentEquInspectBinding;
import com.dornemex.re.housekeeper.databinding.ItemEquInspectBinding;
import com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity;
import com.dornemex.re.housekeeper.improve.common.adapter.FullyGridLayoutManager;
import com.dornemex.re.housekeeper.improve.common.adapter.PictureGridAdapter;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.model.InspectProjectEntity;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import app.ui.Starter;

import app.dao.InspectProjectDao;

import java.util.List;

import io.reactivex.Observable;

import log.LogUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 设备巡查
 */
public class EquInspectFragment extends BaseFragment<Starter, FragmentEquInspectBinding> {
    /**
     * Equipment ID from the "equID" argument; it stays null when there are no arguments, and
     * userVisibleAction then skips loading.
     */
    private String mEquID;
    /**
     * Created in initListener; fetchLocalData delivers results only while this is non-null,
     * otherwise the loaded list is dropped.
     */
    private BaseQuickAdapter<InspectProjectEntity, ViewHolder> mAdapter;

    /**
     * Keeps the row's view binding so convert can reach the item views directly.
     */
    public static class ViewHolder extends BaseViewHolder {
        ItemEquInspectBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemEquInspectBinding.bind(view);
        }
    }

    @Override
    public void initBundleData() {
        // Reads the same "equID" key that newInstance writes; the two keys must stay identical or
        // the ID arrives as null.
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

    }

    @Override
    public void initListener() {
        // The layout manager and divider are added here, before the adapter is bound to the same
        // RecyclerView further down.
        binding.rvEquInspect.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvEquInspect.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        // convert runs for every bound row, including recycled holders, so each optional view is
        // set visible or gone on both branches; skipping a branch would leave a title or photo
        // grid from an earlier row showing.
        mAdapter = new BaseQuickAdapter<InspectProjectEntity, ViewHolder>(R.layout.item_equ_inspect) {
            @Override
            public void convert(ViewHolder helper, InspectProjectEntity item) {
                // isHeader is computed in fetchLocalData and is true only for the first row of
                // each date.
                if(item.isHeader){
                    helper.binding.tvTitle.setText(String.format("巡查时间:%s", DateUtils.convertToDateString(item.inspectDate)));
                    helper.binding.llTitle.setVisibility(View.VISIBLE);
                }else {
                    helper.binding.llTitle.setVisibility(View.GONE);
                }

                helper.binding.tvInspectResult.setText(String.format("巡查结果:%s", getStatus(item.status)));
                helper.binding.tvInspectPeople.setText(String.format("巡查人:%s", item.inspectorName));
                // The repairer line appears only when a handler name is present.
                if (!TextUtils.isEmpty(item.handlerName)) {
                    helper.binding.tvInspectHandler.setVisibility(View.VISIBLE);
                    helper.binding.tvInspectHandler.setText(String.format("维修人:%s", item.handlerName));
                } else {
                    helper.binding.tvInspectHandler.setVisibility(View.GONE);
                }
                helper.binding.tvInspectRemark.setText(item.description);
                String thumbUrls;
                // Thumbnails fall back to urlList when thumbUrls is empty, while the pager opened
                // on tap always splits urlList.
                if(TextUtils.isEmpty(item.thumbUrls)){
                    thumbUrls = item.urlList;
                }else {
                    thumbUrls = item.thumbUrls;
                }
                if (!TextUtils.isEmpty(thumbUrls)) {
                    helper.binding.rvInspectPhoto.setVisibility(View.VISIBLE);
                    helper.binding.tvInspectPhoto.setVisibility(View.VISIBLE);
                    // A fresh grid adapter and layout manager are built on every bind, so the
                    // nested grid never keeps the previous row's pictures.
                    PictureGridAdapter photoAdapter = new PictureGridAdapter(mContext);
                    photoAdapter.setPicCount(-1);
                    helper.binding.rvInspectPhoto.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
                    helper.binding.rvInspectPhoto.setAdapter(photoAdapter);
                    photoAdapter.isShowDelete = false;
                    // position is the index of the tapped thumbnail and is passed to the pager as
                    // the starting entry in the split urlList.
                    photoAdapter.setItemClickListener((view, position) -> ImagePagerActivity.startImagePagerActivity(mContext, ImageUtils.splitToStrings(item.urlList),position, null));
                    photoAdapter.addNewData(ImageUtils.splitToStrings(thumbUrls));
                } else {
                    helper.binding.rvInspectPhoto.setVisibility(View.GONE);
                    helper.binding.tvInspectPhoto.setVisibility(View.GONE);
                }

            }
        };
        mAdapter.bindToRecyclerView(binding.rvEquInspect);
    }

    /**
     * Maps a status code to a display label: "1" normal, "2" under maintenance, "3" abnormal;
     * null, "0" and any other code give unknown. The null check must come first because switching
     * on a null String throws NullPointerException.
     */
    private String getStatus(String status) {
        if (status == null) {
            return "未知";
        }
        switch (status){
            case "1":
                return "正常";
            case "2":
                return  "维保中";
            case "3":
                return  "异常";
            case "0":
            default:
                return  "未知";
        }
    }

    /**
     * Builds the fragment with the equipment ID in its arguments, so the ID is still there when
     * the fragment is recreated from those arguments.
     */
    public static EquInspectFragment newInstance(String equID) {
        Bundle args = new Bundle();
        args.putString("equID", equID);
        EquInspectFragment fragment = new EquInspectFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public FragmentEquInspectBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentEquInspectBinding.inflate(inflater, viewGroup, false);
    }

    /**
     * Loading runs each time the fragment becomes visible, so the list is read from the database
     * again on every return.
     */
    @Override
    public void userVisibleAction(boolean isVisible) {
        if (isVisible) {
            if (!TextUtils.isEmpty(mEquID)) {
                fetchLocalData();
            }
        }
    }

    private void fetchLocalData() {
        // The emitter sends the whole query result as one list and then completes; subscribeOn
        // puts the DAO query, and the map step after it, on an IO thread.
        Observable.<List<InspectProjectEntity>>create(emitter -> {
            List<InspectProjectEntity> inspectProjectEntities = new InspectProjectDao().queryByEquipmentSorted(mEquID);
            emitter.onNext(inspectProjectEntities);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).map(inspectProjectEntities -> {
            // The first row always heads its date, and each later row heads a new group only when
            // its formatted date differs from the row before. For example, dates formatting as D1,
            // D1, D2, D2 give true, false, true, false. Grouping is correct only when rows with
            // the same date are adjacent in the query's order, and a list that ListUtils reports
            // as empty is returned unmarked.
            if (!ListUtils.isEmpty(inspectProjectEntities)) {
                InspectProjectEntity firstItem = inspectProjectEntities.get(0);
                firstItem.isHeader = true;
                if (inspectProjectEntities.size() > 1) {
                    // 与上一条日期不同的记录显示日期标题
                    for (int i = 1; i < inspectProjectEntities.size(); i++) {
                        InspectProjectEntity preItem = inspectProjectEntities.get(i - 1);
                        InspectProjectEntity nextItem = inspectProjectEntities.get(i);
                        nextItem.isHeader = !TextUtils.equals(DateUtils.convertToDateString(nextItem.inspectDate),
                                DateUtils.convertToDateString(preItem.inspectDate));
                    }
                }
            }
            return inspectProjectEntities;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<List<InspectProjectEntity>>() {

            @Override
            public void onNext(List<InspectProjectEntity> inspectProjectEntities) {
                if (mAdapter != null) {
                    // Replaces the adapter's whole data set, so a reload never adds the same rows
                    // twice.
                    mAdapter.setNewData(inspectProjectEntities);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.logError("设备巡查,巡查", e);
            }
        });
    }
}
