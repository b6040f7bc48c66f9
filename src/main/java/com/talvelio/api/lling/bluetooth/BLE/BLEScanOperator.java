/*
 * Runs BLE scans for a list of device descriptors as a single instance, reporting each match and
 * each failure through a DeviceScanCallback. start clears the shared sn-to-address map, records
 * the start time, marks LLingOpenDoorHandler as scanning, and posts the scan to the main looper.
 * Matches arrive through nearScanDeviceFoundListener, which fills that map. Failures go through
 * onFaild, which clears the scanning flag and posts a release of the BLE admin.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.talvelio.api.lling.LLingOpenDoorHandler;
import com.talvelio.api.lling.DeviceScanCallback;
import com.talvelio.api.lling.DeviceScanner;
import com.talvelio.api.lling.utils.Logger;
import com.ralrelia.device.model.DeviceDescriptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BLEScanOperator extends IBTScanOperator implements DeviceScanner {
    private static BLEScanOperator instance;
    BLEAdmin admin = null;
    private BluetoothDevice targetBLEDevice;
    private OnBLEStateListener stateListener;
    private DeviceScanCallback btStateListener = null;
    NearScanDeviceCallBack.OnNearScanDeviceFoundListener nearScanDeviceFoundListener = null;
    private int reOpenCount = 3;
    private Handler handler = null;
    private byte[] resultData = null;
    Map<String, String> scanDevice=null;

    int scanCount = 0;
    long beginTime=System.currentTimeMillis();

    private BLEScanOperator(Context context) {
        super(context);
        admin = new BLEAdmin(context);
        handler = new Handler(context.getMainLooper());
        scanDevice=new HashMap<>();
        // Runs for each batch the scan callback delivers, and is shared by every scan this
        // instance starts.
        nearScanDeviceFoundListener = new NearScanDeviceCallBack.OnNearScanDeviceFoundListener() {
            /**
             * 扫描到设备
             */
            @Override
            public void onFound(Map<String, DeviceDescriptor> deviceMap,List<BluetoothDevice> devices) {
                Logger.infoTagged("LHYyy","扫描时间"+(System.currentTimeMillis()-beginTime));
               // The scan is stopped only when a batch arrives 5000 ms or more after start.
               // Without a later batch it keeps running, and a batch arriving at 5200 ms still
               // records its devices after the stop.
               if((System.currentTimeMillis()-beginTime)>=5000){
                   Logger.infoTagged("LHYyy","停止时间"+(System.currentTimeMillis()-beginTime));
                    admin.stopLEScan();
                   scanCount=0;
                   LLingOpenDoorHandler.isScanning=false;
                    if(scanDevice.isEmpty()){
                        onFaild(5, null, "没有搜索到设备!");
                    }
                }
                if (null != deviceMap&&null != devices) {
                    for(BluetoothDevice bluetoothDevice: devices
                    ) {
                        // Descriptors are looked up by the Bluetooth device name, so the keys of
                        // deviceMap must be device names.
                        DeviceDescriptor device = deviceMap.get(bluetoothDevice.getName());
                        String deviceSn = device.getSn();
                        String deviceAddr = device.getAddress();
                        scanDevice.put(deviceSn,deviceAddr);
                        onSuccess(device);
                    }
                } else {
                    //退出扫描
                    Logger.debug("null == deviceDesc");
                    onFaild(5, null, "没有搜索到设备!");
                }
            }
        };
    }

    /**
     * Double-checked creation: a null context returns null until an instance exists, and the
     * context of later calls is ignored.
     */
    public static BLEScanOperator getSingle(Context context) {
        if (null != context && null == instance) {
            synchronized (BLEScanOperator.class) {
                if (null != context && null == instance) {
                    instance = new BLEScanOperator(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reports the descriptor's sn and address when one is given, otherwise nulls. It then always
     * ends the scan state and releases the admin, even when no callback is set.
     */
    final void onFaild(int errorCode, DeviceDescriptor device, String hint) {
        if (null != btStateListener) {
            String sn = null, addr = null;
            if (null != device) {
                sn = device.getSn();
                addr = device.getAddress();
            }
            btStateListener.onScanFailed(errorCode, 10, sn, addr, hint);
        }
        //退出扫描
        LLingOpenDoorHandler.isScanning=false;
        cancel();
    }

    final void onSuccess(DeviceDescriptor device) {
        if (null != btStateListener) {
            btStateListener.onDeviceFound(device.getSn(), device.getAddress(), 10);
        }
    }

    final boolean tryOpenBT(final BLEAdmin.OnBTOpenStateListener listener) {
        return admin.openBT(listener);
    }
    @Override
    public void cancel() {
        Logger.debug("蓝牙被cancel");
        // Posted to the main looper, so the release runs after any scan start posted earlier.
        handler.post(new Runnable() {
            @Override
            public void run() {
                admin.release();
            }
        });
    }


    @Override
    public Map<String, String> start(final List<DeviceDescriptor> list, final DeviceScanCallback btStateListener) {
        // Later found and failed events go to this callback, replacing the one from any earlier
        // start.
        this.btStateListener = btStateListener;
        resultData = null;
        scanDevice.clear();
        beginTime=System.currentTimeMillis();
        LLingOpenDoorHandler.isScanning=true;
        Logger.infoTagged("LHYyy","start"+beginTime);
        // Runs on the main thread. An enabled adapter starts the scan directly, and a disabled one
        // is opened first.
        handler.post(new Runnable() {
            public void run() {
                if (admin.isEnable()) {
                    if (admin.startLeScan(new NearScanDeviceCallBack(list, nearScanDeviceFoundListener, 3))) {
                        return;
                    }
                    onFaild(6, null, "蓝牙启动扫描失败");
                } else {
                    boolean isOpen=tryOpenBT(new BLEAdmin.OnBTOpenStateListener() {
                        @Override
                        public void onBTOpen() {
                           // Calls start again once Bluetooth is on. This clears the same map
                           // object and resets the 5000 ms window, so the map the first caller got
                           // is still the live one.
                           start(list, btStateListener);
                            Logger.infoTagged("LHYyy", "" + admin.isEnable());
                        }
                    });
                    if(!isOpen){
                        onFaild(3, null, "蓝牙打开失败!");
                    }
                }
            }
        });
        // Returned before any result exists; the map fills in later as devices are found.
        return scanDevice;
    }

    @Override
    public Map<String, String> scanDevice(List<DeviceDescriptor> list, int mode, DeviceScanCallback callback) {
        return start(list, callback);
    }

}
