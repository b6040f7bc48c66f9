/*
 * Runs the equipment inspection screen. It shows a pending list and a finished list of today's
 * equipment in two InspectionFragment pages, kept in step with a radio group, and offers search,
 * sorting, bulk download, Bluetooth and QR sign-in. On start it reads today's list from the local
 * database off the main thread. If that list is empty it starts the download service and leaves
 * the loading view up until a ClassRecord event with count 2 or 3 arrives. A config request
 * decides, through a stored preference, whether location permission is required, and the resulting
 * address is passed to the sign-in and detail screens. Scan results return through
 * onActivityResult, where they are matched to equipment and checked against its sign method before
 * the detail screen opens.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import schedulers.IoSchedulers;

import bus.EventBusHelper;

import com.baidu.location.BDLocation;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.LoadingCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityEquPatrolTaskBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.equ_patrol.bean.EquLocationConfigBean;
import com.dornemex.re.housekeeper.improve.equ_patrol.service.EquPatrolDownloadService;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.fragment.InspectionFragment;
import com.dornemex.re.housekeeper.improve.nfc.fun.NFCUtils;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.ScanGroupActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.improve.utils.ScanCodeUtils;
import com.dornemex.re.housekeeper.improve.utils.TimeCalibrationUtils;
import com.dornemex.re.housekeeper.model.TodayEquipmentEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.EquipmentQueryHelper;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.CheckRoomSelectionPopupView;
import com.dornemex.re.housekeeper.widget.dialog.EquSortPopup;
import com.dornemex.re.housekeeper.widget.dialog.RequireLocationPermDialog;

import app.device.AndroidUtils;

import app.dao.InspectionEquipmentDao;

import app.bean.ClassRecord;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import log.LogUtils;

import io.reactivex.Observable;

import mainthread.MainSchedulers;

import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionRequester;

import app.ui.Starter;

import app.rx.RxTransformers;

/**
 * 巡检设备主界面
 */
public class EquPatrolTaskActivity extends BaseActivity<Starter, ActivityEquPatrolTaskBinding> {
    /**
     * Intent extra that, when true, makes initData press the scan button at once and marks the
     * launch as coming from the to-do flow.
     */
    public static final String KEY_TO_SCAN = "isToScan";

    /**
     * Index 0 is the pending page and index 1 the finished page; the pager adapter, the
     * radio-group listener and the page listener all rely on this order.
     */
    private ArrayList<InspectionFragment> mFragments;

    private PermissionRequester mRxPermissions;

    /**
     * Built in initLocation; stays null until a location arrives and is passed as is to the
     * sign-in and detail screens.
     */
    private String mAddress;

    /**
     * Created on the first tap of the sort icon and reused afterwards.
     */
    private EquSortPopup mSortPopup;

    private View mToolbar;

    private View mSearchBar;

    private View mBottomToolbar;

    private View mScanBtn;

    private View mBtnSearch;

    /**
     * Built once and reused each time showLocationDialog needs it.
     */
    private RequireLocationPermDialog mLocationPermDialog;

    /**
     * True only when launched with KEY_TO_SCAN; then a cancelled scan result closes the screen,
     * and an empty database shows a syncing message.
     */
    private boolean isFromTodo;

    @Override
    public ActivityEquPatrolTaskBinding createBinding() {
        return ActivityEquPatrolTaskBinding.inflate(getLayoutInflater());
    }

    /**
     * 安全管理
     */
    private boolean mIsSafeInspection;

    /**
     * Opens the normal inspection screen with no extras, so mIsSafeInspection stays false and no
     * scan starts.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, EquPatrolTaskActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen and starts a scan immediately through KEY_TO_SCAN.
     */
    public static void showScan(Context context) {
        Intent intent = new Intent(context, EquPatrolTaskActivity.class);
        intent.putExtra(KEY_TO_SCAN, true);
        context.startActivity(intent);
    }

    @Override
    public void initBundleData() {

        // The safety-management flag selects the title and is passed to the fragments, the
        // database query, the download service and the detail screen, so it must be read before
        // initView builds the fragments.
        if (getIntent() != null) {
            mIsSafeInspection = getIntent().getBooleanExtra("KEY_SAFE_INSPECTION", false);
        }
        mRxPermissions = new PermissionRequester(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        fetchDataFromDb(false);

        if (getIntent() != null && getIntent().getBooleanExtra(KEY_TO_SCAN, false)) {
            isFromTodo = true;
            // Relies on initView having assigned mScanBtn; the click runs the same server-time
            // check and permission request as a user tap.
            mScanBtn.callOnClick();
        }

        // doFinally calls showLocationDialog after both success and failure, so on failure the
        // decision uses whatever EquLocationRequired value was stored earlier, or none.
        RetrofitManager.getService().getEquLocationConfig()
                .compose(RxTransformers.ioMainObservableTransformer())
                .doFinally(this::showLocationDialog)
                .subscribe(new BaseObserver<EquLocationConfigBean>() {
                    @Override
                    public void onSuccess(EquLocationConfigBean data) {
                        if (data != null) {
                            // Stored as a string; showLocationDialog treats only "1" as requiring
                            // location permission.
                            ConfigPrefs.putString("EquLocationRequired", data.showEquipmentMaintenanceAbnormal);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });
    }

    @Override
    public void initListener() {
        // Needed for the ClassRecord events handled in onEvent; onDestroy unregisters.
        EventBusHelper.getInstance().register(this);

        findViewById(R.id.iv_sort).setOnClickListener(v -> {
            if (mSortPopup == null) {
                mSortPopup = new EquSortPopup(EquPatrolTaskActivity.this);
                // Any sort change reloads the page currently shown, not only the pending one.
                mSortPopup.setOnSortChangedListener(
                        () -> EquPatrolTaskActivity.this.resetInspectingData());

                mSortPopup.setPopupGravity(Gravity.RIGHT | Gravity.BOTTOM);
            }

            mSortPopup.showPopupWindow(mToolbar);
        });

        NFCUtils.getInstance().setType(1002).register(this);
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.common_toolbar);
        initTitleButtonBar();
        initSearchBar();
        initDownloadAllBtn();
        mBottomToolbar = findViewById(R.id.bottom_toolbar);
        mRgInspection = findViewById(R.id.rg_inspection);

        mScanBtn = findViewById(R.id.btn_scan);
        // Scan permissions are requested only inside the callback of the server-time check.
        mScanBtn.setOnClickListener(v -> {
            TimeCalibrationUtils.checkServerTime(this, () ->
                    EquipmentQueryHelper.requestScanPermissions(mRxPermissions,
                            EquPatrolTaskActivity.this, true));
        });


        View bluetoothBtn = findViewById(R.id.btn_bluetooth);
        bluetoothBtn.setOnClickListener(view -> {
            EquPatrolBLEActivity.start(EquPatrolTaskActivity.this, mIsSafeInspection);
        });

        // Selecting a radio button moves the pager; the search icon is shown only on the pending
        // page.
        mRgInspection.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_inspecting:
                    if (mBtnSearch != null) {
                        mBtnSearch.setVisibility(View.VISIBLE);
                    }
                    mVpInspection.setCurrentItem(0);
                    break;
                case R.id.rb_inspected:
                    if (mBtnSearch != null) {
                        mBtnSearch.setVisibility(View.GONE);
                    }
                    mVpInspection.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        });

        mVpInspection = findViewById(R.id.vp_inspection);
        mFragments = new ArrayList<>();
        // The order in which the two pages are added must match the radio-button mapping; both
        // pages receive the same safety flag.
        mFragments.add(InspectionFragment.newInstance(InspectionFragment.PAGE_INSPECTING, mIsSafeInspection, null));
        mFragments.add(InspectionFragment.newInstance(InspectionFragment.PAGE_INSPECTED, mIsSafeInspection, null));

        mVpInspection.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }
        });
        // Swiping checks the matching radio button, so the two controls stay in step in both
        // directions.
        mVpInspection.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int pos) {
                if (pos == 0) {
                    mRgInspection.check(R.id.rb_inspecting);
                } else if (pos == 1) {
                    mRgInspection.check(R.id.rb_inspected);
                }
            }
        });
        // Checking the pending button fires the listener above, which shows the search icon and
        // selects page 0.
        mRgInspection.check(R.id.rb_inspecting);
    }

    private void initTitleButtonBar() {
        View btnLeft = findViewById(R.id.btn_back);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(v -> EquPatrolTaskActivity.this.finish());

        TextView tvTitle = findViewById(R.id.tv_title);
        // Reads mIsSafeInspection, so initBundleData must have run first.
        if (mIsSafeInspection) {
            tvTitle.setText("安全管理");
        } else {
            tvTitle.setText(getString(R.string.inspection_equipment_title));
        }
    }

    private void initDownloadAllBtn() {
        Button btnRight = findViewById(R.id.btn_right);
        btnRight.setBackgroundResource(R.drawable.corners_green_stroke_bg);
        btnRight.setText(R.string.deal_all_hint);
        btnRight.setTextColor(getResources().getColor(R.color.green));
        btnRight.setOnClickListener(v -> {
            CheckRoomSelectionPopupView popupView = new CheckRoomSelectionPopupView(this, mIsSafeInspection);
            popupView.showAsDropDown(v);
        });
        btnRight.setVisibility(View.VISIBLE);
    }

    /**
     * Package-private so SearchTextWatcher can post its delayed work on this view.
     */
    EditText mEtSearch;

    private void initSearchBar() {
        mSearchBar = findViewById(R.id.search_bar);
        mEtSearch = findViewById(R.id.et_check_room_fuzzy);
        mEtSearch.setHint("请输入位置、设备名称或编码、巡检周期搜索");
        mEtSearch.addTextChangedListener(new SearchTextWatcher(this));

        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Clearing the text also fires SearchTextWatcher, which resets the list again after
            // 300 ms.
            mEtSearch.setText("");
            mSearchBar.setVisibility(View.GONE);
            resetInspectingData();

            AndroidUtils.hideKeyboard(mEtSearch);
        });

        mBtnSearch = findViewById(R.id.iv_search);
        // Search first switches to the pending page, the only page that shows the search icon.
        mBtnSearch.setOnClickListener(v -> {
            mRgInspection.check(R.id.rb_inspecting);
            mSearchBar.setVisibility(View.VISIBLE);
        });
    }

    private RadioGroup mRgInspection;

    private ViewPager mVpInspection;

    /**
     * Package-private for SearchTextWatcher; acts on whichever fragment the pager currently shows.
     */
    final void resetInspectingData() {
        InspectionFragment fragment = mFragments.get(mVpInspection.getCurrentItem());
        if (fragment != null) {
            fragment.resetData();
        }
    }

    /**
     * Sends the keyword to the currently shown fragment; SearchTextWatcher calls it only with
     * non-empty text, trimmed.
     */
    final void searchInspectingList(final String keyWord) {
        InspectionFragment fragment = mFragments.get(mVpInspection.getCurrentItem());
        if (fragment != null) {
            fragment.search(keyWord);
        }
    }

    private void initLocation() {
        LocationUtils.getInstance().init(this, new LocationUtils.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                super.onReceiveLocation(bdLocation);
                if (bdLocation != null) {
                    String newAddress = bdLocation.getAddress().address;
                    String locationDescribe = bdLocation.getLocationDescribe();
                    // Appends the location description only when it is non-empty, with no
                    // separator: address "A" with description "B" gives "AB", and an empty
                    // description leaves just "A".
                    mAddress = !TextUtils.isEmpty(locationDescribe) ? newAddress + locationDescribe : newAddress;
                }
            }
        });
    }

    private void showLocationDialog() {
        // Once fine location is granted, tracking starts without any dialog, whatever the config
        // says.
        if (mRxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            initLocation();
            return;
        }
        // Without the permission, the dialog appears only when the stored value is "1"; otherwise
        // location never starts and mAddress stays null.
        if (!"1".equals(ConfigPrefs.getString("EquLocationRequired", null))) {
            return;
        }
        if (mLocationPermDialog == null) {
            mLocationPermDialog = new RequireLocationPermDialog(this, mRxPermissions, granted -> {
                // Refusing the permission closes the screen, so location is mandatory when the
                // config requires it.
                if (!granted) {
                    EquPatrolTaskActivity.this.finish();
                    return;
                }
                initLocation();
            });
        }
        mLocationPermDialog.show();
    }

    @Override
    public View getContainerView() {
        return findViewById(R.id.container);
    }

    @SuppressLint("CheckResult")
    private void fetchDataFromDb(boolean isDownLoading) {
        String customerId = DeviceInfoUtils.getCustomerId(EquPatrolTaskActivity.this);
        String projectId = DeviceInfoUtils.getProjectId(EquPatrolTaskActivity.this);
        String today = DateUtils.getCurrentDate();
        // doOnSubscribe runs on the subscribing thread, here the main thread, so it can hide the
        // bar and the radio group and show loading before the IO work starts.
        Observable.just(new InspectionEquipmentDao())
                .subscribeOn(IoSchedulers.io())
                .doOnSubscribe(disposable -> {
                    mBottomToolbar.setVisibility(View.GONE);
                    mRgInspection.setVisibility(View.GONE);
                    mLoadService.showCallback(LoadingCallback.class);
                }).map(dao -> {
                    // Runs on the IO thread, as does the predicate below, which is why its view
                    // updates go through runOnUiThread.
                    return dao.queryEquipmentList(customerId, projectId, today, 50L, mIsSafeInspection);

                }).takeUntil(inspectionEquipmentEntities -> {
                    // Only one list is emitted. If it is empty and no download is under way, the
                    // code starts the download service, keeps the loading view and returns false.
                    // Any other case shows the content.
                    if (ListUtils.isEmpty(inspectionEquipmentEntities)) {
                        LogUtils.log("巡检,没有查到本地数据");
                        if (!isDownLoading) {
                            LogUtils.log("巡检,开始下载");
                            startDownloadService();
                            runOnUiThread(() -> {
                                if (isFromTodo) {
                                    showMessage("正在同步数据，请稍后");
                                }
                            });
                            // Loading stays visible until onEvent receives a ClassRecord with
                            // count 2 or 3.
                            return false;
                        }
                    }
                    runOnUiThread(() -> {
                        mLoadService.showSuccess();
                        mBottomToolbar.setVisibility(View.VISIBLE);
                        mRgInspection.setVisibility(View.VISIBLE);
                    });
                    return true;
                })
                .compose(RxUtils.bindUntilDestroy(this))
                .observeOn(MainSchedulers.main())
                .subscribe();

    }

    @Override
    public Starter getPresenter() {
        return null;
    }


    private void startDownloadService() {
        // The service is enqueued only inside the server-time check callback.
        TimeCalibrationUtils.checkServerTime(this, () -> {
            Intent intent = new Intent();
            intent.putExtra("KEY_SAFE_INSPECTION", mIsSafeInspection);

            EquPatrolDownloadService.enqueueWork(EquPatrolTaskActivity.this, intent);
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A result with request code 23 carries the scanned text in "code" and an image path
            // in "imgPath".
            if (requestCode == 23) {
                String code = data.getStringExtra("code");
                String imgPath = data.getStringExtra("imgPath");
                // For URL codes the equipment id is extracted; if none is found, the full URL is
                // kept as the lookup code.
                if (code.startsWith("http")) {
                    // code为url格式时，取其中的设备id值
                    String equId = ScanCodeUtils.getEquIdFromUrl(code);
                    if (!TextUtils.isEmpty(equId)) {
                        code = equId;
                    }
                }
                EquipmentQueryHelper helper = new EquipmentQueryHelper();
                TodayEquipmentEntity todayEquipmentEntity = new TodayEquipmentEntity();

                todayEquipmentEntity.inspectionTodayEntity = helper.queryInspectionEquipment(this, code, mIsSafeInspection);
                // An empty id means no single equipment matched today, so the code is tried as a
                // group code: any match opens ScanGroupActivity, otherwise the code is reported as
                // unrecognised.
                if (TextUtils.isEmpty(todayEquipmentEntity.inspectionTodayEntity.id)) {
                    todayEquipmentEntity.inspectionEquipmentEntities = helper.queryInspectionEquipments(this, code);
                    if (!ListUtils.isEmpty(todayEquipmentEntity.inspectionEquipmentEntities)) {
                        ScanGroupActivity.show(this, code, imgPath, mAddress, 0);
                    } else {
                        showMessage("无法识别二维码");
                    }
                    return;

                } else {

                    // Sign method "0" refuses scan sign-in outright.
                    if ("0".equals(todayEquipmentEntity.inspectionTodayEntity.signMethod)) {
                        showMessage("该设备不允许扫码签到");
                        return;
                    }

                    // Sign method "2" means NFC only. With NFC enabled the scan is refused; with
                    // NFC off it passes only if the isEqcCanScanForSignWithoutNFC preference is
                    // true. Other values fall through.
                    if ("2".equals(todayEquipmentEntity.inspectionTodayEntity.signMethod)) {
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
                }


                // The detail screen opens directly, with sign type 0, only when interceptShow
                // returns false.
                if (!EquSignMapActivity.interceptShow(this, todayEquipmentEntity.inspectionTodayEntity, null, imgPath, mAddress, 0))
                    doEquPatrolTask(todayEquipmentEntity.inspectionTodayEntity.name, todayEquipmentEntity.inspectionTodayEntity.id, null, imgPath, 0);
            } else if (requestCode == 24) {
                // An OK result from the detail screen (request 24) or from request 38 posts
                // ClassRecord count 2, which onEvent uses to show the content.
                ClassRecord classRecord = new ClassRecord();
                classRecord.count = 2;
                EventBusHelper.getInstance().post(classRecord);
            } else if (requestCode == 38) {
                ClassRecord classRecord = new ClassRecord();
                classRecord.count = 2;
                EventBusHelper.getInstance().post(classRecord);
            }
        } else {
            // Any non-OK result ends the screen when it was opened straight into scanning.
            if (isFromTodo) {
                finish();
            }
        }
    }

    /**
     * Uses request code 24, so an OK result from the detail screen posts the ClassRecord handled
     * in onEvent.
     */
    public void doEquPatrolTask(String equName, String equID, String currentID, String imgPath, int signStyle) {
        Intent intent = new Intent(this, EquPatrolDetailActivity.class);
        intent.putExtra("title", equName);
        intent.putExtra("equID", equID);
        intent.putExtra("imgPath", imgPath);
        intent.putExtra("address", mAddress);
        intent.putExtra("currentID", currentID);
        intent.putExtra("KEY_SAFE_INSPECTION", mIsSafeInspection);
        intent.putExtra("sign_type", signStyle);
        startActivityForResult(intent, 24);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Sticky, so an event posted before registration is still delivered; removing it at once stops
     * it being delivered again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClassRecord classRecord) {
        EventBusHelper.getInstance().removeStickyEvent(classRecord);
        // Only counts 2 and 3 end the loading state; other counts are ignored here.
        if (classRecord.count == 2 || classRecord.count == 3) {
            mLoadService.showSuccess();
            mBottomToolbar.setVisibility(View.VISIBLE);
            mRgInspection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the same path as the automatic download, including the server-time check.
     */
    public void downloadAll() {
        startDownloadService();
    }
}
