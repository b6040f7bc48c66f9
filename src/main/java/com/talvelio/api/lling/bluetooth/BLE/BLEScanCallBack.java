/*
 * Collects BLE scan results into a device-to-RSSI map and hands that map to an OnScanListener,
 * either once a target device has been seen enough times or when a 2000 ms timer fires. The target
 * is the name of the first named device seen. startLeScanTimer must be called to arm the timeout,
 * and both finish paths stop the timer afterward.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.talvelio.api.lling.utils.Logger;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BLEScanCallBack extends BLEScanCallBackAbstruct {

    //蓝牙搜索到的设备
    HashMap<BluetoothDevice,Integer> map = null;
    OnScanListener onScanListener = null;
    /**
     * Counts down only on sightings of the target name, so it measures repeat sightings rather
     * than distinct devices.
     */
    private int scanCount = 0;              //还需要搜索到多少次目的设备才停止搜索
    private String targetDeviceName = null;   //目的设备

    private Timer timeOutTimer = null;      //超时定时器
    private TimerTask timeOutTask = new LeScanTimeOutTask();    //超时定时任务
    private class LeScanTimeOutTask extends TimerTask{     //扫描超时定时任务
        @Override
        public void run() {
            Logger.debug("超时时间");
            if(null != onScanListener){
                onScanListener.onScanFinished(map);
                stopLeScanTimer();
            }
        }
    }

    private int LESCAN_TIMER_DELAY = 2000;  //蓝牙扫描超时时间

    public BLEScanCallBack(OnScanListener onScanListener,int scanCount){
        this.onScanListener = onScanListener;
        this.scanCount = scanCount;
        this.map = new HashMap<>();
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        Logger.debug("onLeScan:"+device.getName()+",scanCount:"+this.scanCount);
        //每发现一台目的设备就递减
        if(this.scanCount <= 0){
            if(null != onScanListener){
                onScanListener.onScanFinished(map);
                stopLeScanTimer();
            }
        }else{
            // A repeated device overwrites its entry, so the map keeps the latest RSSI for each
            // device.
            map.put(device, rssi);
            if(!TextUtils.isEmpty(this.targetDeviceName) && this.targetDeviceName.equals(device.getName())){
                this.scanCount--;
            }
            // A device with no name leaves the target unset, so counting starts only after a named
            // device is seen.
            if(TextUtils.isEmpty(this.targetDeviceName)){
                this.targetDeviceName = device.getName();
            }
        }
    }

    //开始定时器
    @Override
    public void startLeScanTimer(){
        // Cancels any earlier timer first, so repeated starts leave only one pending timeout.
        stopLeScanTimer();
        timeOutTimer = new Timer("TIMER_LE_SCAN_TIMEOUT");
        timeOutTask = new LeScanTimeOutTask();
        timeOutTimer.schedule(timeOutTask, LESCAN_TIMER_DELAY);
    }
    //停止定时器
    @Override
    public void stopLeScanTimer(){
        if(null != timeOutTimer){
            timeOutTimer.purge();
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
    }
}
