/*
 * Lists the inspection records of one piece of equipment that belong to the current user, grouped
 * under date headings. Arguments from newInstance carry the equipment ID, initListener creates the
 * list and adapter, and initData queries the local database on an IO thread, marks date headings,
 * and passes the result to the adapter on the main thread. Loading runs from initData rather than
 * on visibility, and the ID is not checked first. Each row shows project, inspector, result and
 * remark, plus a thumbnail grid that opens larger images on tap.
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
import com.dornemex.re.housekeeper.databinding.FragmentEquInspectionBinding;
import com.dornemex.re.housekeeper.databinding.ItemInspectionRecordBinding;
import com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity;
import com.dornemex.re.housekeeper.improve.common.adapter.FullyGridLayoutManager;
import com.dornemex.re.housekeeper.improve.common.adapter.PictureGridAdapter;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.model.InspectionRecordEntity;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import app.ui.Starter;

import app.dao.InspectionRecordDao;

import java.util.List;

import io.reactivex.Observable;

import log.LogUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 设备巡检
 */
public class EquInspectionFragment extends BaseFragment<Starter, FragmentEquInspectionBinding> {

    /**
     * Built in initListener; initData's observer uses it without a null check, so it must exist
     * before the query result reaches the main thread.
     */
    private BaseQuickAdapter<InspectionRecordEntity, ViewHolder> mAdapter;

    /**
     * Equipment ID from the "equID" argument; initData passes it to the DAO unchecked, even when
     * it is null.
     */
    private String mEquID;

    public static class ViewHolder extends BaseViewHolder
    {
        ItemInspectionRecordBinding binding;

        public ViewHolder(View view)
        {
            super(view);
            binding = ItemInspectionRecordBinding.bind(view);
        }
    }

    @Override
    public void initBundleData() {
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
        // The query and the header marking run on an IO thread through subscribeOn; the single
        // emitted list then completes the stream.
        Observable.<List<InspectionRecordEntity>>create(emitter -> {
            List<InspectionRecordEntity> inspectionRecordEntities =
                    new InspectionRecordDao().queryByEquipmentForCurrentUser(mEquID);
            emitter.onNext(inspectionRecordEntities);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).map(inspectionRecordEntities -> {
            // The first row always heads its date, and each later row heads a group only when its
            // formatted performDate differs from the row before. For example, D1, D2, D2 gives
            // true, true, false, so rows sharing a date must be adjacent for the grouping to be
            // correct.
            if (!ListUtils.isEmpty(inspectionRecordEntities)) {
                InspectionRecordEntity firstItem = inspectionRecordEntities.get(0);
                firstItem.isHeader = true;
                if (inspectionRecordEntities.size() > 1) {
                    // 与上一条日期不同的记录显示日期标题
                    for (int i = 1; i < inspectionRecordEntities.size(); i++) {
                        InspectionRecordEntity preItem = inspectionRecordEntities.get(i - 1);
                        InspectionRecordEntity nextItem = inspectionRecordEntities.get(i);
                        nextItem.isHeader = !TextUtils.equals(DateUtils.convertToDateString(nextItem.performDate),
                                DateUtils.convertToDateString(preItem.performDate));
                    }
                }
            }
            return inspectionRecordEntities;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<List<InspectionRecordEntity>>() {

            @Override
            public void onNext(List<InspectionRecordEntity> inspectionRecordEntities) {

                // Replaces the whole data set with the newly loaded list.
                mAdapter.setNewData(inspectionRecordEntities);
            }

            @Override
            public void onError(Throwable e) {
                // A failed query is only logged, and the list keeps its previous contents.
                LogUtils.logError("设备巡查,巡检", e);
            }
        });
    }

    @Override
    public void initListener() {


        // The layout manager and divider are set before the adapter is bound to this RecyclerView.
        binding.rvEquIns.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvEquIns.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));

        // convert resets the title and photo grid on both branches because holders are recycled
        // between rows.
        mAdapter = new BaseQuickAdapter<InspectionRecordEntity, ViewHolder>(R.layout.item_inspection_record) {
            @Override
            public void convert(ViewHolder helper, InspectionRecordEntity item) {
                if(item.isHeader){
                    helper.binding.tvTitle.setText(String.format("巡检日期:%s", DateUtils.convertToDateString(item.performDate)));
                    helper.binding.llTitle.setVisibility(View.VISIBLE);
                }else {
                    helper.binding.llTitle.setVisibility(View.GONE);
                }

                helper.binding.tvProjectName.setText(String.format("巡检项目:%s", item.equProName));
                helper.binding.tvInspectionName.setText(String.format("巡检人:%s", item.insEmpName));
                helper.binding.tvStatus.setText(String.format("巡检结果:%s", getStatus(item.status)));
                helper.binding.tvInspectionRemark.setText(item.description);

                // The grid shows only when thumbUrls is non-empty. Thumbnails come from thumbUrls,
                // but a tap opens the pager on bigUrls at the same position, so both lists need
                // the same order for a tap to open the matching picture.
                if (!TextUtils.isEmpty(item.thumbUrls)) {
                    helper.binding.rvInsPhoto.setVisibility(View.VISIBLE);

                    // A new grid adapter and layout manager are made on every bind, so pictures
                    // from a recycled row never carry over.
                    PictureGridAdapter photoAdapter = new PictureGridAdapter(mContext);
                    photoAdapter.setPicCount(-1);
                    helper.binding.rvInsPhoto.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
                    helper.binding.rvInsPhoto.setAdapter(photoAdapter);
                    photoAdapter.isShowDelete = false;
                    photoAdapter.setItemClickListener((view, position) -> ImagePagerActivity.startImagePagerActivity(mContext, ImageUtils.splitToStrings(item.bigUrls),position, null));
                    /* 显示缩略图*/
                    photoAdapter.addNewData(ImageUtils.splitToStrings(item.thumbUrls));
                } else {
                    helper.binding.rvInsPhoto.setVisibility(View.GONE);
                }

            }
        };
        mAdapter.bindToRecyclerView(binding.rvEquIns);
    }

    /**
     * "1", "0" and "2" map to their string resources. A null status falls through to unknown
     * because "1".equals(null) is false, and so does any other code.
     */
    private String getStatus(String status) {
        if ("1".equals(status)) {
            return getResources().getString(R.string.inspection_record_status_1_hint);
        }
        if ("0".equals(status)) {
            return getResources().getString(R.string.inspection_record_status_0_hint);
        }
        if ("2".equals(status)) {
            return getResources().getString(R.string.inspection_record_status_2_hint);
        }
        return "未知";
    }

    /**
     * The "equID" key written here must match the one read in initBundleData.
     */
    public static EquInspectionFragment newInstance(String equID) {

        Bundle args = new Bundle();
        args.putString("equID", equID);
        EquInspectionFragment fragment = new EquInspectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FragmentEquInspectionBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflates without attaching to the parent, so the fragment framework adds the view
        // itself.
        return FragmentEquInspectionBinding.inflate(inflater, viewGroup, false);
    }
}
