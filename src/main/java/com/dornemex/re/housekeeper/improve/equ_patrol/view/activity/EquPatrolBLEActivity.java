/*
 * Lists the local inspection equipment whose pid matches the name of a nearby beacon, and opens
 * the inspection detail screen for a tapped device. initData loads the day's equipment for the
 * current customer and project from a local DAO on an IO thread into devices. Each onResume checks
 * that Bluetooth is on and that a beacon scan is running. Each reported beacon name is matched
 * against devices, and a matching device is appended once. The safe-inspection flag from the
 * launch intent filters the query and is forwarded to the detail screen.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ble.BleManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityEquPatrolBleBinding;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.ui.Starter;

import beacon.BeaconManager;

import app.dao.InspectionEquipmentDao;

import java.util.List;

import io.reactivex.Observable;

import log.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import statusbar.StatusBarUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * 设备巡检 蓝牙设备 页面
 */
public class EquPatrolBLEActivity extends BaseActivity<Starter, ActivityEquPatrolBleBinding> {


    //设备巡检 安全巡检 跳转
    private boolean mIsSafeInspection;
    private RecyclerView mRvBleEqu;
    private BaseQuickAdapter<InspectionEquipmentListEntity.InspectionEquipmentEntity, BaseViewHolder> mAdapter;
    private BleManager mokBLEManager;
    private BeaconManager okBeaconManager;
    /**
     * Null until the query in initData delivers; beacons seen before then add no rows.
     */
    private List<InspectionEquipmentListEntity.InspectionEquipmentEntity> devices;//本地巡检设备


    public static void start(Context context, boolean isSafeInspection) {
        Intent intent = new Intent(context, EquPatrolBLEActivity.class);
        intent.putExtra("KEY_SAFE_INSPECTION", isSafeInspection);
        context.startActivity(intent);
    }

    @Override
    public Starter getPresenter() {
        // This screen uses no presenter.
        return null;
    }


    @Override
    public void initBundleData() {
        Intent intent = getIntent();
        // Defaults to false when the screen is started without the extra.
        mIsSafeInspection = intent.getBooleanExtra("KEY_SAFE_INSPECTION", false);
    }

    @Override
    public void initData() {
        String customerId = DeviceInfoUtils.getCustomerId(EquPatrolBLEActivity.this);
        String projectId = DeviceInfoUtils.getProjectId(EquPatrolBLEActivity.this);
        String currentDate = DateUtils.getCurrentDate();
        // just emits one DAO, which map turns into the query result on the IO scheduler, passing
        // -1L and the safe-inspection flag unchanged. bindUntilDestroy ends the subscription with
        // the activity.
        Observable.just(new InspectionEquipmentDao())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {

                })
                .map(inspectionEquipmentDao -> {
                    return inspectionEquipmentDao.queryEquipmentList(
                            customerId, projectId,
                            currentDate, -1L, mIsSafeInspection);

                })
                .takeUntil(list -> {
                    // The predicate always returns true, so the stream completes after its single
                    // item; its only other effect is logging an empty result.
                    if (ListUtils.isEmpty(list)) {
                        LogUtils.log("巡检,没有查到本地数据");
                    }
                    return true;
                })
                .compose(RxUtils.bindUntilDestroy(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(devices -> {
                    // Only stored here; rows appear later as matching beacons are reported.
                    this.devices = devices;
                });
    }

    @Override
    public void initListener() {
        mRvBleEqu = findViewById(R.id.rv_ble_equ);
        mAdapter = new BaseQuickAdapter<InspectionEquipmentListEntity.InspectionEquipmentEntity, BaseViewHolder>
                (R.layout.item_equ_bluetooth) {
            @Override
            public void convert(BaseViewHolder helper, InspectionEquipmentListEntity.InspectionEquipmentEntity item) {
                helper.setText(R.id.tv_equ_name, item.name);
                helper.setText(R.id.tv_equ_code, "设备编码：" + item.number);
                helper.setText(R.id.tv_equ_install_location, "设备位置：" + item.installAddress);
            }
        };
        mRvBleEqu.setLayoutManager(new LinearLayoutManager(EquPatrolBLEActivity.this));
        mAdapter.bindToRecyclerView(mRvBleEqu);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            // If interceptShow returns true the click ends here and the detail screen is not
            // opened. The arguments include the last known address and sign type 2.
            InspectionEquipmentListEntity.InspectionEquipmentEntity equipment = mAdapter.getData().get(position);
            if (EquSignMapActivity.interceptShow(EquPatrolBLEActivity.this, equipment,
                    null, null, LocationUtils.sAddress, 2)) {
                return;
            }
            // 跳转 巡检
            doEquPatrolTask(equipment.name, equipment.id, null);

        });

        // 设备之间 加分割线
        mRvBleEqu.addItemDecoration(new DividerItemDecoration(EquPatrolBLEActivity.this, DividerItemDecoration.VERTICAL));
    }

    /**
     * 根据扫描结果 筛选出对应的设备显示
     */
    private void addBleDevices(String name) {
        // Match is by null-safe exact equality of pid and beacon name, so several devices sharing
        // a pid are each added. The same object from devices is what gets added, so contains finds
        // it on later sightings and each device is listed at most once.
        if (!ListUtils.isEmpty(this.devices)) {
            for (InspectionEquipmentListEntity.InspectionEquipmentEntity device : this.devices) {
                if (TextUtils.equals(device.pid,name)) {
                    if (!mAdapter.getData().contains(device))
                    mAdapter.addData(device);
                }
            }
        }
    }


    @Override
    public void initView() {
        StatusBarUtils.applyTo(this);
        setTitle("蓝牙设备");
    }

    @Override
    public ActivityEquPatrolBleBinding createBinding() {
        return ActivityEquPatrolBleBinding.inflate(getLayoutInflater()) ;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scan so the listener no longer adds rows after the activity is destroyed.
        stopScanBeacon();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the Bluetooth state is checked again when the user returns, for
        // example after turning it on.
        initBlueTooth();
    }

    /**
     * 停止 搜索信标
     */
    private void stopScanBeacon() {
        if (okBeaconManager != null) {
            okBeaconManager.stopScan();
        }
    }

    /**
     * 启动巡检详情递交界面
     */
    public void doEquPatrolTask(String name, String id, String orderId) {
        // orderId is null when called from the item click. The result comes back under request
        // code 24, and sign_type 2 is the sign-in type.
        Intent intent = new Intent(EquPatrolBLEActivity.this, EquPatrolDetailActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("equID", id);
        intent.putExtra("address", LocationUtils.sAddress);
        intent.putExtra("currentID", orderId);
        intent.putExtra("KEY_SAFE_INSPECTION", mIsSafeInspection);
        intent.putExtra("sign_type", 2);//签到类型
        startActivityForResult(intent, 24);
    }


    /**
     * 初始化蓝牙帮助类
     */
    private void initBlueTooth() {
        // isEnabled is checked again right after requestEnable. If Bluetooth is still off, the
        // method shows a message and returns without scanning, and the next onResume tries again.
        if (mokBLEManager == null) {
            mokBLEManager = new BleManager(EquPatrolBLEActivity.this);
        }
        if (!mokBLEManager.isEnabled()) {
            mokBLEManager.requestEnable();
        }
        if (!mokBLEManager.isEnabled()) {
            showMessage("请先打开蓝牙开关");
            return;
        }
        if (okBeaconManager == null) {
            // The manager and its listener are created once and reused across resumes; null
            // beacons are ignored.
            okBeaconManager = new BeaconManager(EquPatrolBLEActivity.this);
            okBeaconManager.setListener(beacon -> {
                if (null != beacon) {
                    String beaconName = beacon.getName();
                    LogUtils.log("巡检蓝牙:" + beaconName);
                    addBleDevices(beaconName);
                }
            });
        }
        // Without this guard, repeated resumes would start the scan again.
        if (!okBeaconManager.isScanning()) {
            okBeaconManager.startScan();
        }
    }
}
