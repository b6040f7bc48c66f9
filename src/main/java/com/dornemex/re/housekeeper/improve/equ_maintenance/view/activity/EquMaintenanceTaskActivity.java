/*
 * Shows the maintenance work stored in the local database as a paged list, in either a device view
 * (one row per equipment) or a task view (one row per task), and lets the user search, sort,
 * filter by date range, refresh and page. Every such change resets index to 0 and calls
 * fetchDataFromDb, which queries on an IO thread, turns rows into MaintenanceListBean items and
 * replaces or appends the adapter data. An empty local result during a loading fetch starts the
 * download service. The download broadcast and sticky RankRecord events then trigger reloads. Scan
 * results come back through onActivityResult and open a detail, map or group screen according to
 * the equipment's sign method.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.location.BDLocation;
import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityEquMaintenanceTaskBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.equ_maintenance.bean.MaintenanceListBean;
import com.dornemex.re.housekeeper.improve.equ_maintenance.service.EquMainDownloadService;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.adapter.MaintenanceTaskRvAdapter;
import com.dornemex.re.housekeeper.improve.equ_patrol.bean.EquLocationConfigBean;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquSignMapActivity;
import com.dornemex.re.housekeeper.improve.nfc.fun.NFCUtils;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.ScanGroupActivity;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.TimeCalibrationUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.improve.utils.ScanCodeUtils;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectEntity;
import com.dornemex.re.housekeeper.model.TodayEquipmentEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.EquipmentQueryHelper;
import com.dornemex.re.housekeeper.widget.dialog.BatchPopup;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.dornemex.re.housekeeper.widget.dialog.DateInternalDialog;
import com.dornemex.re.housekeeper.widget.dialog.EquSortPopup;
import com.dornemex.re.housekeeper.widget.dialog.RequireLocationPermDialog;

import app.dao.MaintenanceEquipmentDao;
import app.bean.RankRecord;
import app.rx.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import permission.PermissionRequester;

import statusbar.StatusBarUtils;

/**
 * 设备维保任务页
 */
public class EquMaintenanceTaskActivity extends SimpleActivity<ActivityEquMaintenanceTaskBinding> {
    /**
     * 显示设备视图
     */
    public static final int PAGE_DEVICE = 0;
    /**
     * 显示任务视图
     */
    public static final int PAGE_TASK = 1;
    /**
     * Intent extra flag set by showScan; when true, initData marks the screen as opened from a
     * to-do and starts the scan flow at once.
     */
    public static final String KEY_TO_SCAN = "isToScan";
    /**
     * 分页标记
     */
    private int index = 0;
    /**
     * 是否还有更多
     */
    private boolean hasMoreData;
    /**
     * 搜索框
     */
    private EditText mEtSearch;
    /**
     * 搜索的内容
     */
    private String mSearchStr;
    /**
     * 适配器
     */
    private MaintenanceTaskRvAdapter mAdapter;
    /**
     * 当前页面状态标记
     */
    private int mPageType = PAGE_DEVICE;
    /**
     * 排序选择弹框
     */
    private EquSortPopup mSortPopup;
    /**
     * 扫码按钮
     */
    private View mScanBtn;

    /**
     * 权限
     */
    private PermissionRequester mRxPermissions;
    /**
     * 地址
     */
    private String mAddress;
    /**
     * 地址权限弹窗
     */
    private RequireLocationPermDialog mLocationPermDialog;
    /**
     * from todo
     */
    private boolean isFromTodo;
    /**
     * 开始时间
     */
    private String mStartDate;
    /**
     * 结束时间
     */
    private String mEndDate;
    /**
     * 时间选择弹框
     */
    private DateInternalDialog mPeriodDialog;

    /**
     * 批量操作
     */
    private BatchPopup mBatchPopup;

    /**
     * Starts location updates and keeps only the latest readable address in mAddress, which is
     * later passed to the detail, map and group screens.
     */
    private void initLocation() {
        LocationUtils.getInstance().init(this, new LocationUtils.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                super.onReceiveLocation(location);
                if (location != null) {
                    // The location text is the address followed directly by the location
                    // description, with no separator; for address A and description B the result
                    // is AB, and with an empty description it is just A.
                    String address = location.getAddress().address;
                    String locationDescribe = location.getLocationDescribe();
                    mAddress = !TextUtils.isEmpty(locationDescribe) ? address + locationDescribe : address;
                }
            }
        });
    }

    /**
     * 数据下载完成后刷新列表
     */
    private BroadcastReceiver mSubmitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "download done" state of this extra triggers a reload; other states
            // broadcast on the same action are ignored.
            if (intent != null && "book.zip.state.download.done".equals(intent.getStringExtra("upload.book.zip.state.key"))) {
                // Reloads the current index without the loading overlay, so the list refreshes
                // quietly after a background download finishes.
                fetchDataFromDb(false);
            }
        }
    };

    private void initSearchBar() {
        mEtSearch = binding.etCheckRoomFuzzy;
        mEtSearch.setHint("请输入位置、设备名称或编码、维保周期");
        //设置搜索事件
        binding.tvSearch.setOnClickListener(v -> {
            // The trimmed text becomes the search filter for every later fetch, including paging,
            // until the user searches again.
            mSearchStr = mEtSearch.getText().toString().trim();
            // A new search always starts from the first page so results replace the list instead
            // of being appended.
            index = 0;
            fetchDataFromDb(false);
        });
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, EquMaintenanceTaskActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the list with the scanner already started (the to-do's maintenance scan action).
     */
    public static void showScan(Context context) {
        Intent intent = new Intent(context, EquMaintenanceTaskActivity.class);
        intent.putExtra(KEY_TO_SCAN, true);
        context.startActivity(intent);
    }

    /**
     * Creates the date range dialog once and reuses it; each confirmed range becomes the date
     * filter for all later fetches until it is cleared.
     */
    private void showDatePicker() {
        if (mPeriodDialog == null) {
            mPeriodDialog = new DateInternalDialog(this);
            mPeriodDialog.setListener((startDate, endDate) -> {
                try {
                    // The input pattern accepts fields that are not zero-padded, while the output
                    // keeps only the date part, zero-padded: month 3 and day 5 become 03 and 05,
                    // and the time is dropped.
                    DateTimeFormatter inFormatter = DateTimeFormatter.ofPattern("yyyy-M-d H:m:s");
                    DateTimeFormatter outFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                    LocalDateTime startTime = LocalDateTime.parse(startDate, inFormatter);
                    mStartDate = startTime.toLocalDate().format(outFormatter);
                    LocalDateTime endTime = LocalDateTime.parse(endDate, inFormatter);
                    mEndDate = endTime.toLocalDate().format(outFormatter);
                    binding.tvSelectDate.setText(String.format("选择时间：%s 到 %s", mStartDate, mEndDate));
                    binding.llSelectDate.setVisibility(View.VISIBLE);
                    //从第一页重新加载
                    index = 0;
                    fetchDataFromDb(false);
                } catch (Exception e) {
                    LogUtils.error("点位查看时间", e);
                }
            });
        }
        mPeriodDialog.show();
    }

    /**
     * Runs after the location config request ends, whether it succeeded or failed, so it uses
     * whatever flag value is currently stored.
     */
    private void showLocationDialog() {
        if (mRxPermissions.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            initLocation();
        } else {
            String locationRequired = ConfigPrefs.getString("EquLocationRequired", null);
            // Without permission, the dialog is shown only when the stored flag is exactly "1"; a
            // missing or other value leaves the screen usable without location.
            if (!"1".equals(locationRequired)) {
                //无需弹框
                return;
            }
            if (mLocationPermDialog == null) {
                // The dialog is created once; refusing permission closes this screen, because
                // location is required in this configuration.
                mLocationPermDialog = new RequireLocationPermDialog(this, mRxPermissions, hasPermission -> {
                    if (hasPermission) {
                        initLocation();
                    } else {
                        finish();
                    }
                });
            }
            mLocationPermDialog.show();
        }
    }

    @SuppressLint("CheckResult")
    private void fetchDataFromDb(boolean isNeedLoading) {
        // Customer, project and current date are read once per call on the calling thread and
        // captured for the background query.
        String customerId = DeviceInfoUtils.getCustomerId(this);
        String projectId = DeviceInfoUtils.getProjectId(this);
        String currentDate = DateUtils.getCurrentDate();
        Observable.just(new MaintenanceEquipmentDao())
                .doOnSubscribe(disposable -> {
                    if (isNeedLoading) {
                        // doOnSubscribe runs on the IO thread chosen by subscribeOn below, so view
                        // changes must be posted to the UI thread.
                        runOnUiThread(() -> {
                            mScanBtn.setVisibility(View.GONE);
                            mLoadService.showCallback(LoadingCallback.class);
                        });
                    }
                })
                .map(dao -> dao.queryPage(customerId, projectId, currentDate, mSearchStr, mStartDate, mEndDate, index, mPageType == PAGE_DEVICE))
                .takeUntil(list -> {
                    // An empty page disables load-more. On a loading fetch it starts a download;
                    // otherwise page 0 shows the empty view.
                    if (ListUtils.isEmpty(list)) {
                        LogUtils.info("维保,没有查到本地数据");
                        binding.smartRefresh.setEnableLoadMore(false);
                        //没有本地数据,需要加载时开始下载
                        if (isNeedLoading) {
                            LogUtils.info("维保,开始下载");
                            startDownloadService();
                            runOnUiThread(() -> {
                                if (isFromTodo) {
                                    showMessage("正在同步数据，请稍后");
                                }
                            });
                            return false;
                        } else {
                            if (index == 0) {
                                //第一页的置空
                                runOnUiThread(() -> mLoadService.showCallback(EmptyCallback.class));
                            }
                            return true;
                        }
                    } else {
                        //有数据,检查是否分页结束
                        if (ListUtils.safeSize(list) < 15) {
                            hasMoreData = false;
                        } else {
                            hasMoreData = true;
                        }
                        return true;
                    }
                })
                .map(rawList -> {
                    List<MaintenanceListBean> list = new ArrayList<>();
                    // In device view each equipment is one row grouped by its type name. In task
                    // view each task of an equipment becomes its own row grouped by equipment
                    // name, so equipments with 3 and 0 tasks yield 3 rows.
                    if (mPageType == PAGE_DEVICE) {
                        for (MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity equipmentEntity : rawList) {
                            MaintenanceListBean rowData = new MaintenanceListBean();
                            rowData.sectionName = equipmentEntity.equTypeName;
                            rowData.equNum = equipmentEntity.equNumber;
                            rowData.equName = equipmentEntity.equName;
                            rowData.equLocation = equipmentEntity.installAddress;
                            rowData.level = equipmentEntity.level;
                            rowData.allTaskCount = equipmentEntity.allTaskCount;
                            rowData.submitCount = equipmentEntity.submitCount;
                            rowData.overdueTaskCount = equipmentEntity.overdueTaskCount;
                            // Each row keeps the source equipment entity, because the item click
                            // handler opens details from it.
                            rowData.equEntity = equipmentEntity;
                            list.add(rowData);
                        }
                    } else {
                        for (MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity equipmentEntity : rawList) {
                            if (!ListUtils.isEmpty(equipmentEntity.taskList)) {
                                for (MaintenanceProjectEntity task : equipmentEntity.taskList) {
                                    MaintenanceListBean rowData = new MaintenanceListBean();
                                    rowData.sectionName = equipmentEntity.equName;
                                    rowData.equNum = equipmentEntity.equNumber;
                                    rowData.equName = equipmentEntity.equName;
                                    rowData.equLocation = equipmentEntity.installAddress;
                                    rowData.level = equipmentEntity.level;
                                    rowData.equComponentName = task.equPartName;
                                    rowData.allTaskCount = equipmentEntity.allTaskCount;
                                    rowData.submitCount = equipmentEntity.submitCount;
                                    rowData.overdueTaskCount = equipmentEntity.overdueTaskCount;
                                    rowData.overdueDay = task.overDay;
                                    rowData.isSaved = task.isSaved;
                                    rowData.maintenanceTime = task.workTimeRange;
                                    rowData.equEntity = equipmentEntity;
                                    list.add(rowData);
                                }
                            }
                        }
                    }
                    return list;
                })
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (isNeedLoading) {
                        mLoadService.showSuccess();
                        mScanBtn.setVisibility(View.VISIBLE);
                    }
                    binding.smartRefresh.finishRefresh();
                    if (hasMoreData) {
                        binding.smartRefresh.finishLoadMore();
                    } else {
                        binding.smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                })
                .subscribe(
                        equipmentListBeans -> {
                            // Page 0 replaces the adapter contents; any later page is appended
                            // after the rows already shown.
                            if (index == 0) {
                                //第一页,替换数据
                                mAdapter.setNewData(equipmentListBeans);
                            } else {
                                //增加
                                mAdapter.addData(equipmentListBeans);
                            }
                        },
                        throwable -> LogUtils.error("维保数据加载", throwable)
                );
    }

    /**
     * The server time check runs first, and the download work is queued only from its callback.
     */
    private void startDownloadService() {
        TimeCalibrationUtils.checkServerTime(this, () ->
                EquMainDownloadService.enqueueWork(this, new Intent()));
    }

    @Override
    public View getContainerView() {
        return binding.smartRefresh;
    }

    @Override
    public void initBundleData() {
        super.initBundleData();
        // The permission helper is created here because showLocationDialog and the scan button
        // depend on it.
        mRxPermissions = new PermissionRequester(this);
        // Registered here and unregistered in onDestroy; the sticky RankRecord subscription
        // depends on this registration.
        EventBus.getDefault().register(this);
        // The last view chosen with the exchange button is restored, defaulting to the device
        // view.
        mPageType = ConfigPrefs.getInt("maintenanceView", PAGE_DEVICE);
    }

    @Override
    public void initData() {
        // The first load shows the loading overlay and, if the local database has nothing, starts
        // the download.
        fetchDataFromDb(true);
        //来自待办,直接打开扫码
        if (getIntent() != null && getIntent().getBooleanExtra(KEY_TO_SCAN, false)) {
            // isFromTodo must be set before the simulated click so that a cancelled scan in
            // onActivityResult closes this screen.
            isFromTodo = true;
            // callOnClick relies on mScanBtn having been assigned and given its click listener;
            // without them this line would fail or do nothing.
            mScanBtn.callOnClick();
        }
        RetrofitManager.getService()
                .getEquLocationConfig()
                .compose(RxTransformers.ioMainObservableTransformer())
                .doFinally(this::showLocationDialog)
                .subscribe(new BaseObserver<EquLocationConfigBean>() {
                    @Override
                    public void onSuccess(EquLocationConfigBean equLocationConfigBean) {
                        if (equLocationConfigBean != null) {
                            // Stores the server's flag, which showLocationDialog reads to decide
                            // whether location permission must be requested.
                            ConfigPrefs.putString("EquLocationRequired", equLocationConfigBean.showEquipmentMaintenanceAbnormal);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Failures only get the base handling; the previously stored flag stays in
                        // effect for showLocationDialog.
                        super.onFailure(code, message);
                    }
                });
    }

    @Override
    public void initListener() {
        //监听同步广播,刷新数据
        IntentFilter intentFilter = new IntentFilter("cn.dns.intent.action.bookshelf.upload.update");
        // Paired with unregisterReceiver in onDestroy; the receiver reloads the list when a data
        // download reports completion.
        registerReceiver(mSubmitReceiver, intentFilter);

        //设置列表
        binding.rvMaintenanceTask.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MaintenanceTaskRvAdapter();
        // The adapter is told the current view type before any data arrives so rows are bound in
        // the matching layout.
        mAdapter.setPageType(mPageType);
        mAdapter.bindToRecyclerView(binding.rvMaintenanceTask);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping a row opens anything only when the no-QR-code maintenance role flag is set;
            // otherwise clicks are ignored and signing goes through scanning.
            if (ConfigPrefs.getBoolean("isNoQrCodeMaiRole", false)) {
                MaintenanceListBean item = mAdapter.getData().get(position);
                if (item.equEntity != null) {
                    // The map activity may take over the flow; the detail screen opens directly
                    // only when it does not. Mode 1 here marks a list click, while scans pass 0.
                    boolean interceptShow = EquSignMapActivity.interceptShow(this, item.equEntity, null, null, mAddress, 1);
                    if (!interceptShow) {
                        EquMaintenanceDetailActivity.show(this, item.equEntity, null,null, mAddress, 1,null);
                    }
                }
            }
        });
        //排序弹框
        binding.ivSort.setOnClickListener(v -> {
            // The sort popup is created once; a sort change reloads from the first page without
            // the overlay.
            if (mSortPopup == null) {
                mSortPopup = new EquSortPopup(this);
                mSortPopup.setOnSortChangedListener(() -> {
                    index = 0;
                    fetchDataFromDb(false);
                });
                mSortPopup.setPopupGravity(Gravity.RIGHT | Gravity.BOTTOM);
            }
            mSortPopup.showPopupWindow(binding.commonToolbar);
        });
        //刷新
        binding.smartRefresh.setOnRefreshListener(refresh -> {
            // Pull-to-refresh reloads page 0 with the loading overlay, so an empty database also
            // triggers a download here.
            index = 0;
            fetchDataFromDb(true);
        });
        binding.smartRefresh.setOnLoadMoreListener(refresh -> {
            // Load-more advances the page index before fetching; the new page is appended because
            // index is no longer 0.
            index += 1;
            fetchDataFromDb(false);
        });
        NFCUtils.getInstance().setType(1003).register(this);
        //蓝牙页面
        binding.btnBluetooth.setOnClickListener(v -> {
            EquMainBLEActivity.start(this);
        });
        binding.tvBatchOperation.setOnClickListener(v -> {
            // The batch popup is created once; its download action reuses the same time-checked
            // download as an empty first load.
            if (mBatchPopup == null) {
                mBatchPopup = new BatchPopup(this);
                mBatchPopup.setOnDownloadListener(this::startDownloadService);
                mBatchPopup.setOnUploadListener(() -> EquMainUploadActivity.show(this));
            }
            mBatchPopup.showPopupWindow(v);
        });
        binding.ivExchangeView.setOnClickListener(v -> {
            String content = mPageType == PAGE_DEVICE ? "是否要切换到任务视图？" : "是否要切换到设备视图？";
            new ConfirmDialog.Builder().setContent(content)
                    .setConfirmListener(() -> {
                        //设置页面类型
                        index = 0;
                        // The view type is toggled, saved for the next launch and passed to the
                        // adapter before the reload, so page 0 is rebuilt in the new layout.
                        mPageType = mPageType == PAGE_DEVICE ? PAGE_TASK : PAGE_DEVICE;
                        ConfigPrefs.putInt("maintenanceView", mPageType);
                        mAdapter.setPageType(mPageType);
                        fetchDataFromDb(true);
                    })
                    .build(this).show();
        });
        // Scanning is allowed only after the server time check passes, and then goes through the
        // scan permission request.
        mScanBtn.setOnClickListener(v -> TimeCalibrationUtils.checkServerTime(this, () ->
                EquipmentQueryHelper.requestScanPermissions(mRxPermissions, this, true)
        ));
        binding.ivSelectTime.setOnClickListener(v -> {
            showDatePicker();
        });
        binding.tvClearDate.setOnClickListener(v -> {
            // Clearing both dates removes the date filter from later queries, hides the range bar
            // and reloads the first page.
            mStartDate = null;
            mEndDate = null;
            binding.llSelectDate.setVisibility(View.GONE);
            index = 0;
            fetchDataFromDb(false);
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.green));
        // mScanBtn must be assigned before fetchDataFromDb or initListener touches it.
        mScanBtn = binding.btnScan;
        initSearchBar();
        setTitle(R.string.maintenance_equipment_title);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK goes to the else branch, which only acts when the screen was
        // opened from a to-do.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 23:
                    // Request 23 carries the scanned text in "code" and the captured image path in
                    // "imgPath".
                    String result = data.getStringExtra("code");
                    String imagePath = data.getStringExtra("imgPath");
                    // URL codes are reduced to the equipment id when one can be extracted;
                    // otherwise the full URL is used as the lookup key.
                    if (result.startsWith("http")) {
                        //获取纯equId
                        String equId = ScanCodeUtils.getEquIdFromUrl(result);
                        if (!TextUtils.isEmpty(equId)) {
                            result = equId;
                        }
                    }
                    EquipmentQueryHelper helper = new EquipmentQueryHelper();
                    TodayEquipmentEntity todayEquipmentEntity = new TodayEquipmentEntity();
                    todayEquipmentEntity.maintenanceTodayEntity = EquipmentQueryHelper.queryMaintenanceEquipment(this, result);
                    // A result with an equipment id means the code matched a single equipment;
                    // otherwise the code is looked up as a group.
                    if (!TextUtils.isEmpty(todayEquipmentEntity.maintenanceTodayEntity.equId)) {
                        //判断是否允许扫码
                        String signMethod = todayEquipmentEntity.maintenanceTodayEntity.signMethod;
                        // Sign method "0" blocks QR signing entirely for this equipment.
                        if ("0".equals(signMethod)) {
                            //不允许二维码扫码
                            showMessage("该设备不允许扫码签到");
                            return;
                        }
                        // Sign method "2" means NFC only: with NFC enabled the scan is refused.
                        // With NFC disabled, scanning is allowed only when the
                        // "isEqcCanScanForSignWithoutNFC" preference is set.
                        if ("2".equals(signMethod)) {
                            //只允许nfc
                            if (NFCUtils.getInstance().isEnable()) {
                                showMessage("该设备只允许NFC签到");
                                return;
                            } else {
                                if (!ConfigPrefs.getBoolean("isEqcCanScanForSignWithoutNFC", false)) {
                                    showMessage("该设备只允许NFC签到");
                                    return;
                                }
                            }
                        }
                        // Mode 0 marks a scan-based entry, and the captured image path is passed
                        // on, unlike the list click, which passes null.
                        boolean interceptShow = EquSignMapActivity.interceptShow(this, todayEquipmentEntity.maintenanceTodayEntity, null, imagePath, mAddress,0);
                        if (!interceptShow) {
                            EquMaintenanceDetailActivity.show(this, todayEquipmentEntity.maintenanceTodayEntity,null, imagePath, mAddress, 0,null);
                        }
                    } else {
                        // When the code matches several equipments, the group screen shows them;
                        // no match gives an error message.
                        todayEquipmentEntity.maintenanceEquipmentEntities = helper.queryMaintenanceEquipments(this, result);
                        if (!ListUtils.isEmpty(todayEquipmentEntity.maintenanceEquipmentEntities)) {
                            //多个结果展示
                            ScanGroupActivity.show(this, result, imagePath, mAddress,1);
                        } else {
                            showMessage("无法识别二维码");
                        }
                    }
                    break;
                case 24:
                // Results for requests 24 and 38 only reload the current index quietly, so changes
                // made on those screens appear in the list.
                case 38:
                    fetchDataFromDb(false);
                    break;
                default:
                    break;
            }
        } else {
            //从待办过来的，扫码取消了
            if (isFromTodo) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and EventBus subscriber registered in initListener and
        // initBundleData.
        unregisterReceiver(mSubmitReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery means a RankRecord posted before this activity registered is still received
     * once, on the main thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(RankRecord rankRecord) {
        // The sticky event is removed right away so the same record is not delivered again to a
        // later subscriber.
        EventBus.getDefault().removeStickyEvent(rankRecord);
        // Rank 1 shows the loading overlay; rank 2 hides it, shows the scan button and reloads;
        // rank 3 shows the record's caption as an error view. Other values are ignored.
        switch (rankRecord.rank) {
            case 1:
                mLoadService.showCallback(LoadingCallback.class);
                break;
            case 2:
                mLoadService.showSuccess();
                mScanBtn.setVisibility(View.VISIBLE);
                fetchDataFromDb(false);
                break;
            case 3:
                showErrorMsgView(rankRecord.caption, true);
                break;
            default:
                break;
        }
    }

    @Override
    public ActivityEquMaintenanceTaskBinding createBinding() {
        return ActivityEquMaintenanceTaskBinding.inflate(getLayoutInflater());
    }
}
