/*
 * Loads the inspection tasks due now for every device found by one scanned or NFC code, merges
 * them into one list, and lets the user open a task or mark selected tasks normal or abnormal in
 * bulk. newInstance stores the code, image path, address and source type as arguments,
 * initBundleData reads them back, initView reads the verification flag, and initData runs an
 * RxJava chain that queries devices and tasks on io threads and renders on the main thread.
 * initData fills mInsAdapter, so initListener must have created the adapter first.
 * mInspectionTasks keeps the full loaded list, and searchTaskByName writes filtered views of it,
 * keyed by mContent and mInspectionCycle, into the adapter. switchBatchStatus toggles check boxes
 * and a batch bar whose buttons call saveInsProject.
 */
package com.dornemex.re.housekeeper.improve.offline_task.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentInsGroupBinding;
import com.dornemex.re.housekeeper.improve.common.bean.InspectionCycle;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolDetailActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquSignMapActivity;
import com.dornemex.re.housekeeper.improve.nfc.fun.NFCUtils;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.ScanGroupActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.DeviceTaskUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.improve.utils.SpUtils2;
import com.dornemex.re.housekeeper.model.InsCheckParamsEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.model.TodayEquipmentEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.EquipmentQueryHelper;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.dornemex.re.housekeeper.widget.dialog.InsCyclePopup;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.PinyinUtils;

import app.ui.Starter;

import app.dao.InspectionProjectDao;
import app.dao.InspectionProjectSubmitDao;
import app.dao.InsCheckParamsDao;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.threeten.bp.LocalDateTime;

import log.LogUtils;

import batch.BatchSwitchable;

/**
 * 功能描述：巡检已列入(所有设备的合并)
 */
public class InsGroupFragment extends BaseFragment<Starter, FragmentInsGroupBinding> implements BatchSwitchable {


    /**
     * Source of the code: 1 is scan, 2 is NFC (per the inline comments below); it picks the
     * sign-method checks on item click and the sign_type extra (0 or 3), and any other value skips
     * both checks and sends 0.
     */
    private int mSourceType;
    /**
     * Scanned or NFC code used to look up devices; when it is empty, initData shows the error
     * state and loads nothing.
     */
    private String mCode;
    /**
     * true 显示多选框
     */
    boolean mIsShowCheckBox;
    /**
     * 巡检任务列表
     */
    private BaseQuickAdapter<InspectionProjectEntity, BaseViewHolder> mInsAdapter;

    /**
     * History of search keywords, persisted as a JSON string list under key "list" in the
     * "ins_group_search_history" preferences.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mSearchAdapter;
    /**
     * 周期选择弹窗
     */
    private InsCyclePopup mInsCyclePopup;
    /**
     * 搜索频率
     */
    private InspectionCycle mInspectionCycle;

    /**
     * 扫码成功图片路径
     */
    private String mImgPath;
    /**
     * Not used for display here; it is only forwarded to the detail activity and to
     * EquSignMapActivity.interceptShow.
     */
    private String mAddress;


    /**
     * 点击搜索按钮输入的值
     */
    private String mContent;

    /**
     * Full, unfiltered task list from the last successful load; filters read from it and write
     * only to the adapter, so clearing a filter restores from here. It stays null when the load
     * finds no tasks.
     */
    private ArrayList<InspectionProjectEntity> mInspectionTasks;


    /**
     * Device picked at random for the verification dialog; it is only set when shouldVerifyDevice
     * is true and at least one device was found.
     */
    private InspectionEquipmentListEntity.InspectionEquipmentEntity mVerifyDeviceBean;

    /**
     * Read from ConfigPrefs in initView and checked by the main-thread stage of initData.
     */
    private boolean shouldVerifyDevice = false;

    public InsGroupFragment() {
    }

    /**
     * The argument keys set here must match the ones initBundleData reads back.
     */
    public static InsGroupFragment newInstance(String code, String imgPath, String address, int sourceType) {
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putString("imgPath", imgPath);
        args.putString("address", address);
        args.putInt("sourceType",sourceType);
        InsGroupFragment fragment = new InsGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getContainerView() {
        return binding.rvInsGroup;
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initBundleData() {
        // Arguments are null when the fragment is built without newInstance; the fields then keep
        // null or 0, and a null mCode makes initData show the error state.
        Bundle args = getArguments();
        if (args != null) {
            mCode = args.getString("code");
            mImgPath=args.getString("imgPath");
            mAddress=args.getString("address");
            mSourceType=args.getInt("sourceType");
        }
    }

    @Override
    public void initData() {
        // Without a context, the DeviceInfoUtils lookups below cannot run, so nothing is loaded.
        if (getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(mCode)) {
            mLoadService.showCallback(ErrorCallback.class);
            return;
        }
        final String customerID = DeviceInfoUtils.getCustomerId(getContext());
        final String projectID = DeviceInfoUtils.getProjectId(getContext());
        final String currentDate = DateUtils.getCurrentDate();
        // One helper serves both the multi-device query and the single-device fallback below.
        final EquipmentQueryHelper equipmentQueryHelper = new EquipmentQueryHelper();
        //nfc是否启用
        final boolean isNFCEnable = NFCUtils.isEnable();
        // Loading is shown on the main thread at subscribe time; the device query runs on io, the
        // verification pick returns to the main thread because it opens a dialog, the fallback and
        // task filtering run on io again, and the result is rendered on the main thread.
        // bindUntilDestroy ends the chain with the fragment.
        Observable.just(mCode)
                .compose(RxUtils.bindUntilDestroy(this))
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(code -> {
                    TodayEquipmentEntity equipmentSet = new TodayEquipmentEntity();
                    // The code can resolve to several devices; all of their tasks are merged into
                    // one list later in the chain.
                    equipmentSet.inspectionEquipmentEntities = equipmentQueryHelper.queryInspectionEquipments(getActivity(), code);
                    return equipmentSet;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(equipmentSet -> {
                    // safeSize treats a null list as size 0, which skips the verification pick.
                    int size = ListUtils.safeSize(equipmentSet.inspectionEquipmentEntities);
                    if (shouldVerifyDevice && size > 0) {
                        // nextInt(size) yields an index from 0 to size - 1; with 3 devices, one of
                        // indexes 0, 1 or 2 is shown.
                        int position = new Random().nextInt(size);
                        mVerifyDeviceBean = equipmentSet.inspectionEquipmentEntities.get(position);
                        if (getActivity() != null) {
                            ((ScanGroupActivity) getActivity()).showVerifyDialog(mVerifyDeviceBean.name, mVerifyDeviceBean.number, mVerifyDeviceBean.id);
                        }
                    }
                    return equipmentSet;
                })
                .observeOn(Schedulers.io())
                .map(equipmentSet -> {
                    // When the code matches no device list, it is tried as a single device's code;
                    // that device is added only if it has a non-empty id, otherwise the set stays
                    // empty and the empty state follows.
                    if (equipmentSet.inspectionEquipmentEntities.size() == 0) {
                        InspectionEquipmentListEntity.InspectionEquipmentEntity equipment =
                                equipmentQueryHelper.queryInspectionEquipment(getActivity(), mCode);
                        if (equipment != null && !TextUtils.isEmpty(equipment.id)) {
                            equipmentSet.inspectionEquipmentEntities.add(equipment);
                        }
                    }
                    return equipmentSet;
                })
                .subscribeOn(Schedulers.io())
                .map(equipmentSet -> {
                    // For each device, load today's tasks, drop those outside their time window or
                    // already submitted, work out whether check parameters are required, and copy
                    // device details onto each remaining task.
                    ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> inspectionEquipmentEntities = equipmentSet.inspectionEquipmentEntities;
                    ArrayList<InspectionProjectEntity> tasks = new ArrayList<>();
                    InspectionProjectDao inspectionProjectDao = new InspectionProjectDao();
                    InsCheckParamsDao insCheckParamsDao = new InsCheckParamsDao();
                    for (InspectionEquipmentListEntity.InspectionEquipmentEntity inspectionEquipmentEntity : inspectionEquipmentEntities) {
                        final ArrayList<InspectionProjectEntity> inspectionProjectEntities = inspectionProjectDao.queryByEquipment(inspectionEquipmentEntity.id, customerID, projectID, currentDate, false);
                        if (!ListUtils.isEmpty(inspectionProjectEntities)) {

                            // Taken once per device, so all of that device's tasks are compared
                            // against the same instant.
                            LocalDateTime now = LocalDateTime.now();
                            Iterator<InspectionProjectEntity> iterator = inspectionProjectEntities.iterator();
                            while (iterator.hasNext()) {
                                InspectionProjectEntity inspectionProjectEntity = iterator.next();
                                try {
                                    // 去除巡检开始时间之前的任务
                                    if (now.isBefore(LocalDateTime.parse(inspectionProjectEntity.planDateTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER))) {
                                        iterator.remove();
                                        continue;
                                    }
                                    // 去除巡检结束时间之后的任务
                                    if (!TextUtils.isEmpty(inspectionProjectEntity.endDateTime) && now.isAfter(LocalDateTime.parse(inspectionProjectEntity.endDateTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER))) {
                                        iterator.remove();
                                        continue;
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("巡检时间", e);
                                }

                                // 去除已经提交成功的数据
                                if ("1".equals(inspectionProjectEntity.isSubmitSuc)) {
                                    iterator.remove();
                                }
                            }

                            // 获取设备是否需要录入检查参数
                            List<InsCheckParamsEntity> insCheckParamsList = insCheckParamsDao.findByEquipId(inspectionEquipmentEntity.id);
                            if (!ListUtils.isEmpty(insCheckParamsList)) {
                                for (InsCheckParamsEntity insCheckParamsEntity : insCheckParamsList) {
                                    // OR-accumulated: any parameter with isNeededValue 1 sets the
                                    // flag, and nothing here resets it; values 0, 1, 0 give true.
                                    inspectionEquipmentEntity.checkParamRequired |= (insCheckParamsEntity.isNeededValue == 1);
                                }
                            }


                            // Copying device data onto each task lets the adapter, the search and
                            // the click handler work from tasks alone; the click handler reads
                            // signMethod through equipmentEnity.
                            for (InspectionProjectEntity inspectionProjectEntity : inspectionProjectEntities) {
                                inspectionProjectEntity.equName = inspectionEquipmentEntity.name;
                                inspectionProjectEntity.installAddress = inspectionEquipmentEntity.installAddress;
                                inspectionProjectEntity.devicesCode = inspectionEquipmentEntity.number;
                                inspectionProjectEntity.equipmentEnity = inspectionEquipmentEntity;
                                inspectionProjectEntity.checkParamRequired = inspectionEquipmentEntity.checkParamRequired;
                            }
                            tasks.addAll(inspectionProjectEntities);
                        }
                    }
                    // Empty when no device has a task left, which onNext turns into the empty
                    // state.
                    equipmentSet.inspectionTasks = tasks;
                    return equipmentSet;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<TodayEquipmentEntity>() {
                    @Override
                    public void onNext(TodayEquipmentEntity equipmentSet) {
                        // An empty result leaves mInspectionTasks as it was and only switches to
                        // the empty layout.
                        if (!ListUtils.isEmpty(equipmentSet.inspectionTasks)) {
                            mInspectionTasks = equipmentSet.inspectionTasks;
                            mInsAdapter.setNewData(mInspectionTasks);
                            mLoadService.showSuccess();
                        }else{
                            mLoadService.showCallback(EmptyCallback.class);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the chain, such as a query error or the cast above, ends
                        // in the error state.
                        LogUtils.logException("巡检数据加载异常", e);
                        mLoadService.showCallback(ErrorCallback.class);
                    }
                });

    }

    @Override
    public void initListener() {
        // Replaces the empty layout's text with the inspection-specific message each time that
        // state is shown.
        mLoadService.setCallBack(EmptyCallback.class, (context, view) -> {
            TextView tv_empty = view.findViewById(R.id.tv_empty);
            if (tv_empty != null) {
                tv_empty.setText(R.string.devices_no_data_ins);
            }
        });
        //设备巡检任务列表
        binding.rvInsGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvInsGroup.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mInsAdapter = new BaseQuickAdapter<InspectionProjectEntity, BaseViewHolder>(R.layout.item_devices_group_inspection) {
            @Override
            public void convert(BaseViewHolder helper, InspectionProjectEntity item) {
                // Status "0" shows a red abnormal badge, "1" a green normal badge, and any other
                // value hides the badge.
                TextView tv_level = helper.getView(R.id.tv_level);
                if ("0".equals(item.status)) {
                    tv_level.setText(InsGroupFragment.this.getContext().getString(R.string.devices_ins_abnormal));
                    tv_level.setBackgroundResource(R.drawable.rect_red_bg);
                    tv_level.setVisibility(View.VISIBLE);
                } else if ("1".equals(item.status)) {
                    tv_level.setText(InsGroupFragment.this.getContext().getString(R.string.devices_ins_normal));
                    tv_level.setBackgroundResource(R.drawable.rect_green_bg);
                    tv_level.setVisibility(View.VISIBLE);
                } else {
                    tv_level.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_task_name, item.checkName);
                helper.setText(R.id.tv_machine_name, item.equName);
                helper.setText(R.id.tv_machine_address, item.installAddress);
                helper.setText(R.id.tv_machine_code, item.devicesCode);
                CheckBox cb_inspection_status = helper.getView(R.id.cb_inspection_status);
                LogUtils.logBoolean(item.isCheck);
                // Rows are recycled, so the old listener is removed before setChecked; otherwise
                // restoring the state would fire a listener bound to a different item.
                cb_inspection_status.setOnCheckedChangeListener(null);
                cb_inspection_status.setChecked(item.isCheck);
                if (mIsShowCheckBox) {
                    cb_inspection_status.setVisibility(View.VISIBLE);
                } else {
                    cb_inspection_status.setVisibility(View.GONE);
                }
                // Checking a task that needs check parameters shows the dialog and unchecks the
                // box at once; that uncheck calls this listener again with false, so such a task
                // never stays selected for batch saving.
                cb_inspection_status.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        if (item.checkParamRequired) {
                            showCheckParamRequiredDialog();
                            buttonView.setChecked(false);
                        } else {
                            item.isCheck = true;
                        }
                    } else {
                        item.isCheck = false;
                    }
                });
                // Shows yes in red when check parameters are required and no in light gray
                // otherwise.
                helper.setText(R.id.tv_required_check_params, item.checkParamRequired ? "是" : "否");
                if (item.checkParamRequired) {
                    helper.setTextColor(R.id.tv_required_check_params, mContext.getResources().getColor(R.color.red));
                } else {
                    helper.setTextColor(R.id.tv_required_check_params, mContext.getResources().getColor(R.color.light_gray));
                }

                TextView tv = helper.getView(R.id.tv_plan_ins_time);
                tv.setText(item.planDateTime);

                // The delay line is hidden for an empty value or "0"; any other value is formatted
                // into delay_date_hint.
                if (MaxLengthWatcher.isEmptyValue(item.delayDate) || item.delayDate.equals("0")) {
                    helper.setVisible(R.id.tv_delay_date, false);
                } else {
                    helper.setVisible(R.id.tv_delay_date, true);
                    helper.setText(R.id.tv_delay_date, String.format(InsGroupFragment.this.getContext().getString(R.string.delay_date_hint), item.delayDate));
                }

                helper.setVisible(R.id.iv_arrow, false);
            }
        };
        // Sign rules by source: signMethod "0" blocks both scan and NFC. Under scan, "2" is
        // blocked while NFC is enabled, and with NFC disabled it is allowed only if
        // isEqcCanScanForSignWithoutNFC is true. Any other signMethod passes.
        mInsAdapter.setOnItemClickListener((adapter, view, position) -> {
            final InspectionProjectEntity inspectionProjectEntity = mInsAdapter.getData().get(position);


            if(mSourceType==1){   //来源是扫码巡检
                if("0".equals(inspectionProjectEntity.equipmentEnity.signMethod)){
                    showMessage("该设备不允许扫码签到");
                    return;
                }else if("2".equals(inspectionProjectEntity.equipmentEnity.signMethod)){
                    // NFC state is read at click time, so turning NFC off after loading changes
                    // the outcome.
                    boolean nfcEnable= NFCUtils.getInstance().isEnable();
                    if(nfcEnable){
                        showMessage("该设备只允许NFC签到");
                        return;
                    }else{
                        boolean isEqcCanScanForSignWithoutNFC=ConfigPrefs.getBoolean("isEqcCanScanForSignWithoutNFC",false);
                        if(!isEqcCanScanForSignWithoutNFC){
                            showMessage("该设备只允许NFC签到");
                            return;
                        }
                    }
                }
            }else if(mSourceType==2){  //来源是nfc巡检
                if("0".equals(inspectionProjectEntity.equipmentEnity.signMethod)){
                    showMessage("该设备不允许NFC签到");
                    return;
                }
            }

            // Extras carry the task and device ids plus the scan image and address so the detail
            // screen can continue the sign-in.
            final Intent intent = new Intent(getContext(), EquPatrolDetailActivity.class);
            intent.putExtra("title", inspectionProjectEntity.equName);
            intent.putExtra("equID", inspectionProjectEntity.equId);
            intent.putExtra("imgPath", mImgPath);
            intent.putExtra("address", mAddress);
            intent.putExtra("currentID", inspectionProjectEntity.id);

            // Scan maps to sign type 0 and NFC to 3; any other source type keeps 0.
            int signType=0;
            if(mSourceType==1){  //扫码签到
                signType=0;
            }else  if(mSourceType==2){  //NFC签到
                signType=3;
            }

            intent.putExtra("sign_type", signType);

            // When interceptShow returns true, the detail screen is not started here.
            if(EquSignMapActivity.interceptShow(getContext(),inspectionProjectEntity.equipmentEnity,inspectionProjectEntity.id,mImgPath,mAddress,signType)){
                return;
            }

            // The detail screen is started for a result with request code 24.
            startActivityForResult(intent, 24);
        });

        mInsAdapter.bindToRecyclerView(binding.rvInsGroup);

        // Select-all acts on the adapter's data, which is the currently filtered list. If any task
        // needs check parameters, it shows the dialog and unchecks the box, which re-enters this
        // listener with false and clears every selection.
        binding.cbInsAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            final List<InspectionProjectEntity> data = mInsAdapter.getData();
            if (isChecked) {
                if (!ListUtils.isEmpty(data)) {
                    for (InspectionProjectEntity entity : data) {
                        if (entity.checkParamRequired) {
                            showCheckParamRequiredDialog();
                            buttonView.setChecked(false);
                            return;
                        }
                    }
                }
            }
            if (!ListUtils.isEmpty(data)) {
                for (InspectionProjectEntity inspectionProjectEntity : data) {
                    inspectionProjectEntity.isCheck = isChecked;
                }
            }
            // Rebinds all rows so each row check box shows its new isCheck value.
            mInsAdapter.notifyDataSetChanged();
        });

        // Marks the checked tasks normal ("1") and leaves batch mode.
        binding.tvInsNormalAll.setOnClickListener(v -> {
            saveInsProject("1");
            showCheckBox(false);
            binding.llBatchContainer.setVisibility(View.GONE);
        });

        // Marks the checked tasks abnormal ("0") and leaves batch mode.
        binding.tvInsAbnormalAll.setOnClickListener(v -> {
            saveInsProject("0");
            showCheckBox(false);
            binding.llBatchContainer.setVisibility(View.GONE);
        });

        binding.searchContainer.ivDelete.setOnClickListener(v -> {
            binding.searchContainer.etSearch.setText("");
            // Passing null keeps the cycle filter and drops the keyword filter.
            searchTaskByName(null);
        });
        // An empty query with a cycle chosen filters by cycle alone, and with no cycle it restores
        // the full list; a non-empty query becomes mContent, filters the tasks and is recorded in
        // the history.
        binding.searchContainer.tvSearch.setOnClickListener(v -> {
            String query = binding.searchContainer.etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(query)) {
                if (mInspectionCycle != null) {
                    searchTaskByName(null);
                } else {
                    if (mInspectionTasks != null) {
                        mInsAdapter.setNewData(mInspectionTasks);
                    }
                }
                mContent = null;
                return;
            }
            mContent = query;
            searchTaskByName(query);
            saveSearchHistory();
        });
        // Search history is laid out in three vertical staggered columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        binding.searchContainer.rvSearchHistory.setLayoutManager(staggeredGridLayoutManager);
        mSearchAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history) {
            @Override
            public void convert(final BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_search_content, item);
                ImageView imageView = helper.getView(R.id.iv_delete);
                imageView.setOnClickListener(v -> {
                    int adapterPosition = helper.getAdapterPosition();
                    // Subtracting the header count turns the adapter position into an index into
                    // the data list; a negative result means the row is not a data item and
                    // nothing is removed.
                    int position = adapterPosition - getHeaderLayoutCount();
                    if (position >= 0) {
                        remove(position);
                    }
                    // The remaining history is saved right away so the deletion survives a
                    // restart.
                    SpUtils2.putString2(getSearchSp(), "list", JsonUtils.mGson.toJson(getData()));
                });
            }
        };
        mSearchAdapter.bindToRecyclerView(binding.searchContainer.rvSearchHistory);
        // Tapping a history entry fills the box and searches, without changing mContent or the
        // saved history order.
        mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<String> history = adapter.getData();
            if (position >= 0 && position < history.size()) {
                String keyword = history.get(position);
                binding.searchContainer.etSearch.setText(keyword);
                searchTaskByName(keyword);
            }
        });
        // Restores saved history; malformed JSON is logged and the stored value is reset to an
        // empty string so the next start does not fail again.
        String value = SpUtils2.getString(getSearchSp(), "list", "");
        if (!TextUtils.isEmpty(value)) {
            try {
                ArrayList<String> saveSearchTaskNameEntities = JsonUtils.mGson.fromJson(value, new TypeToken<ArrayList<String>>() {
                }.getType());
                mSearchAdapter.setNewData(saveSearchTaskNameEntities);
            } catch (JsonSyntaxException e) {
                LogUtils.logException("搜索历史解析错误", e);
                SpUtils2.putString2(getSearchSp(), "list", "");
            }
        }
        binding.searchContainer.tvPeriod.setOnClickListener(v -> onTvPeriodClicked());
    }


    @Override
    public void initView() {
        // Only reads the verification flag that initData uses in its main-thread stage.
        shouldVerifyDevice = ConfigPrefs.getBoolean("shouldVerifyDevice", false);

    }

    /**
     * 根据频率和任务名称筛选任务
     */
    private void searchTaskByName(String keyword) {
        // Does nothing until tasks have been loaded. A null cycle or ALL keeps every cycle;
        // otherwise a task's cycle must equal mCycle. A null keyword keeps every task that passed
        // the cycle check; otherwise the device name, the install address, or their pinyin must
        // contain it.
        if (!ListUtils.isEmpty(mInspectionTasks)) {
            ArrayList<InspectionProjectEntity> searchResults = new ArrayList<>();
            for (InspectionProjectEntity inspectionTask : mInspectionTasks) {
                if (mInspectionCycle != null && mInspectionCycle != InspectionCycle.ALL) {
                    if (!mInspectionCycle.mCycle.equals(inspectionTask.cycle)) {
                        continue;
                    }
                }
                if (keyword == null) {
                    searchResults.add(inspectionTask);
                    continue;
                }
                if (inspectionTask.equName.contains(keyword)
                        || containsLocation(inspectionTask, keyword)
                        || PinyinUtils.getPinYin(inspectionTask.equName).contains(keyword.toUpperCase())) {
                    searchResults.add(inspectionTask);
                }
            }
            mInsAdapter.setNewData(searchResults);
        }
    }

    private boolean containsLocation(InspectionProjectEntity data, String keyword) {
        // An empty install address never matches.
        if (TextUtils.isEmpty(data.installAddress)) {
            return false;
        }
        return data.installAddress.contains(keyword) || PinyinUtils.getPinYin(data.installAddress).contains(keyword.toUpperCase());
    }

    private void onTvPeriodClicked() {
        // The popup is created once; each selection stores the cycle, shows its name and reruns
        // the filter with the last submitted keyword.
        if (mInsCyclePopup == null) {
            mInsCyclePopup = new InsCyclePopup(getContext());
            mInsCyclePopup.setOnFaultTypeSelectedListener(item -> {
                mInspectionCycle = item;
                binding.searchContainer.tvPeriod.setText(item.mName);
                searchTaskByName(mContent);
            });
        }
        mInsCyclePopup.showPopupWindow(binding.searchContainer.tvPeriod);
    }

    /**
     * 搜索历史sp存储
     */
    final SharedPreferences getSearchSp() {
        // Needs an attached activity to reach the preferences.
        return getActivity().getSharedPreferences("ins_group_search_history", Context.MODE_PRIVATE);
    }

    /**
     * Moves mContent to the front of the history, removing an earlier copy of it, trims entries
     * from index 10 on, and saves the list as JSON.
     */
    private void saveSearchHistory() {
        if (mSearchAdapter == null) {
            return;
        }
        // data refers to the adapter's own list, so the removal and the insert below act on the
        // list that is displayed and saved.
        final List<String> data = mSearchAdapter.getData();
        if (data.contains(mContent)) {
            data.remove(mContent);
        }
        mSearchAdapter.addData(0, mContent);

        if (data.size() > 10) {
            for (int i = 0; i < data.size(); i++) {
                if (i > 9) {
                    data.remove(i);
                }
            }
        }
        mSearchAdapter.notifyDataSetChanged();
        SpUtils2.putString2(getSearchSp(), "list", JsonUtils.mGson.toJson(data));
    }

    /**
     * Fills the fields a batch result needs but the list never asks for: isMai "1", empty level
     * and fault type, the current time as perform date, and the scan image as proof.
     */
    private void setDefParams(InspectionProjectEntity inspectionProjectEntity) {
        inspectionProjectEntity.isMai = "1";
        inspectionProjectEntity.level = "";
        inspectionProjectEntity.equipHitchTypeID = "";
        inspectionProjectEntity.equipHitchTypeName = "";
        inspectionProjectEntity.performDate = DateUtils.getCurrentDateTime();
        inspectionProjectEntity.scanSucImgPath = mImgPath;
    }

    /**
     * Returns true and shows end_time_1_hint when endDate is non-empty and compareDates(endTime,
     * currentDate) gives -1; an empty endDate never counts as ended.
     */
    private boolean checkEndDateStatus(InspectionProjectEntity entity, Date currentDate) {

        final String endTimeSource = entity.endDate;
        if (!MaxLengthWatcher.isEmptyValue(endTimeSource)) {
            final Date endTime = DateUtils.parseDate(endTimeSource, "yyyy-MM-dd HH:mm:ss");
            int compareResult = (DateUtils.compareDates(endTime, currentDate));
            if (compareResult == -1) {
                showMessage(R.string.end_time_1_hint);
                return true;
            }
        }
        return false;
    }

    /**
     * Applies one status to every checked task in the adapter's current, possibly filtered, data.
     * The adapter keeps the edited entities, while the submit table receives converted copies via
     * saveOrUpdate.
     */
    private void saveInsProject(final String status) {
        List<InspectionProjectEntity> allEquipmentHitchSubmitEntities = mInsAdapter.getData();
        if (allEquipmentHitchSubmitEntities.isEmpty()) {
            showMessage("没有任务!!");
            return;
        }
        // One timestamp is shared by all end-date checks in this batch.
        final Date currentDate = new Date();
        int pendingUploadCount = 0;

        for (InspectionProjectEntity entity : allEquipmentHitchSubmitEntities) {
            if (entity.isCheck && !checkEndDateStatus(entity, currentDate)) {  // 再次过滤掉结束时间小于当前时间的任务

                // Status "0" gets the abnormal description hint; any other status gets the normal
                // one.
                if (status.equals("0")) {
                    entity.description = getContext().getString(R.string.inspection_description_abnormal_hint);
                } else {
                    entity.description = getContext().getString(R.string.inspection_description_normal_hint);
                }

                entity.status = status;
                setDefParams(entity);

                InspectionProjectSubmitDao dao = new InspectionProjectSubmitDao();
                dao.saveOrUpdate(dao.toSubmitEntity(entity));
                pendingUploadCount++;
            }
        }
        // The count covers only tasks actually written; the success message below is shown even
        // when it is zero.
        DeviceTaskUtils.logPendingUploadState("巡检批量", pendingUploadCount, mImgPath);

        showMessage(R.string.db_save_success_hint);
    }

    /**
     * Rebinds every row so the check box visibility follows the new flag.
     */
    public void showCheckBox(boolean isShow) {
        mIsShowCheckBox = isShow;
        mInsAdapter.notifyDataSetChanged();
    }

    @Override
    public void switchBatchStatus() {
        // The batch bar's visibility is the state being toggled: visible turns batch mode off,
        // anything else turns it on.
        if (binding.llBatchContainer.getVisibility() == View.VISIBLE) {
            binding.llBatchContainer.setVisibility(View.GONE);
            showCheckBox(false);
        } else {
            showCheckBox(true);
            binding.llBatchContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The dialog cannot be dismissed by cancelling, so the user has to acknowledge it.
     */
    final void showCheckParamRequiredDialog() {
        new ConfirmDialog.Builder()
                .setTitle("温馨提示")
                .setContent("当前设备需要录入设备检查参数,请点击详情录入!")
                .setIsNotCancelable(true)
                .build(getContext())
                .show();
    }


    @Override
    public FragmentInsGroupBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentInsGroupBinding.inflate(inflater, container, false);
    }
}
