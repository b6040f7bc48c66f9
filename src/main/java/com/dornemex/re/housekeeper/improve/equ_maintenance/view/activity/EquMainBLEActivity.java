/*
 * Screen listing the maintenance equipment whose Bluetooth beacons are detected nearby. initData
 * loads today's equipment for the current customer and project from the local DAO on an IO thread
 * into devices. onResume makes sure Bluetooth is enabled and starts beacon scanning. Each beacon's
 * name is matched against device pid, and matching equipment is appended once to the adapter.
 * Tapping a row opens the sign map screen if interceptShow takes it, otherwise the maintenance
 * detail screen. Scanning stops in onDestroy.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import ble.BleManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityEquPatrolBleBinding;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquSignMapActivity;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.dao.MaintenanceEquipmentDao;
import app.ui.Starter;

import beacon.BeaconManager;

import java.util.List;

import statusbar.StatusBarUtils;
import io.reactivex.Observable;
import mainthread.MainSchedulers;
import log.LogUtils;
import schedulers.IoSchedulers;

public class EquMainBLEActivity extends BaseActivity<Starter, ActivityEquPatrolBleBinding> {

    /**
     * Remains null until the local query delivers. Beacons seen before then match nothing, because
     * addBleDevices skips an empty list.
     */
    private List<MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity> devices;
    private BleManager mBleManager;
    private BeaconManager mBeaconManager;
    private boolean mIsSafeInspection;

    @Override
    public void initBundleData() {
        mIsSafeInspection = getIntent().getBooleanExtra("KEY_SAFE_INSPECTION", false);
    }

    @Override
    public void initData() {
        String customerId = DeviceInfoUtils.getCustomerId(this);
        String projectId = DeviceInfoUtils.getProjectId(this);
        String date = DateUtils.getCurrentDate();
        // The takeUntil predicate always returns true, so the stream completes after its single
        // emission. Its only extra effect is logging when no local equipment was found.
        Observable.just(new MaintenanceEquipmentDao())
                .subscribeOn(IoSchedulers.io())
                .doOnSubscribe(__ -> {

                })
                .map(dao -> dao.queryByDate(customerId, projectId, date))
                .takeUntil(equipments -> {
                    if (ListUtils.isEmpty(equipments)) {
                        LogUtils.log("维保,没有查到本地数据");
                    }
                    return true;
                })
                .compose(RxUtils.bindUntilDestroy(this))
                .observeOn(MainSchedulers.mainThread())
                .subscribe(equipments -> {
                    devices = equipments;
                });
    }

    private BaseQuickAdapter<MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity, BaseViewHolder> mAdapter;

    @Override
    public void initListener() {
        mAdapter = new BaseQuickAdapter<MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity, BaseViewHolder>(R.layout.item_equ_bluetooth) {
            @Override
            public void convert(BaseViewHolder helper, MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity item) {
                helper.setText(R.id.tv_equ_name, item.equName);
                helper.setText(R.id.tv_equ_code, "设备编码：" + item.equNumber);
                helper.setText(R.id.tv_equ_install_location, "设备位置：" + item.installAddress);
            }
        };
        binding.rvBleEqu.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(binding.rvBleEqu);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity equ = mAdapter.getData().get(position);
            // A true return means interceptShow has handled the tap itself, so the detail screen
            // is not opened as well.
            if (EquSignMapActivity.interceptShow(this, equ, null, null, LocationUtils.sAddress, 2)) {
                return;
            }
            EquMaintenanceDetailActivity.show(this, equ, null, null, LocationUtils.sAddress, 2, null);
        });
        binding.rvBleEqu.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(this);
        setTitle("蓝牙设备");

    }

    @Override
    public void onResume() {
        super.onResume();
        initBlueTooth();
    }

    private void initBlueTooth() {
        if (null == mBleManager) {
            mBleManager = new BleManager(this);
        }
        // If Bluetooth is still off right after the request, a message is shown and scanning is
        // skipped. Since this runs from onResume, it is retried on the next resume.
        if (!mBleManager.isEnabled()) {
            mBleManager.requestEnable();
        }
        if (!mBleManager.isEnabled()) {
            showMessage("请先打开蓝牙开关");
            return;
        }
        // The manager and its listener are created once and reused on every resume.
        if (null == mBeaconManager) {
            mBeaconManager = new BeaconManager(this);
            mBeaconManager.setListener(beacon -> {
                if (null != beacon) {
                    String pid = beacon.getName();
                    LogUtils.log("维保蓝牙:" + pid);
                    addBleDevices(pid);
                }
            });
        }
        // The isScanning check avoids restarting the scan on each resume. Scanning is stopped only
        // in onDestroy, not when the screen is paused.
        if (!mBeaconManager.isScanning()) {
            mBeaconManager.startScan();
        }
    }

    /**
     * Every device whose pid equals the beacon name is added, so several devices sharing one pid
     * all appear. Because the objects added come from devices itself, contains stops repeated
     * reports of the same beacon from adding the same row twice.
     */
    private void addBleDevices(String pid) {
        if (!ListUtils.isEmpty(devices)) {
            for (MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity device : devices) {
                if (TextUtils.equals(device.pid, pid)) {
                    if (!mAdapter.getData().contains(device)) {
                        mAdapter.addData(device);
                    }
                }
            }
        }
    }

    private void stopScanBeacon() {
        if (null != mBeaconManager) {
            mBeaconManager.stopScan();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScanBeacon();
    }

    /**
     * This starter sets no KEY_SAFE_INSPECTION extra, so mIsSafeInspection stays false when the
     * screen is opened this way.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, EquMainBLEActivity.class);
        context.startActivity(i);
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public ActivityEquPatrolBleBinding createBinding() {
        return ActivityEquPatrolBleBinding.inflate(getLayoutInflater());
    }
}
