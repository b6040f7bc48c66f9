/*
 * Runs the daily patrol screen. It reads today's patrol lines from the local database on an IO
 * thread, splits them into a pending tab and a finished tab, and lets the guard sign in at a point
 * by scanning a code, by a pointID passed in an intent, or by detecting a listed beacon. Every one
 * of these paths goes through signByPointID, which finds the point in a line whose time window
 * contains the current time and checks the order and photo rules. It then hands off to signIn and
 * updateDbData, which change the shared entities in mData in place, save them and store a submit
 * record. mData is the in-memory copy that loading, signing, the record dialog and
 * onActivityResult all read and change, while mUUIDList collects the beacon addresses of running
 * lines before initBlueTooth starts scanning.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import beacon.BeaconManager;

import ble.BleManager;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityPatrolBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.nfc.fun.NFCUtils;
import com.dornemex.re.housekeeper.improve.patrol.bean.FeedbackBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.LocationConfigBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.LocationIntervalConfigBean;
import com.dornemex.re.housekeeper.improve.patrol.service.PatrolDownloadService;
import com.dornemex.re.housekeeper.improve.patrol.service.UploadGpsService;
import com.dornemex.re.housekeeper.improve.patrol.view.adapter.RouteRvAdapter;
import com.dornemex.re.housekeeper.improve.patrol.view.fragment.RouteListFragment;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.improve.utils.StepCounterUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.DealPatrolSubmitEntity;
import com.dornemex.re.housekeeper.model.PatrolTaskEntity;
import com.dornemex.re.housekeeper.model.PatrolTaskLineEntity;
import com.dornemex.re.housekeeper.ui.AddPatrolTaskRecordActivity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.EquipmentQueryHelper;
import com.dornemex.re.housekeeper.utils.FeedbackPlayer;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.TimeDiffUtils;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.widget.dialog.BatchPopup;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.dornemex.re.housekeeper.widget.dialog.PatrolRecordDialog;
import com.dornemex.re.housekeeper.widget.dialog.PatrolSignInDialog;
import com.dornemex.re.housekeeper.widget.dialog.RequireLocationPermDialog;

import app.dao.DealPatrolSubmitDao;
import app.dao.PatrolTaskDao;
import app.dao.PatrolTaskLineDao;

import dialog.RequirementDialog;

import app.bean.SizedTextRecord;

import permission.PermissionRequester;

import io.reactivex.disposables.Disposable;

import location.CoordinateStore;

import log.LogUtils;

import io.reactivex.Observable;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.ui.Starter;

import app.rx.RxTransformers;

import statusbar.StatusBarUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * Hosts two RouteListFragment pages in a ViewPager and works without a presenter, since
 * getPresenter returns null; all loading and signing logic lives in this activity.
 */
public class PatrolActivity extends BaseActivity<Starter, ActivityPatrolBinding> {

    /**
     * Point ID from the launching intent. It is kept until the first loadData has filled mData,
     * then passed to signByPointID and cleared so it is used only once.
     */
    private String mCurrentPointID;

    /**
     * Decides what an empty local result means in loadData: while false it starts the download
     * service, and once set to true by an onEvent with size 2 it shows the empty view instead.
     */
    private boolean isFetchServiceData;

    private PermissionRequester mRxPermissions;
    private BatchPopup mBatchPopup;
    private List<RouteListFragment> mFragments;
    /**
     * Tab labels; index 0 is the pending page and index 1 the finished page, matching the order of
     * mFragments and the indexes loadData fills.
     */
    private CharSequence[] titles = new String[]{"待巡更", "已巡更"};

    /**
     * Submit record for the sign-in in progress. signByPointID creates it, signIn and updateDbData
     * fill it, and DealPatrolSubmitDao saves it, so it must be assigned before signIn runs.
     */
    private DealPatrolSubmitEntity mSubmitEntity;

    private RequireLocationPermDialog mLocationPermDialog;

    /**
     * Subscriptions created by signByPointID; onDestroy disposes all of them.
     */
    private List<Disposable> mDisposables = new LinkedList<>();

    private RequirementDialog mRequirementDialog;

    private PatrolRecordDialog mPatrolRecordDialog;

    private BeaconManager okBeaconManager;

    private BleManager mokBLEManager;

    private static final int REQ_UPLOAD = 1005;

    /**
     * Minimum gap in milliseconds between two accepted sign-ins, measured from mLExitLocTime in
     * signIn.
     */
    private static final long SIGN_IN_INTERVAL = 10 * 1000;
    private static final long mLDelayTime = 1000 * 5;
    private long mLExitTime = 0;
    /**
     * Time of the last accepted sign-in. It starts at 0, so the first sign-in always passes the
     * interval check.
     */
    private long mLExitLocTime;

    private PatrolSignInDialog mSignInDialog;

    /**
     * Lines loaded for mCurDate; the entities inside are shared with the fragments' lists and are
     * changed in place by sign-in and photo results.
     */
    private ArrayList<PatrolTaskLineEntity> mData;
    private View mHintContainer;
    private View mHintPbBLE;
    private TextView mHintTv;
    /**
     * Beacon addresses of points on running lines whose hasBlueTooth is "1". loadData appends to
     * it, and contains() only tests membership, so a repeated address does not change matching.
     */
    private ArrayList<String> mUUIDList = new ArrayList<>(); //蓝牙

    /**
     * Opens the screen with no point to sign.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, PatrolActivity.class));
    }

    /**
     * Opens the screen with a point ID, which initBundleData or onNewIntent picks up and signs in
     * once the data is available.
     */
    public static void start(Context context, String pointID) {
        Intent intent = new Intent(context, PatrolActivity.class);
        intent.putExtra("pointID", pointID);
        context.startActivity(intent);
    }

    private String mCurDate;
    private String mAddress;
    /**
     * Sound and vibration feedback; onResume configures it and updateDbData plays it for beacon
     * sign-ins.
     */
    FeedbackPlayer vibrateUtil = new FeedbackPlayer(this);

    /**
     * Returns true as soon as one point has status "2" or "4"; a null or empty list returns false.
     * Example: statuses [3, 2, 3] give true, [3, 3] give false.
     */
    private boolean hasSignedPoint(List<PatrolTaskEntity> dataList) {
        boolean hasSignedPoint = false;
        if (!ListUtils.isEmpty(dataList)) {
            for (PatrolTaskEntity entity : dataList) {
                if ("2".equals(entity.status) || "4".equals(entity.status)) {
                    hasSignedPoint = true;
                    break;
                }
            }
        }
        return hasSignedPoint;
    }

    /**
     * True only for a non-empty list in which every point has status "2" or "4" and isUploaded is
     * not 1. Example: [2, 4] with isUploaded 0 gives true, while [2, 1] or any point with
     * isUploaded 1 gives false, and an empty list gives false.
     */
    private boolean isAllSigned(List<PatrolTaskEntity> dataList) {
        boolean isAllSigned = false;
        if (!ListUtils.isEmpty(dataList)) {
            isAllSigned = true;
            for (PatrolTaskEntity entity : dataList) {
                if (!("2".equals(entity.status) || "4".equals(entity.status)) || entity.isUploaded == 1) {
                    isAllSigned = false;
                    break;
                }
            }
        }
        return isAllSigned;
    }

    /**
     * Membership test used by the beacon listener; an empty list always returns false.
     */
    private boolean contains(String pointUUID) {
        return !ListUtils.isEmpty(mUUIDList) && mUUIDList.contains(pointUUID);
    }

    /**
     * 过滤不在所有时段
     */
    private boolean filterAllTime(List<PatrolTaskLineEntity> planTaskLineEntities, String planDate) {
        // Returns true when no line's window contains the current time, which the scan button
        // treats as nothing to patrol now; a null or empty list also returns true. Example:
        // windows 08:00–09:00 and 14:00–15:00 at 10:30 give true, and at 08:45 give false.
        if (ListUtils.isEmpty(planTaskLineEntities)) {
            return true;
        }
        boolean isLocateAllTime = true;
        // Only the seconds field is zeroed; the sub-second part of now is kept.
        LocalDateTime now = LocalDateTime.now().withSecond(0);
        for (PatrolTaskLineEntity planTaskLineEntity : planTaskLineEntities) {
            // Start and end times must match DATE_TIME_FORMATTER, otherwise parse throws and the
            // caller's error path runs.
            LocalDateTime startTime = LocalDateTime.parse(planTaskLineEntity.startTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
            LocalDateTime endTime = LocalDateTime.parse(planTaskLineEntity.endTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
            if (inTimePeriod(now, startTime, endTime)) {
                isLocateAllTime = false;
                break;
            }
        }

        return isLocateAllTime;
    }

    /**
     * Both bounds are inclusive. Example: a window of 08:00–09:00 with now at 09:00 returns true.
     */
    private boolean inTimePeriod(LocalDateTime now, LocalDateTime start, LocalDateTime end) {
        return start.compareTo(now) <= 0 && end.compareTo(now) >= 0;
    }

    /**
     * 蓝牙初始化
     */
    private void initBlueTooth() {
        // Runs only when loadData has collected beacon addresses. It is called after each loadData
        // and from onResume, and each call replaces the scanner.
        if (!ListUtils.isEmpty(mUUIDList)) {
            if (mokBLEManager == null) {
                mokBLEManager = new BleManager(this);
            }
            // isEnabled is checked again after requestEnable; if Bluetooth is still off, the hint
            // switches from the scanning message to the ask-to-enable message.
            if (!mokBLEManager.isEnabled()) {
                mokBLEManager.requestEnable();
            }
            showBLEScanHint();
            if (!mokBLEManager.isEnabled()) {
                mHintContainer.setVisibility(View.VISIBLE);
                mHintPbBLE.setVisibility(View.GONE);
                mHintTv.setText("请先打开蓝牙,再进行签到!");
            }
            // Stops the previous scanner before creating a new one, so only the newest listener
            // keeps signing.
            stopScanBeacon();
            okBeaconManager = new BeaconManager(this);
            // Each detected beacon whose UUID is in mUUIDList triggers a Bluetooth sign-in.
            // Repeated detections are held back by the 10-second gate in signIn and by the status
            // check in signByPointID.
            okBeaconManager.setListener(beacon -> {
                if (beacon != null) {
                    String pointUUID = beacon.getUuid();
                    LogUtils.info(pointUUID);
                    if (contains(pointUUID)) {
                        mHintContainer.setVisibility(View.VISIBLE);
                        mHintTv.setText("已到达指定点位,请稍后!");
                        signByPointID(pointUUID, "", true);
                    }
                }
            });

            if (!okBeaconManager.isScanning()) {
                okBeaconManager.startScan();
            }
        }
    }

    private void initBluetoothView() {
        // The hint views must be bound here before initBlueTooth, showBLEScanHint or updateDbData
        // touch them; initView calls this early.
        mHintPbBLE = binding.pbPatrolBluetooth;
        mHintTv = binding.tvPatrolBluetoothTips;
        mHintContainer = binding.lytPatrolBluetoothStart;

    }

    /**
     * 获取所有巡更任务(过滤过期的,并且看能否立马签到)
     */
    @SuppressLint("CheckResult")
    private void loadData() {
        // Loads today's lines, then sorts each into the pending or finished list. Along the way it
        // changes ended lines in memory by marking missed points and appending a feedback row.
        // Finally it hands both lists to the fragments, starts beacon scanning and signs any
        // pending intent point.
        getAllPatrolTaskLineByPlanDate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(planTaskLineEntities -> {
                    mData = planTaskLineEntities;
                    if (!ListUtils.isEmpty(planTaskLineEntities)) {
                        // A non-empty result switches the load-state view to the content before
                        // the lists are built.
                        mLoadService.showSuccess();
                        ArrayList<MultiItemEntity> processedEntities = new ArrayList<>();
                        ArrayList<MultiItemEntity> signedEntities = new ArrayList<>();
                        LocalDateTime now = LocalDateTime.now().withSecond(0);
                        for (PatrolTaskLineEntity entity : planTaskLineEntities) {
                            LocalDateTime startTime = LocalDateTime.parse(entity.startTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
                            LocalDateTime endTime = LocalDateTime.parse(entity.endTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
                            //先处理超时的巡更
                            if (now.compareTo(endTime) > 0) { //当前时间大于结束时间(结束)
                                // For a line whose end time has passed, every point still at "1"
                                // is rewritten to "3" in memory; nothing in this method saves that
                                // change.
                                if (!ListUtils.isEmpty(entity.dataList)) {
                                    for (PatrolTaskEntity item : entity.dataList) {
                                        if ("1".equals(item.status)) {
                                            item.status = "3";
                                        }
                                    }
                                    // isError becomes true if any point is now "3", whether it was
                                    // rewritten just above or was already "3".
                                    boolean isError = false;
                                    for (PatrolTaskEntity item : entity.dataList) {
                                        if ("3".equals(item.status)) {
                                            isError = true;
                                            break;
                                        }
                                    }
                                    entity.isError = isError;
                                    if (isError) {
                                        // Anonymous subclass whose getItemType returns
                                        // TYPE_FEEDBACK, so the adapter draws it as a feedback row
                                        // after the line's points instead of as a point.
                                        PatrolTaskEntity feedBackEntity = new PatrolTaskEntity() {
                                            @Override
                                            public int getItemType() {
                                                return RouteRvAdapter.TYPE_FEEDBACK;
                                            }
                                        };
                                        // Counts come from the line's points. Example: statuses
                                        // [3, 3, 4, 2] give missingCount 2 and additionCount 1.
                                        FeedbackBean feedbackBean = new FeedbackBean();
                                        feedbackBean.patrolLineTableID = entity.idAddPlanDate;
                                        feedbackBean.patrolLineID = entity.id;
                                        feedbackBean.isPictureUpload = entity.isPictureUpload;
                                        for (PatrolTaskEntity item : entity.dataList) {
                                            if ("3".equals(item.status)) {
                                                feedbackBean.missingCount++;
                                            }
                                            if ("4".equals(item.status)) {
                                                feedbackBean.additionCount++;
                                            }
                                        }
                                        feedBackEntity.feedbackBean = feedbackBean;
                                        // With limitTime present, feedback stays enabled only
                                        // while now is at or before endTime minus limitTime hours,
                                        // and only if isUploadedFeedback is 0; an empty limitTime
                                        // checks isUploadedFeedback alone.
                                        int limitHour = TextSpanUtils.parseIntOrZero(entity.limitTime);
                                        if (TextUtils.isEmpty(entity.limitTime)) {
                                            feedBackEntity.feedbackEnabled = entity.isUploadedFeedback == 0;   //限制时间为空不过滤
                                        } else {
                                            LocalDateTime timeMinusHour = endTime.minusHours(limitHour);
                                            if (now.compareTo(timeMinusHour) <= 0) {  //反馈限时在结束时间-反馈限时时间
                                                feedBackEntity.feedbackEnabled = entity.isUploadedFeedback == 0;
                                            } else {
                                                feedBackEntity.feedbackEnabled = false;
                                            }
                                        }
                                        // The feedback row becomes part of dataList, so later
                                        // loops over this line's points (next-point lookup, photo
                                        // results) also see it.
                                        entity.dataList.add(feedBackEntity);
                                    }
                                }
                                //判断是否全部超时
                                if (hasSignedPoint(entity.dataList)) {
                                    signedEntities.add(entity);
                                } else {
                                    // An ended line with no point at "2" or "4" stays on the
                                    // pending page and is flagged isError, even when it had no "3"
                                    // points.
                                    entity.isError = true;
                                    processedEntities.add(entity);
                                }
                            } else {
                                // A line that has not ended goes to the finished page only when
                                // isAllSigned holds for it.
                                if (isAllSigned(entity.dataList)) {
                                    signedEntities.add(entity);
                                } else {
                                    processedEntities.add(entity);
                                }
                                // Only lines whose window contains now are marked isPatrolling,
                                // and only they add beacon addresses to mUUIDList.
                                if (startTime.compareTo(now) <= 0 && endTime.compareTo(now) >= 0) {
                                    entity.isPatrolling = true;
                                    if ("1".equals(entity.hasBlueTooth)) {
                                        for (PatrolTaskEntity taskEntity : entity.dataList) {
                                            if (!MaxLengthWatcher.isEmptyValue(taskEntity.blueToothAddress)) {
                                                mUUIDList.add(taskEntity.blueToothAddress);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Index 0 receives the pending list and index 1 the finished list;
                        // initBundleData creates both fragments before this runs.
                        RouteListFragment processingFragment = mFragments.get(0);
                        if (processingFragment != null) {
                            processingFragment.setData(processedEntities);
                        }
                        RouteListFragment signedFragment = mFragments.get(1);
                        if (signedFragment != null) {
                            signedFragment.setData(signedEntities);
                        }

                        // Called after mUUIDList is filled, so the scanner starts only when a
                        // running line has beacon points.
                        initBlueTooth();

                        // A point ID from the intent is signed only after mData is ready; the null
                        // image path means no photo paths are attached.
                        if (!TextUtils.isEmpty(mCurrentPointID)) {
                            signByPointID(mCurrentPointID, null, false);
                            mCurrentPointID = null;
                        }


                    } else {
                        // An empty result starts a download the first time. After an onEvent with
                        // size 2 has set the flag, an empty result shows the empty view instead,
                        // so an empty download does not start another one.
                        if (isFetchServiceData) {
                            mLoadService.showCallback(EmptyCallback.class);
                        } else {
                            startDownLoadService();
                        }
                    }
                }, e -> {
                    // A database or parse failure shows the error view and logs the cause.
                    mLoadService.showCallback(ErrorCallback.class);
                    LogUtils.error("加载巡更数据", e);
                });
    }

    private void showSignSucDialog(PatrolTaskEntity entity, boolean isBlueTooth) {
        // The sign-in dialog is created lazily and reused by every dialog helper in this activity.
        if (mSignInDialog == null) {
            mSignInDialog = new PatrolSignInDialog(this);
        }
        String nextPointName = "";
        if (!isBlueTooth) {
            // For a scan sign-in with the photo setting at "1", the add-photo dialog is shown
            // instead of the next-point dialog; Bluetooth sign-ins skip this step.
            if (ConfigPrefs.getString("isNeedPatrolPhoto", "").equals("1")) {  //是否拍照
                mSignInDialog.showAddPhoto(entity);
                return;
            }
        }

        // Finds the point after the signed one in each line that contains it. Example: a line A,
        // B, C signed at B gives "C", and signed at C gives "". If several lines contain it, the
        // last match wins.
        if (!ListUtils.isEmpty(mData)) {
            for (PatrolTaskLineEntity lineEntities : mData) {
                if (!ListUtils.isEmpty(lineEntities.dataList)) {
                    int index = lineEntities.dataList.indexOf(entity);
                    if (index != -1) {
                        if (lineEntities.dataList.size() - 1 > index) {
                            nextPointName = lineEntities.dataList.get(index + 1).pointName;
                        }
                    }
                }
            }
        }
        mSignInDialog.showNextPoint(entity.pointName, nextPointName);
    }

    @Override
    public Starter getPresenter() {
        // No presenter is used; this activity does its own loading and signing.
        return null;
    }

    @Override
    public View getContainerView() {
        return binding.container;
    }

    private void showLocationDialog() {
        // Called from the doFinally of both config requests, so it can run twice; the dialog is
        // built once and reused. It shows only while isGranted is false for fine location and the
        // location type is "0". Refusing finishes the activity.
        if (!mRxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Defaults to "1" when nothing is stored. The config request in initData writes this
            // key only when the server rule is "0", so a stored "0" is not changed by later
            // responses.
            String locationType = ConfigPrefs.getString("PatrolLocationType", "1");
            if ("0".equals(locationType)) {
                if (mLocationPermDialog == null) {
                    mLocationPermDialog = new RequireLocationPermDialog(PatrolActivity.this,
                            mRxPermissions, granted -> {
                        if (!granted) {
                            finish();
                        }
                    });
                }
                mLocationPermDialog.show();
            }
        }
    }

    @Override
    public void initBundleData() {
        // Both fragments are created here so that the pager adapter and loadData can index 0 and 1
        // without checking the list size.
        mFragments = new ArrayList<>();
        mFragments.add(RouteListFragment.newInstance());
        mFragments.add(RouteListFragment.newInstance());

        // Held until loadData finishes; see mCurrentPointID.
        mCurrentPointID = getIntent().getStringExtra("pointID");
        // Because onEvent is a sticky subscriber, a matching event posted before this registration
        // is delivered at once. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // mCurDate must be set before loadData, because the DAO query and the submit record's
        // planDate both use it.
        mCurDate = DateUtils.getCurrentDate();
        String currentWeek = DateUtils.weekDayFormat.format(new Date());
        binding.tvCurrentTime.setText(currentWeek);
        // Reset on every initData, including reruns from result codes 24 and REQ_TO_FEEDBACK, so
        // an empty reload starts a download again.
        isFetchServiceData = false;
        loadData();

        // The GPS upload service starts only when the map flag is true in ConfigPrefs.
        if (ConfigPrefs.getBoolean("ELE_PATROL_MAP_ENABLE", false)) {
            Intent serviceIntent = new Intent(this, UploadGpsService.class);
            startService(serviceIntent);
        }

        // The two config requests run independently, and each one's doFinally calls
        // showLocationDialog whether it succeeds or fails.
        RetrofitManager.getService().getLocateExceptionRuleConfig()
                .compose(RxTransformers.ioMainObservableTransformer())
                .doFinally(() -> {
                    showLocationDialog();
                })
                .subscribe(new BaseObserver<LocationConfigBean>() {
                    @Override
                    public void onSuccess(LocationConfigBean item) {
                        if (item != null) {
                            // Only the rule "0" is stored; any other value leaves the preference
                            // as it was.
                            if ("0".equals(item.locateExceptionCalculateRule)) {
                                ConfigPrefs.putString("PatrolLocationType", item.locateExceptionCalculateRule);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });

        RetrofitManager.getService().getLocationUploadInterval()
                .compose(RxTransformers.ioMainObservableTransformer())
                .doFinally(() -> {
                    showLocationDialog();
                })
                .subscribe(new BaseObserver<LocationIntervalConfigBean>() {
                    @Override
                    public void onSuccess(LocationIntervalConfigBean item) {
                        if (item != null) {
                            // Only a positive interval is stored; zero or negative values keep the
                            // previously stored interval.
                            int intervalTime = TextSpanUtils.parseIntOrZero(item.locationUploadInterval);
                            if (intervalTime > 0) {
                                ConfigPrefs.putInt("PatrolLocationInterval", intervalTime);
                            }

                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    private void notifyAllData() {
        // Refreshes both pages after entities have been changed in place, since the fragments hold
        // the same objects.
        if (!ListUtils.isEmpty(mFragments)) {
            for (RouteListFragment routeListFragment : mFragments) {
                routeListFragment.notifyAdapter();
            }
        }
    }

    private Observable<ArrayList<PatrolTaskLineEntity>> getAllPatrolTaskLineByPlanDate() {
        // The DAO is queried on an IO thread for the device's customer, project and mCurDate, and
        // a null result is turned into an empty list.
        return Observable.<ArrayList<PatrolTaskLineEntity>>create(
                subscriber -> {
                    PatrolTaskLineDao patrolTaskLineDao = new PatrolTaskLineDao();
                    ArrayList<PatrolTaskLineEntity> patrolTaskLineEntities = patrolTaskLineDao.
                            findLines(DeviceInfoUtils.getCustomerId(PatrolActivity.this),
                                    DeviceInfoUtils.getProjectId(PatrolActivity.this),
                                    mCurDate);

                    subscriber.onNext(patrolTaskLineEntities != null ? patrolTaskLineEntities : new ArrayList<>());
                    subscriber.onComplete();
                })
                .compose(RxUtils.bindUntilDestroy(PatrolActivity.this))
                .subscribeOn(Schedulers.io())
                .map(patrolTaskLineEntities -> {
                    // mData is assigned here on the IO thread, before the main-thread subscriber
                    // runs; loadData and signByPointID both rely on it being current.
                    mData = patrolTaskLineEntities;
                    return patrolTaskLineEntities;
                });
    }


    @Override
    public void initView() {
        StatusBarUtils.apply(this);

        setTitle(getString(R.string.patrol_title));
        // Created before the button listeners and initListener, which all pass it on for
        // permission checks.
        mRxPermissions = new PermissionRequester(this);
        initBluetoothView();
        mRequirementDialog = new RequirementDialog(this);

        binding.btnScan.setOnClickListener(v -> {
            // Scanning is refused when no line's window contains now; otherwise the scan
            // permissions are requested.
            if (filterAllTime(mData, mCurDate)) {
                showMessage(R.string.patrol_task_delay_hint);
                return;
            }
            EquipmentQueryHelper.requestScanPermissions(mRxPermissions, this, true);
        });
        binding.btnRecord.setOnClickListener(v -> {
            if (mPatrolRecordDialog == null) {
                mPatrolRecordDialog = new PatrolRecordDialog(this);

                // Passes the first line whose time range contains now, or null when none does.
                // Request code 24 comes back to onActivityResult, which reruns initData.
                mPatrolRecordDialog.setOnRecordAction(() -> {
                    PatrolTaskLineEntity lineEntity = null;
                    if (!ListUtils.isEmpty(mData)) {
                        for (PatrolTaskLineEntity entity : mData) {
                            if (DateUtils.isNowInTimeRange(entity.time)) {   //只允许当前时间内的随手记
                                lineEntity = entity;
                                break;
                            }
                        }
                    }

                    Intent intent = new Intent();
                    intent.setClass(this, AddPatrolTaskRecordActivity.class);
                    intent.putExtra("PatrolTaskLineEntity", lineEntity);

                    startActivityForResult(intent, 24);
                });
                mPatrolRecordDialog.setOnMaintenanceAction(() -> {
                    // With data loaded and a first line id of "L1", the route becomes
                    // "#/repairMenu?id=L1&source=patrol"; otherwise the bare route opens.
                    String hashRoute = "#/repairMenu";
                    if (!ListUtils.isEmpty(mData)) {
                        PatrolTaskLineEntity lineEntity = mData.get(0); //随便获取一条巡更
                        if (!TextUtils.isEmpty(lineEntity.id)) {
                            hashRoute = hashRoute + "?id=" + lineEntity.id + "&source=patrol";
                            LogUtils.info("巡更报修");
                        }
                    }

                    WebUrlHelper.openHashPage(PatrolActivity.this, hashRoute);
                });
            }

            mPatrolRecordDialog.show();
        });
        binding.tvBatchOperation.setOnClickListener(v -> {
            if (mBatchPopup == null) {
                mBatchPopup = new BatchPopup(this);
                mBatchPopup.setOnDownloadListener(() -> {

                    // If any submit records for today exist locally, a confirmation is shown
                    // first, and the download starts only on confirm.
                    List<DealPatrolSubmitEntity> dealPatrolSubmitEntities = new DealPatrolSubmitDao().queryByPlanDate(mCurDate);
                    if (!ListUtils.isEmpty(dealPatrolSubmitEntities)) {
                        new ConfirmDialog.Builder()
                                .setContent("当前还有未上传数据，重新下载会导致数据丢失，是否继续下载？")
                                .setConfirmListener(this::startDownLoadService)
                                .build(PatrolActivity.this)
                                .show();
                        return;
                    }
                    startDownLoadService();
                });
                mBatchPopup.setOnUploadListener(() -> {
                    // Upload is handled on PatrolUploadActivity.
                    PatrolUploadActivity.show(this);
                });
            }
            mBatchPopup.showPopupWindow(v);
        });
    }

    private void startDownLoadService() {
        // Enqueues the download work with an empty intent; PatrolDownloadService gets no
        // parameters from here.
        Intent serviceIntent = new Intent();
        PatrolDownloadService.enqueueWork(this, serviceIntent);
    }

    @Override
    public void initListener() {
        // The empty view reuses the delay hint text, matching the case where no line is scheduled
        // for now.
        mLoadService.setCallBack(EmptyCallback.class, (context, view) -> {
            TextView tvEmptyHint = view.findViewById(R.id.tv_empty);
            if (tvEmptyHint != null) {
                tvEmptyHint.setText(R.string.patrol_task_delay_hint);
            }
        });

        // Each valid fix updates the static CoordinateStore, which signIn reads to build pointSvg,
        // and refreshes mAddress.
        LocationUtils.getInstance().init(this, new LocationUtils.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                super.onReceiveLocation(location);
                // A failed fix carries the placeholder coordinates Double.MIN_VALUE and is skipped.
                if (location != null && location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                    CoordinateStore.longitude = location.getLongitude();
                    CoordinateStore.latitude = location.getLatitude();
                    String address = location.getAddress().address;
                    String locationDescribe = location.getLocationDescribe();
                    // With a location description the two strings are joined with no separator;
                    // without one only the address is used.
                    mAddress = TextUtils.isEmpty(locationDescribe) ? address : (address + locationDescribe);
                }
            }
        });

        // Page count, pages and titles all come from mFragments and titles, so both must keep the
        // same length and order.
        PagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        binding.vpPatrol.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The bottom buttons show only on the pending page.
                binding.bottomBtn.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
        binding.vpPatrol.setAdapter(pagerAdapter);
        binding.tlPatrol.setViewPager(binding.vpPatrol);
        // The step counter gets the same permission requester as the other checks.
        StepCounterUtils.getInstance().initWithPermission(this, mRxPermissions);


        // NFC reading is registered for this activity with the patrol type.
        NFCUtils.getInstance().setType(NFCUtils.TYPE_PATROL).register(this);
    }



    @SuppressLint("CheckResult")
    private void signByPointID(String pointUUID, String imgPaths, boolean isBlueTooth) {
        // defer reads mData at subscription time: loaded data is reused, and a null mData falls
        // back to a fresh database read.
        Observable.defer(() -> {
            ArrayList<PatrolTaskLineEntity> list = mData;
            if (list == null) {
                return getAllPatrolTaskLineByPlanDate();
            } else {
                return Observable.just(list);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mDisposables.add(disposable))
                .subscribe(list -> {
                    // With no lines for today at all, a message is shown for every kind of
                    // sign-in, including Bluetooth ones.
                    if (list.size() == 0) {
                        showMessage(R.string.patrol_task_empty_hint);
                        LogUtils.info("查询不到巡更任务!");
                        return;
                    }
                    ArrayList<PatrolTaskLineEntity> targetEntity = new ArrayList<>();
                    List<PatrolTaskEntity> needSignPoint = new ArrayList<>();
                    LocalDateTime now = LocalDateTime.now().withSecond(0);
                    // Only lines whose window contains now are searched, and a point matches on
                    // either patrolPointID or blueToothAddress. Each matching point adds its line
                    // again, and every item is stamped with its line's name.
                    for (PatrolTaskLineEntity entity : list) {
                        LocalDateTime startTime = LocalDateTime.parse(entity.startTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
                        LocalDateTime endTime = LocalDateTime.parse(entity.endTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
                        if (inTimePeriod(now, startTime, endTime)) {
                            for (PatrolTaskEntity item : entity.dataList) {
                                item.lineName = entity.name;
                                if (item.patrolPointID.equals(pointUUID) || item.blueToothAddress.equals(pointUUID)) {
                                    LogUtils.info("添加当前时间段点位,PointID:" + pointUUID);
                                    targetEntity.add(entity);
                                    needSignPoint.addAll(entity.dataList);
                                }
                            }
                        }
                    }
                    if (targetEntity.size() == 0) {
                        LogUtils.info("查找不到巡更任务");
                        if (!isBlueTooth) showMessage(R.string.patrol_task_empty_hint);
                        return;
                    }
                    // The last point in needSignPoint that matches on the key for this kind of
                    // sign-in is chosen. If none matches, the fresh placeholder stays, and its
                    // empty id is rejected below.
                    PatrolTaskEntity taskEntity = new PatrolTaskEntity();
                    for (PatrolTaskEntity entity : needSignPoint) {
                        if (isBlueTooth && entity.blueToothAddress.equals(pointUUID)) {
                            taskEntity = entity;
                        } else if (!isBlueTooth && entity.patrolPointID.equals(pointUUID)) {
                            taskEntity = entity;
                        }
                    }
                    if (MaxLengthWatcher.isEmptyValue(taskEntity.id)) {
                        if (!isBlueTooth) showMessage(R.string.patrol_barcode_not_belong_error_hint);
                        LogUtils.info("任务ID为空");
                        return;
                    }
                    // Order and photo rules use the first matching line.
                    PatrolTaskLineEntity lineEntity = targetEntity.get(0);
                    boolean isNeedPhotoForSign = "1".equals(ConfigPrefs.getString("isNeedPatrolPhoto", ""));
                    // With in-order signing on a scan, the point just before the target must not
                    // be "1" or "3". Example: points A(2), B(1), C; scanning C finds target 2, B
                    // is "1", so B's name is shown and nothing is signed. The first point (target
                    // 0) is never blocked.
                    if (lineEntity.signInOrder == 1 && !isBlueTooth) {
                        int target = -1;
                        for (int i = 0; i < lineEntity.dataList.size(); i++) {
                            if (pointUUID.equals(lineEntity.dataList.get(i).patrolPointID)) {
                                target = i;
                                break;
                            }
                        }
                        if (target > 0) {
                            PatrolTaskEntity lastEntity = lineEntity.dataList.get(target - 1);
                            if ("1".equals(lastEntity.status) || "3".equals(lastEntity.status)) {
                                String pointName = lastEntity.pointName;
                                runOnUiThread(() -> {
                                    showNotSignInOrder(pointName);
                                });
                                return;
                            }
                        }
                    }
                    // With photos required, a scan waits until the line's last signed point has its photos.
                    if (isNeedPhotoForSign && !isBlueTooth) {
                        PatrolTaskEntity lastSigned = null;
                        for (PatrolTaskEntity item : lineEntity.dataList) {
                            // Among the other points that have a signInTime, the greatest by
                            // compareTo is taken as the last signed point.
                            if (!item.patrolPointID.equals(taskEntity.patrolPointID) && !TextUtils.isEmpty(item.signInTime) && (lastSigned == null || item.compareTo(lastSigned) > 0)) lastSigned = item;
                        }
                        if (lastSigned != null && TextUtils.isEmpty(lastSigned.imgList)) {
                            String pointName = lastSigned.pointName;
                            runOnUiThread(() -> showNotTakePhoto(pointName));
                            return;
                        }
                    }

                    // Only points at "1" or "3" can be signed; any other status is treated as
                    // already signed, which shows a repeat message for scans and only logs for
                    // beacons.
                    if ("1".equals(taskEntity.status) || "3".equals(taskEntity.status)) {  //待巡更、待处理
                        // mSubmitEntity is created anew for every sign-in, so no field carries
                        // over from an earlier one.
                        mSubmitEntity = new DealPatrolSubmitEntity();
                        // Beacon sign-ins pass "" and intent sign-ins pass null, and both leave
                        // imgPathList unset.
                        if (!MaxLengthWatcher.isEmptyValue(imgPaths)) {
                            mSubmitEntity.imgPathList = imgPaths;
                        }
                        mSubmitEntity.time = DateUtils.getCurrentDateTime();
                        mSubmitEntity.pointId = taskEntity.patrolPointID;
                        // Stored as the text "true" or "false".
                        mSubmitEntity.isBlueTooth = String.valueOf(isBlueTooth);
                        signIn(targetEntity, taskEntity, isBlueTooth);
                    } else {
                        if (!isBlueTooth) showMessage(R.string.patrol_barcode_repeat_hint);

                        LogUtils.info("巡更状态:" + taskEntity.status);
                    }
                }, ex -> {
                    LogUtils.error("签到:", ex);
                });
    }

    public void showNotSignInOrder(String pointName) {
        if (mSignInDialog == null) {
            mSignInDialog = new PatrolSignInDialog(this);
        }
        mSignInDialog.showNotSignInOrder(pointName);
    }

    public void showNotTakePhoto(String pointName) {
        if (mSignInDialog == null) {
            mSignInDialog = new PatrolSignInDialog(this);
        }
        mSignInDialog.showNotTakePhoto(pointName);
    }

    /**
     * 签到
     */
    private void signIn(ArrayList<PatrolTaskLineEntity> targetEntityArrayList,
                        PatrolTaskEntity targetEntity, boolean isBlueTooth) {
        // Accepted sign-ins must be more than 10 seconds apart. Example: one accepted at t, the
        // next at t+6s is refused, with a message only for scans. The timestamp is taken before
        // any requirement dialog, so a dialog that is never confirmed still counts.
        if (System.currentTimeMillis() - mLExitLocTime > SIGN_IN_INTERVAL) {
            mLExitLocTime = System.currentTimeMillis();
            runOnUiThread(() -> {
                try {
                    // Coordinates come from the last valid location fix and are written as
                    // "longitude,latitude".
                    mSubmitEntity.pointSvg = CoordinateStore.longitude + "," + CoordinateStore.latitude;
                    mSubmitEntity.stepCount = String.valueOf(ConfigPrefs.getInt("current_counter_steps", 0));
                    if (TextUtils.isEmpty(targetEntity.patrolRequire)) {  //巡更要求
                        // Without a requirement the scan button is disabled until updateDbData
                        // re-enables it at its end.
                        binding.btnScan.setEnabled(false);
                        updateDbData(targetEntityArrayList, targetEntity, isBlueTooth);
                        return;
                    }
                    // With a requirement text, the database update runs only when the dialog is
                    // confirmed.
                    mRequirementDialog.setType(1);
                    mRequirementDialog.setRequire(targetEntity.patrolRequire);
                    mRequirementDialog.setOnConfirmListener(() -> {
                        updateDbData(targetEntityArrayList, targetEntity, isBlueTooth);
                    });
                    mRequirementDialog.show();
                } catch (Exception e) {
                    LogUtils.error("submit err", e);
                }
            });

        } else {
            if (!isBlueTooth) {
                LogUtils.info("签到间隔小于10s");
                showMessage("签到太频繁了,请稍后再试");
            }
        }
    }

    private void updateDbData(ArrayList<PatrolTaskLineEntity> targetEntityArrayList, PatrolTaskEntity targetEntity, boolean isBlueTooth) {
        LogUtils.info("更新巡更点数据,之前状态:" + targetEntity.status);
        //更新DB数据
        DealPatrolSubmitDao dealDao = new DealPatrolSubmitDao();
        // Fills the rest of the submit record from the point and device; the fields set in
        // signByPointID and signIn are kept.
        mSubmitEntity.idAddPlanDate = targetEntity.idAddPlanDate;
        mSubmitEntity.planDate = mCurDate;
        mSubmitEntity.isNeedPatrolPhoto = ConfigPrefs.getString("isNeedPatrolPhoto", "");
        mSubmitEntity.blueToothAddress = targetEntity.blueToothAddress;
        mSubmitEntity.pointName = targetEntity.pointName;
        mSubmitEntity.lineName = targetEntity.lineName;
        mSubmitEntity.userId = DeviceInfoUtils.getCustomerId(this);
        mSubmitEntity.projectId = DeviceInfoUtils.getProjectId(this);
        // The timestamp makes each submit unique. Example: point "P1" at 1700000000000 gives
        // submitType "PatrolTaskEntity_1700000000000" and idAddSubmitType
        // "P1PatrolTaskEntity_1700000000000".
        mSubmitEntity.submitType = "PatrolTaskEntity_" + System.currentTimeMillis();
        mSubmitEntity.idAddSubmitType = mSubmitEntity.pointId + mSubmitEntity.submitType;
        mSubmitEntity.submitTime = DateUtils.getCurrentDateTime();

        PatrolTaskDao taskDao = new PatrolTaskDao();
        targetEntity.signInTime = DateUtils.getCurrentDateTime();
        // Both "1" and "3" move to "2". Feedback plays from "1" only for a beacon sign-in of a
        // point whose isBlueTooth field is "true", and from "3" for any beacon sign-in.
        if (targetEntity.status.equals("1")) {
            targetEntity.status = "2";
            mSubmitEntity.status = "2";
            if (targetEntity.isBlueTooth.equals("true") && isBlueTooth) vibrateUtil.playFeedback();
        } else if (targetEntity.status.equals("3")) {
            targetEntity.status = "2";
            mSubmitEntity.status = "2";
            if (isBlueTooth) vibrateUtil.playFeedback();
        }

        for (PatrolTaskLineEntity lineEntity : targetEntityArrayList) {
            int unsignedTaskCount = 0;
            int targetIndex = 0;
            // Counts points still at "1" or "3". Each point's status is read before a match copies
            // the new status into it, and every point with the target's patrolPointID is saved.
            for (int i = 0; i < lineEntity.dataList.size(); i++) {
                PatrolTaskEntity plannedTaskEntity = lineEntity.dataList.get(i);
                if ("1".equals(plannedTaskEntity.status) || "3".equals(plannedTaskEntity.status)) {
                    unsignedTaskCount++;
                }
                if (plannedTaskEntity.patrolPointID.equals(targetEntity.patrolPointID)) {
                    plannedTaskEntity.signInTime = targetEntity.signInTime;
                    plannedTaskEntity.status = targetEntity.status;
                    // targetIndex stays 0 when the target is the first point or is not found,
                    // which skips the time-limit check below.
                    targetIndex = i;
                    LogUtils.info("更新签到信息:" + plannedTaskEntity.patrolPointID + ",status:" + plannedTaskEntity.status);
                    taskDao.save(plannedTaskEntity);
                }
            }

            // signTimeLimit is in minutes since the previous point's signInTime. Example: a limit
            // of "30" with the previous point signed at 08:00:00 and now 08:45 gives 45 > 30, so
            // status and submit become "6". A previous point with no signInTime makes parse throw,
            // and the exception is only logged.
            long limitTime = TextSpanUtils.parseLongOrZero(targetEntity.signTimeLimit);
            if (limitTime > 0 && targetIndex > 0) {
                try {
                    LocalDateTime preSignedTime = LocalDateTime.parse(lineEntity.dataList.get(targetIndex - 1).signInTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                    long minutesBetween = preSignedTime.until(LocalDateTime.now(), ChronoUnit.MINUTES);
                    if (minutesBetween > limitTime) {
                        // 超出指定时间
                        targetEntity.status = "6";
                        targetEntity.reason = "超时签到";
                        mSubmitEntity.status = "6";
                        mSubmitEntity.remark = "超时签到";
                    }
                } catch (Exception e) {
                    LogUtils.warn("巡更签到,计算点位时间: ", e);
                }
            }

            // When no unsigned points remain, useTime covers the earliest to the latest signInTime
            // across all matched lines after sorting. A single signed point gives "0", and none
            // leaves useTime unset.
            if (unsignedTaskCount == 0) {
                ArrayList<PatrolTaskEntity> allPatrolTaskEntities = new ArrayList<>();
                for (int i = 0; i < targetEntityArrayList.size(); i++) {
                    PatrolTaskLineEntity item = targetEntityArrayList.get(i);
                    if (!ListUtils.isEmpty(item.dataList))
                        for (PatrolTaskEntity entity : item.dataList) {
                            if (!MaxLengthWatcher.isEmptyValue(entity.signInTime)) {
                                allPatrolTaskEntities.add(entity);
                            }
                        }
                }
                Collections.sort(allPatrolTaskEntities);
                if (allPatrolTaskEntities.size() > 1) {
                    mSubmitEntity.useTime = TimeDiffUtils.getMinutesBetween(allPatrolTaskEntities.get(0).signInTime
                            , allPatrolTaskEntities.get(allPatrolTaskEntities.size() - 1).signInTime);
                } else if (allPatrolTaskEntities.size() == 1) {
                    mSubmitEntity.useTime = "0";
                }
            }
        }
        // The submit record is saved once, after the per-point saves, then both pages refresh and
        // RESULT_OK is set for the caller.
        dealDao.save(mSubmitEntity);
        notifyAllData();
        setResult(Activity.RESULT_OK);
        LogUtils.info("point,id:" + targetEntity.patrolPointID + ",signTime:" + targetEntity.signInTime + ",status:" + targetEntity.status);
        binding.btnScan.setEnabled(true);

        // The progress spinner hides, and the hint shows the last point signed and its time.
        mHintPbBLE.setVisibility(View.GONE);
        mHintTv.setText(String.format("上一次签到:%s,时间%s", targetEntity.pointName, targetEntity.signInTime));
        showSignSucDialog(targetEntity, isBlueTooth);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SizedTextRecord event) {
        // Removing the sticky event stops it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
        // Size 1 shows loading, size 2 sets isFetchServiceData and reloads so an empty result
        // shows the empty view, and size 3 shows the event's text as an error; other sizes are
        // ignored.
        switch (event.size) {
            case 1:
                showLoading();
                break;
            case 2:
                isFetchServiceData = true;
                loadData();
                break;
            case 3: {
                showErrorMsgView(event.text, true);
            }
            break;
            default:
                break;
        }
    }

    private void showBLEScanHint() {
        // Shows the hint container with the spinner and the scanning text; initBlueTooth may then
        // replace the text if Bluetooth is off.
        mHintContainer.setVisibility(View.VISIBLE);
        mHintPbBLE.setVisibility(View.VISIBLE);
        mHintTv.setText(getString(R.string.patrol_bluetooth_start_hint));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sound stays on only in normal ringer mode; vibration is always enabled.
        vibrateUtil.setSoundEnabled(true);
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            vibrateUtil.setSoundEnabled(false);
        }
        vibrateUtil.prepare();
        vibrateUtil.setVibrateEnabled(true);

        // Restarts beacon scanning on every resume, since initBlueTooth stops and replaces the
        // scanner.
        initBlueTooth();
        //更新状态
        notifyAllData();
        // Closes the location dialog once isGranted holds for fine location on return.
        if (mRxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (mLocationPermDialog != null) {
                mLocationPermDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the beacon scan, disposes pending sign-in streams and unregisters from EventBus,
        // which initBundleData registered.
        stopScanBeacon();

        RxUtils.disposeAll(mDisposables);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 停止扫描
     */
    private void stopScanBeacon() {
        // Does nothing before the first scanner has been created.
        if (okBeaconManager != null) {
            okBeaconManager.stopScan();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new point ID is signed at once with whatever mData holds; signByPointID reads from the
        // database if mData is still null.
        mCurrentPointID = intent.getStringExtra("pointID");
        if (!TextUtils.isEmpty(mCurrentPointID)) {
            LogUtils.info("onNewIntent:mCurrentPointID, " + mCurrentPointID);
            signByPointID(mCurrentPointID, null, false);
            mCurrentPointID = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The upload screen's result reloads the data whatever the result code.
        if (requestCode == REQ_UPLOAD) {
            loadData();
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 23: {
                    // The code must contain "module" and be JSON with an "id". Example:
                    // {"module":"x","id":"P1"} signs point "P1" with the returned image path, and
                    // any other text shows the barcode error.
                    String code = data.getStringExtra("code");
                    String imgPath = data.getStringExtra("imgPath");
                    if (code.contains("module")) {  //巡更码
                        try {
                            JSONObject jsonObject = new JSONObject(code);
                            String pointId = jsonObject.getString("id");
                            signByPointID(pointId, imgPath, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showMessage(R.string.patrol_barcode_error_hint);
                            LogUtils.warn("巡更解析失败", e);
                        }
                    } else {
                        showMessage(R.string.patrol_barcode_error_hint);
                        LogUtils.info("巡更识别失败:" + code);
                    }
                }
                break;
                case PatrolFeedBackActivity.REQ_TO_FEEDBACK:
                case 24: {
                    // Feedback and record results rerun initData, which resets isFetchServiceData,
                    // reloads the lines and repeats both config requests.
                    initData();
                }
                break;
                case 1111:
                    if (data != null) {
                        // A photo result copies imgList and photoCount onto the matching loaded
                        // point, which later satisfies the photo check in signByPointID. The break
                        // leaves only the inner loop, so every line is searched.
                        PatrolTaskEntity entity = (PatrolTaskEntity) data.getSerializableExtra("taskEntity");
                        if (!ListUtils.isEmpty(mData) && entity != null) {
                            String pointName = "";
                            for (PatrolTaskLineEntity lineEntity : mData) {
                                if (!ListUtils.isEmpty(lineEntity.dataList)) {
                                    for (int i = 0; i < lineEntity.dataList.size(); i++) {
                                        PatrolTaskEntity taskEntity = lineEntity.dataList.get(i);
                                        if (taskEntity.idAddPlanDate.equals(entity.idAddPlanDate)) {
                                            taskEntity.imgList = entity.imgList;
                                            taskEntity.photoCount = entity.photoCount;
                                            if (lineEntity.dataList.size() - 1 > i) {
                                                pointName = lineEntity.dataList.get(i + 1).pointName;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            // Shows photo success together with the next point's name, or an empty
                            // name when the point is last.
                            if (mSignInDialog == null) {
                                mSignInDialog = new PatrolSignInDialog(this);
                            }
                            mSignInDialog.showAddPhotoSuc(pointName);
                        }
                    }

                    // Refreshes both pages so the changed photo fields appear.
                    notifyAllData();
                    break;
            }
        }
    }

    @Override
    public ActivityPatrolBinding createBinding() {
        // The view binding is inflated from this activity's layout inflater.
        return ActivityPatrolBinding.inflate(getLayoutInflater());
    }

}
