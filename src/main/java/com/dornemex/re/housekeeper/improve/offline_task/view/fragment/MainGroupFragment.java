/*
 * Loads the maintenance tasks for the equipment matched by a scanned code, then lets the user
 * filter them, open one, or batch-save the checked ones as results. newInstance packs the code,
 * image path, address and source type, and initBundleData reads them back. initView reads the
 * device-verification flag, initListener builds both adapters and every listener, and initData
 * runs an Rx chain that fetches equipment and projects off the main thread before filling
 * mMainAdapter. mMainTasks keeps the full loaded list, while mMainCycle and mContent hold the
 * active cycle and name filters that searchTaskByName reapplies. The batch bar and the row
 * checkboxes are toggled together through switchBatchStatus and showCheckBox.
 */
package com.dornemex.re.housekeeper.improve.offline_task.view.fragment;

import android.content.Context;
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

import batch.BatchSwitchable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentMainGroupBinding;
import com.dornemex.re.housekeeper.improve.common.bean.MaintenanceCycle;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMaintenanceDetailActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquSignMapActivity;
import com.dornemex.re.housekeeper.improve.nfc.fun.NFCUtils;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.ScanGroupActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.DeviceTaskUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.improve.utils.SpUtils2;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectEntity;
import com.dornemex.re.housekeeper.model.TodayEquipmentEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.EquipmentQueryHelper;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.dornemex.re.housekeeper.widget.dialog.MainCyclePopup;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.PinyinUtils;

import app.dao.MaintenanceProjectDao;
import app.dao.MaintenanceProjectSubmitDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import log.LogUtils;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.ui.Starter;

import io.reactivex.schedulers.Schedulers;

/**
 * Implements BatchSwitchable through switchBatchStatus, which shows or hides the batch bar
 * together with the row checkboxes.
 */
public class MainGroupFragment extends BaseFragment<Starter, FragmentMainGroupBinding> implements BatchSwitchable {
    /**
     * Selected cycle filter from the popup. Null means no cycle has been picked, and
     * MaintenanceCycle.ALL also disables cycle filtering in searchTaskByName.
     */
    private MaintenanceCycle mMainCycle;

    @Override
    public View getContainerView() {
        return binding.rvGroupMain;
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    /**
     * Equipment code to query. If it is empty, initData shows the error callback instead of
     * loading.
     */
    private String mCode;
    /**
     * Image path passed to the sign-map and detail screens and stamped as scanSucImgPath on
     * batch-saved items.
     */
    private String mImgPath;
    private String mAddress;

    private MainCyclePopup mMainCyclePopup;

    /**
     * The bundle keys used here must match the ones read in initBundleData.
     */
    public static MainGroupFragment newInstance(String code, String imgPath, String address, int sourceType) {
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putString("imgPath", imgPath);
        args.putString("address", address);
        args.putInt("sourceType", sourceType);
        MainGroupFragment fragment = new MainGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initBundleData() {
        Bundle arguments = getArguments();
        // Without arguments all fields stay at their defaults: mCode null (so initData shows an
        // error) and mSourceType 0.
        if (arguments != null) {
            mCode = arguments.getString("code");
            mImgPath = arguments.getString("imgPath");
            mAddress = arguments.getString("address");
            mSourceType = arguments.getInt("sourceType");
        }
    }

    /**
     * Full unfiltered result of the last load. Filtering never replaces it; it only changes the
     * adapter's data.
     */
    private ArrayList<MaintenanceProjectEntity> mMainTasks;
    private BaseQuickAdapter<MaintenanceProjectEntity, BaseViewHolder> mMainAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mSearchAdapter;

    /**
     * Read by convert on every bind, so changing it needs a full rebind, which showCheckBox
     * performs.
     */
    private boolean mIsShowCheckBox;
    /**
     * Last non-empty search term, or null. periodSearch reuses it so that picking a cycle keeps
     * the name filter.
     */
    private String mContent;

    // region 验证设备
    private boolean shouldVerifyDevice = false;
    /**
     * Device chosen at random for verification. Its name, number and id are passed to the host's
     * verify dialog.
     */
    private MaintenanceEquipmentEntity mVerifyDeviceBean;
    private ConfirmDialog mVerifyDialog;
    // endregion

    private int mSourceType;

    @Override
    public void initData() {
        if (getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(mCode)) {
            mLoadService.showCallback(ErrorCallback.class);
            return;
        }

        // These ids are read on the main thread before the chain starts and captured by the
        // io-thread project query.
        String customerId = DeviceInfoUtils.getCustomerId(getContext());
        String userName = DeviceInfoUtils.getUserName(getContext());
        String projectId = DeviceInfoUtils.getProjectId(getContext());
        EquipmentQueryHelper queryHelper = new EquipmentQueryHelper();
        NFCUtils.isEnable();
        // Equipment query runs on io, the verification step on the main thread (it opens a
        // dialog), the fallback and project queries on io, and delivery on the main thread. The
        // chain is bound to the fragment's destroy event.
        Observable.just(mCode)
                .compose(RxUtils.bindUntilDestroy(MainGroupFragment.this))
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(equipmentNumber -> {
                    TodayEquipmentEntity bean = new TodayEquipmentEntity();
                    bean.maintenanceEquipmentEntities = queryHelper.queryMaintenanceEquipments(getActivity(), equipmentNumber);
                    return bean;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(beanToVerify -> {
                    // safeSize treats a null list as size 0, so the random pick below is skipped
                    // rather than failing.
                    int deviceSize = ListUtils.safeSize(beanToVerify.maintenanceEquipmentEntities);
                    if (shouldVerifyDevice) { // 随机校验设备
                        if (deviceSize > 0) {
                            // nextInt(n) returns 0 to n-1, e.g. 3 devices give index 0, 1 or 2.
                            // The deviceSize > 0 guard matters because nextInt(0) throws
                            // IllegalArgumentException.
                            int randomIndex = new Random().nextInt(deviceSize);
                            mVerifyDeviceBean = beanToVerify.maintenanceEquipmentEntities.get(randomIndex);
                            if (getActivity() != null) {
                                // 显示验证弹窗
                                ((ScanGroupActivity) getActivity()).showVerifyDialog(mVerifyDeviceBean.equName, mVerifyDeviceBean.equNumber, mVerifyDeviceBean.equId);
                            }
                        }
                    }
                    // The bean passes through unchanged; verification is only a side effect.
                    return beanToVerify;
                })
                .observeOn(Schedulers.io())
                .map(data -> {
                    // With no planned equipment, a single-equipment lookup by mCode is tried, and
                    // its result is added only when equIdAddPlanDate is non-empty.
                    if (data.maintenanceEquipmentEntities.size() == 0) { // 表示没有维保计划的设备
                        MaintenanceEquipmentEntity entity = EquipmentQueryHelper.queryMaintenanceEquipment(getActivity(), mCode);
                        if (entity != null && !TextUtils.isEmpty(entity.equIdAddPlanDate)) {
                            data.maintenanceEquipmentEntities.add(entity);
                        }
                    }
                    return data;
                })
                .subscribeOn(Schedulers.io())
                .map(data -> {
                    ArrayList<MaintenanceProjectEntity> allData = new ArrayList<>();
                    // Taken once so every equipment's project query uses the same date.
                    String currentDate = DateUtils.getCurrentDate();
                    for (MaintenanceEquipmentEntity entity : data.maintenanceEquipmentEntities) {
                        MaintenanceProjectDao maintenanceProjectDao = new MaintenanceProjectDao();
                        ArrayList<MaintenanceProjectEntity> mainInsProjects = maintenanceProjectDao.queryByPlanDelay(entity.equId, customerId, userName, projectId, currentDate);
                        if (!ListUtils.isEmpty(mainInsProjects)) {
                            for (MaintenanceProjectEntity projectEntity : mainInsProjects) {
                                // Each project gets a back-reference to its equipment, which the
                                // row binding, search and click handler all read.
                                projectEntity.equipmentEnity = entity;
                            }
                            allData.addAll(mainInsProjects);
                        }
                    }
                    data.mainTasks = allData;
                    return data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<TodayEquipmentEntity>() {
                    @Override
                    public void onNext(TodayEquipmentEntity data) {
                        // A non-empty task list shows success and becomes the new full list.
                        // Otherwise the empty callback shows, with its text set in initListener.
                        if (!ListUtils.isEmpty(data.mainTasks)) {
                            mLoadService.showSuccess();
                            mMainTasks = data.mainTasks;
                            mMainAdapter.setNewData(mMainTasks);
                        } else {
                            mLoadService.showCallback(EmptyCallback.class);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logError("巡检数据加载异常");
                        // Any failure in the chain, including the database queries, ends here and
                        // shows the error callback.
                        mLoadService.showCallback(ErrorCallback.class);
                    }
                });
    }

    @Override
    public void initListener() {
        // Replaces the default empty-view text with the no-maintenance-data string whenever the
        // empty callback is shown.
        mLoadService.setCallBack(EmptyCallback.class, (context, view) -> {
            TextView emptyText = view.findViewById(R.id.tv_empty);
            if (emptyText != null) {
                emptyText.setText(R.string.device_no_data_main);
            }
        });
        binding.rvGroupMain.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvGroupMain.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mMainAdapter = new BaseQuickAdapter<MaintenanceProjectEntity, BaseViewHolder>(R.layout.item_devices_group_main) {
            @Override
            public void convert(BaseViewHolder helper, MaintenanceProjectEntity item) {
                TextView tvLev = helper.getView(R.id.tv_level);
                // Status "5" with isMai "0" shows a green normal tag, status "5" with any other
                // isMai shows a red abnormal tag, and other statuses hide the tag. A batch save
                // sets status "5" and isMai "0", so saved rows show the normal tag once rebound.
                if ("5".equals(item.status)) {
                    if ("0".equals(item.isMai)) {
                        tvLev.setText(MainGroupFragment.this.getContext().getString(R.string.devices_ins_normal));
                        tvLev.setBackgroundResource(R.drawable.rect_green_bg);
                        tvLev.setVisibility(View.VISIBLE);
                    } else {
                        tvLev.setText(MainGroupFragment.this.getContext().getString(R.string.devices_ins_abnormal));
                        tvLev.setBackgroundResource(R.drawable.rect_red_bg);
                        tvLev.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvLev.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_device_name, "设备名称：" + item.equipmentEnity.equName);
                helper.setText(R.id.tv_component_name, "部件名称：" + item.equPartName);
                helper.setText(R.id.tv_main_requirement, item.partParam);
                CheckBox mCbStatus = helper.getView(R.id.cb_inspection_status);
                LogUtils.logCheckStatus(item.isCheck);
                // The old listener is cleared before setChecked. Otherwise a recycled holder's
                // listener from its previous item would receive the new item's state.
                mCbStatus.setOnCheckedChangeListener(null);
                mCbStatus.setChecked(item.isCheck);
                // The checkbox state lives on the item. Select-all and saveMainProject both read
                // item.isCheck.
                mCbStatus.setOnCheckedChangeListener((buttonView, isChecked) -> item.isCheck = isChecked);
                if (mIsShowCheckBox) {
                    mCbStatus.setVisibility(View.VISIBLE);
                } else {
                    mCbStatus.setVisibility(View.GONE);
                }
            }
        };
        mMainAdapter.setOnItemClickListener((adapter, view, position) -> {
            MaintenanceProjectEntity item = mMainAdapter.getData().get(position);
            // For source 1, signMethod "0" is blocked. For "2", the click proceeds only if NFC is
            // not enabled and the config flag isEqcCanScanForSignWithoutNFC is true.
            if (mSourceType == 1) {
                if ("0".equals(item.equipmentEnity.signMethod)) {
                    showMessage("该设备不允许扫码签到");
                    return;
                } else if ("2".equals(item.equipmentEnity.signMethod)) {
                    NFCUtils.getInstance();
                    if (NFCUtils.isEnable()) {
                        showMessage("该设备只允许NFC签到");
                        return;
                    }
                    if (!ConfigPrefs.getBoolean("isEqcCanScanForSignWithoutNFC", false)) {
                        showMessage("该设备只允许NFC签到");
                        return;
                    }
                }
            } else if (mSourceType == 2) {
                // For source 2, signMethod "0" is the only blocked case.
                if ("0".equals(item.equipmentEnity.signMethod)) {
                    showMessage("该设备不允许NFC签到");
                    return;
                }
            }
            int sourceType;
            // Maps source 2 to 3; every other source, including 1, maps to 0.
            if (mSourceType == 2) {
                sourceType = 3;
            } else {
                sourceType = 0;
            }
            // A true result means the sign-map screen handled the item, so the detail screen is
            // opened only when it returns false.
            if (EquSignMapActivity.interceptShow(getContext(), item.equipmentEnity, item.equPartIdAddPlanDate, mImgPath, mAddress, sourceType)) {
                return;
            }
            EquMaintenanceDetailActivity.show(getActivity(), item.equipmentEnity, item.equPartIdAddPlanDate, mImgPath, mAddress, sourceType, null);
        });
        mMainAdapter.bindToRecyclerView(binding.rvGroupMain);
        // Sets isCheck on every item currently in the adapter, which is the filtered list rather
        // than mMainTasks, then rebinds so the checkboxes match.
        binding.cbMainAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            List<MaintenanceProjectEntity> data = mMainAdapter.getData();
            if (!ListUtils.isEmpty(data)) {
                for (MaintenanceProjectEntity item : data) {
                    item.isCheck = isChecked;
                }
            }
            mMainAdapter.notifyDataSetChanged();
        });
        // 全部正常
        binding.tvMainNormalAll.setOnClickListener(v -> {
            // When the maiPictureRequired config flag is set, the batch save is refused outright.
            if (ConfigPrefs.getBoolean("maiPictureRequired", false)) {
                showMessage("请上传维保照片");
                return;
            }
            // Saves checked items as status "5", then leaves batch mode by hiding the checkboxes
            // and the bar.
            saveMainProject("5");
            showCheckBox(false);
            binding.llBatchContainer.setVisibility(View.GONE);
        });
        binding.searchContainer.ivDelete.setOnClickListener(v -> {
            binding.searchContainer.etSearch.setText("");
            searchTaskByName(null);
        });
        binding.searchContainer.tvSearch.setOnClickListener(v -> {
            String content = binding.searchContainer.etSearch.getText().toString().trim();
            // With an empty term, a chosen cycle keeps its filter via searchTaskByName(null).
            // Otherwise the full list is restored. Either way the name filter is cleared.
            if (TextUtils.isEmpty(content)) {
                if (mMainCycle != null) { // 有周期过滤筛选
                    searchTaskByName(null);
                } else {
                    if (mMainTasks != null) {
                        mMainAdapter.setNewData(mMainTasks);
                    }
                }
                mContent = null;
            } else {
                mContent = content;
                searchTaskByName(mContent);
                // Only non-empty terms reach the history.
                saveSearchHistory();
            }
        });
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        binding.searchContainer.rvSearchHistory.setLayoutManager(staggeredGridLayoutManager);
        mSearchAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_search_content, item);
                ImageView mIvDelete = helper.getView(R.id.iv_delete);
                mIvDelete.setOnClickListener(v -> {
                    // The adapter position is offset by header count to index the data, and a
                    // negative result (holder not attached) removes nothing. The remaining list is
                    // then stored as JSON.
                    int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                    if (position >= 0) {
                        remove(position);
                    }

                    SpUtils2.putString2(getSearchSp(), "list", JsonUtils.mGson.toJson(getData()));
                });
            }
        };
        mSearchAdapter.bindToRecyclerView(binding.searchContainer.rvSearchHistory);
        mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against stale positions before indexing the data.
            if (position < 0 || position >= adapter.getData().size()) {
                return;
            }
            String item = (String) adapter.getData().get(position);
            binding.searchContainer.etSearch.setText(item);
            searchTaskByName(item);
        });
        // Restores history saved as a JSON string array. Unparseable JSON is logged and the stored
        // value is reset to an empty string.
        String searchResult = SpUtils2.getString(getSearchSp(), "list", "");
        if (!TextUtils.isEmpty(searchResult)) {
            try {
                ArrayList<String> historyList = JsonUtils.mGson.fromJson(searchResult,
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                mSearchAdapter.setNewData(historyList);
            } catch (JsonSyntaxException e) {
                LogUtils.logWarning("搜索历史解析错误", e);
                SpUtils2.putString2(getSearchSp(), "list", "");
            }
        }
        // 周期搜索
        binding.searchContainer.tvPeriod.setOnClickListener(v -> periodSearch());
    }

    /**
     * Needs an attached activity, because getActivity() is dereferenced directly.
     */
    final SharedPreferences getSearchSp() {
        return getActivity().getSharedPreferences("main_group_search_history", Context.MODE_PRIVATE);
    }

    private void saveSearchHistory() {
        if (mSearchAdapter != null) {
            List<String> data = mSearchAdapter.getData();
            // 移除之前的此数据
            if (data.contains(mContent)) {
                data.remove(mContent);
            }
            // Insertion at index 0 keeps the newest term first.
            mSearchAdapter.addData(0, mContent);
            // 最多展示10条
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
    }

    /**
     * Rebuilds adapter data from mMainTasks: the cycle filter first, then the name filter. If
     * mMainTasks is null or empty, the adapter is left untouched.
     */
    private void searchTaskByName(String name) {
        if (!ListUtils.isEmpty(mMainTasks)) {
            ArrayList<MaintenanceProjectEntity> data = new ArrayList<>();
            for (MaintenanceProjectEntity item : mMainTasks) {
                // A null or ALL cycle passes every item; otherwise item.cycle must equal the
                // cycle's mCycle.
                if (mMainCycle != null && mMainCycle != MaintenanceCycle.ALL) {
                    if (!mMainCycle.mCycle.equals(item.cycle)) {
                        continue;
                    }
                }
                if (name == null) {
                    data.add(item);
                } else {
                    // 这里筛选根据设备名称/安装地址筛选
                    if (item.equipmentEnity.equName.contains(name) ||
                            containsLocation(item.equipmentEnity, name) || // 按地址搜索
                            PinyinUtils.getPinYin(item.equipmentEnity.equName).contains(name.toUpperCase())
                    ) {
                        data.add(item);
                    }
                }
            }
            mMainAdapter.setNewData(data);
        }
    }

    /**
     * A null or empty install address never matches. Otherwise the raw text, or its pinyin against
     * the upper-cased term, is tested.
     */
    private boolean containsLocation(MaintenanceEquipmentEntity equipmentEnity, String searchText) {
        if (!TextUtils.isEmpty(equipmentEnity.installAddress)
                && (equipmentEnity.installAddress.contains(searchText) ||
                PinyinUtils.getPinYin(equipmentEnity.installAddress).contains(searchText.toUpperCase()))) {
            return true;
        }
        return false;
    }

    @Override
    public void initView() {
        // Read here so initData's verification step sees the configured value.
        shouldVerifyDevice = ConfigPrefs.getBoolean("shouldVerifyDevice", false);
    }

    /**
     * The popup is created once and reused. Selecting a cycle stores it, updates the label and
     * reruns the search with the current mContent.
     */
    public void periodSearch() {
        if (mMainCyclePopup == null) {
            mMainCyclePopup = new MainCyclePopup(getContext());
            mMainCyclePopup.setOnCycleSelectedListener(cycle -> {
                mMainCycle = cycle;
                binding.searchContainer.tvPeriod.setText(cycle.mName);
                searchTaskByName(mContent);
            });
        }
        mMainCyclePopup.showPopupWindow(binding.searchContainer.tvPeriod);
    }

    /**
     * Rebinds every row so convert applies the new checkbox visibility.
     */
    public void showCheckBox(boolean isShow) {
        mIsShowCheckBox = isShow;
        mMainAdapter.notifyDataSetChanged();
    }

    /**
     * Saves only checked items in the adapter, so a filter limits what is saved. Type "5" gets the
     * normal description and any other type the abnormal one.
     */
    private void saveMainProject(String type) {
        List<MaintenanceProjectEntity> data = mMainAdapter.getData();
        if (data.isEmpty()) {
            showMessage("没有任务!!");
            return;
        }
        int count = 0;
        for (MaintenanceProjectEntity item : data) {
            if (item.isCheck) {
                if (type.equals("5")) {
                    item.description = getContext().getString(R.string.maintence_description_normal_hint);
                } else {
                    item.description = getContext().getString(R.string.maintence_description_abnormal_hint);
                }
                item.status = type;
                setDefParams(item);
                MaintenanceProjectSubmitDao mSubmitDao = new MaintenanceProjectSubmitDao();
                // Each item is changed in place, then converted to a submit entity and stored.
                mSubmitDao.save(mSubmitDao.toSubmitEntity(item));
                ++count;
            }
        }
        // The count of saved items is logged with the image path. The success message follows even
        // when count is 0.
        DeviceTaskUtils.logPendingUploadState("维保批量", count, mImgPath);
        showMessage(R.string.db_save_success_hint);
    }

    /**
     * Fills batch defaults: zero hours and money, isMai "0" (shown as normal), empty fault type,
     * zero class and type, the current time, and the scan image path.
     */
    private void setDefParams(MaintenanceProjectEntity data) {
        data.manHaur = "0";
        data.money = "0";
        data.isMai = "0";
        data.equipHitchTypeID = "";
        data.equipHitchTypeName = "";
        data.maiClass = "0";
        data.maiType = "0";
        data.performDate = DateUtils.getCurrentDateTime();
        data.scanSucImgPath = mImgPath;
    }

    @Override
    public void switchBatchStatus() {
        // The current visibility of the batch bar decides the direction, so repeated calls
        // alternate between showing and hiding.
        if (binding.llBatchContainer.getVisibility() == View.VISIBLE) { // 已经显示了 则隐藏
            binding.llBatchContainer.setVisibility(View.GONE);
            showCheckBox(false);
        } else {
            showCheckBox(true);
            binding.llBatchContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public FragmentMainGroupBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false, so the fragment framework attaches the view itself.
        return FragmentMainGroupBinding.inflate(inflater, container, false);
    }
}
