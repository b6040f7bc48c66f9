/*
 * onLeScan keeps only results whose name matches a descriptor, holds the strongest signal seen and
 * counts sightings down from scanCount. report fires once, on whichever comes first: the count
 * reaching zero on the scan thread, or the timer on its own Timer thread. report only cancels the
 * timer, so the caller still stops the adapter scan through BLEAdmin.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.ralrelia.device.model.DeviceDescriptor;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 在钥匙列表的设备中选信号最强的一台：蓝牙名等于设备名的为候选，候选被看到 scanCount 次或扫描超时 (3 秒) 后
 * 回报一次 onFound(设备, 蓝牙设备)；没有候选时回报 onFound(null, null)。
 */
public class NearPriorScanCallBack extends BLEScanCallBackAbstruct {

    public interface OnNearPriorOnFoundListener {
        void onFound(DeviceDescriptor deviceDesc, BluetoothDevice device);
    }

    private static final int SCAN_TIMEOUT = 3000;

    private final List<DeviceDescriptor> devices;
    private final OnNearPriorOnFoundListener listener;
    private int scanCount;
    private DeviceDescriptor bestDesc;
    private BluetoothDevice bestDevice;
    /**
     * MIN_VALUE lets the first candidate win, and the null check also covers an rssi equal to it.
     */
    private int bestRssi = Integer.MIN_VALUE;
    private boolean reported;
    private Timer timer;

    public NearPriorScanCallBack(List<DeviceDescriptor> devices, OnNearPriorOnFoundListener listener, int scanCount) {
        this.devices = devices;
        this.listener = listener;
        this.scanCount = scanCount;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (reported || device == null || devices == null) {
            return;
        }
        String name = device.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        for (DeviceDescriptor desc : devices) {
            if (name.equals(desc.getName())) {
                if (rssi > bestRssi || bestDevice == null) {
                    bestRssi = rssi;
                    bestDesc = desc;
                    bestDevice = device;
                }
                // Every candidate sighting counts, repeats of one device included: with scanCount
                // 3, sightings A at -70, B at -60 and A at -80 report B after the third.
                scanCount--;
                break;
            }
        }
        if (bestDevice != null && scanCount <= 0) {
            report();
        }
    }

    /**
     * synchronized together with reported gives a single onFound even when the timer and a scan
     * result race.
     */
    private synchronized void report() {
        if (reported) {
            return;
        }
        reported = true;
        stopLeScanTimer();
        if (listener != null) {
            listener.onFound(bestDesc, bestDevice);
        }
    }

    @Override
    public void startLeScanTimer() {
        stopLeScanTimer();
        timer = new Timer("TIMER_LE_SCAN_TIMEOUT");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                report();
            }
        }, SCAN_TIMEOUT);
    }

    @Override
    public void stopLeScanTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
