/*
 * Opens a door over Bluetooth LE by scanning for one of the given devices, writing a key built
 * from its MAC and checking the device's reply. start runs on the main-looper handler. If
 * Bluetooth is on, it scans; if not, it asks for Bluetooth to be turned on and calls start again
 * 1000 ms after it opens. When a device is found, the scan listener stops scanning, reports the
 * device, builds a state listener and schedules the first write. That listener retries writes and
 * judges the reply. Every success or failure report ends in cancel, which releases the admin on
 * the same handler.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.talvelio.api.device.OpenDoorLogger;
import com.talvelio.api.lling.OpenDoorCallback;
import com.talvelio.api.lling.bluetooth.BaseOpenOperator;
import com.talvelio.api.lling.utils.HexUtils;
import com.talvelio.api.lling.utils.Logger;
import com.talvelio.api.lling.utils.OpenDoorUtils;
import com.talvelio.api.lling.utils.TimeUtils;
import com.ralrelia.device.model.DeviceDescriptor;

import java.util.List;

public class AutoBLEOpenOperator extends BaseOpenOperator {
    private long beginTime ;
    /**
     * One instance per process, built by getSingle, so every field below carries over between
     * start calls unless start resets it.
     */
    private static AutoBLEOpenOperator instance = null;

    OnBLEStateListener stateListener;
    BluetoothDevice targetBLEDevice;
    BLEAdmin admin = null;
    private OpenDoorCallback btStateListener = null;
    NearPriorScanCallBack.OnNearPriorOnFoundListener nearPriorOnFoundListener = null;
    /**
     * Retry budget that doOpenDoor reads and decrements; start overwrites it with the caller's
     * value.
     */
    int reOpenCount = 3;

    Handler handler = null;

    /**
     * Reply for the current attempt; start clears it, and once it is non-null, states 3 and 7 no
     * longer trigger a retry.
     */
    byte[] resultData = null;

    private AutoBLEOpenOperator(Context context) {
        super(context);
        admin = new BLEAdmin(context);
        handler = new Handler(context.getMainLooper());
        nearPriorOnFoundListener = new NearPriorScanCallBack.OnNearPriorOnFoundListener() {

            @Override
            public void onFound(final DeviceDescriptor deviceDesc, BluetoothDevice device) {

                admin.stopLEScan();
                if (null != deviceDesc && null != device) {
                    // The device is fetched again by its scanned address and kept in the field,
                    // because the scheduled write reads the field, not a parameter.
                    targetBLEDevice = admin.getRemoteDevice(device
                            .getAddress());
                    AutoBLEOpenOperator.this.onFound(deviceDesc);
                    // The posted write reads this field when it runs, so the listener has to be
                    // set before the write is scheduled.
                    stateListener = getBLEStateListener(deviceDesc);
                    doOpenDoor(deviceDesc, targetBLEDevice, 1000);
                } else {
                    Logger.debug("null == deviceDesc auto");
                    onFaild(5, null, "没有搜索到设备!");
                }
            }

        };
    }

    /**
     * Spends one unit of reOpenCount per write and refuses once the count is 1 or less. With a
     * budget of 3, the first call drops it to 2 and writes, the second drops it to 1 and writes,
     * and the third returns false, so one start makes at most two writes. A positive delay posts
     * the write after that many milliseconds; otherwise it is posted at once, and either way it
     * runs on the handler thread.
     */
    final boolean doOpenDoor(final DeviceDescriptor deviceDesc, final BluetoothDevice targetBLEDevice, int delayMillis){
        beginTime = System.currentTimeMillis();
        if (reOpenCount <= 1) {
            return false;
        } else {
            reOpenCount--;
            Logger.debug("重连第" + reOpenCount + "次");
            if(delayMillis > 0) {
                Logger.debug("已延时");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        admin.writeData(AutoBLEOpenOperator.this.targetBLEDevice,
                                OpenDoorUtils.buildKeyBytes(deviceDesc
                                        .getMac()), stateListener);
                    }
                }, delayMillis);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        admin.writeData(AutoBLEOpenOperator.this.targetBLEDevice,
                                OpenDoorUtils.buildKeyBytes(deviceDesc
                                        .getMac()), stateListener);
                    }
                });
            }
            return true;
        }
    }
    final OnBLEStateListener getBLEStateListener(final DeviceDescriptor deviceDesc) {
        return new OnBLEStateListener() {
            @Override
            public void onStateChange(BluetoothDevice device, int newStatus) {
                Logger.error("***************onStateChange:"+newStatus);
                // States 3 and 7 with no reply yet schedule a retry 3000 ms later; once the budget
                // is spent, the attempt fails with code 4. Every other state is ignored.
                switch (newStatus) {
                    case 3:
                    case 7:
                        Logger.debug("******************statu=" + newStatus);
                        if (null == resultData) {
                            if(!doOpenDoor(deviceDesc,targetBLEDevice,3000)) {
                                onFaild(4, deviceDesc, "数据通信失败！");
                            }
                        }
                        break;
                    default:
                        return;
                }
            }

            @Override
            public void onResult(BluetoothDevice device, byte[] data) {
                resultData = data;
                // A null reply is retried while the budget allows. Once the budget is spent, or
                // doOpenDoor refuses, the null reply goes on to isOpenSuccess, and its answer
                // decides whether success or failure is reported.
                if (null == resultData) {
                    if (reOpenCount > 1) {
                        if(doOpenDoor(deviceDesc,targetBLEDevice,3000)) {
                            return;
                        }
                    }
                }
                if (OpenDoorUtils.isOpenSuccess(deviceDesc.getMac(), resultData))
                    onSuccess(deviceDesc);
                else
                    onFaild(4, deviceDesc, "鉴权失败");
            }
        };
    }

    /**
     * The first call with a non-null context builds the instance. Later calls return that instance
     * whatever context they pass, and a null context before that returns null.
     */
    public static AutoBLEOpenOperator getSingle(Context context) {
        if (null != context && null == instance) {
            synchronized (AutoBLEOpenOperator.class) {
                if (null != context && null == instance) {
                    instance = new AutoBLEOpenOperator(context);
                }
            }
        }
        return instance;
    }

    /**
     * When no device was found, the name and MAC passed to the callback are null; cancel runs
     * whether or not a callback is set.
     */
    final void onFaild(int errorNo, final DeviceDescriptor deviceDesc, String msg) {
        if (null != btStateListener) {
            String deviceName = null;
            String deviceMac = null;
            if( deviceDesc != null ){
                deviceName = deviceDesc.getName();
                deviceMac = deviceDesc.getMac();
            }
            btStateListener
                    .onOpenFaild(errorNo, 1, deviceName
                            , deviceMac, msg);

        }
        cancel();
    }

    final void onFound(final DeviceDescriptor deviceDesc) {
        if (null != btStateListener) {
            btStateListener
                    .onFoundDevice(deviceDesc.getName(), deviceDesc.getMac(), 1);
        }
    }

    final void onSuccess(final DeviceDescriptor deviceDesc) {
        if (null != btStateListener) {
            btStateListener.onOpenSuccess(deviceDesc.getName(), deviceDesc.getMac(), 1);

            // The log entry is written only when a callback is set; it records the current time
            // and the device MAC as hex.
            OpenDoorLogger.getInstance(context).logOpenDoor("\"openTime\":\"" + TimeUtils.getCurrentTime() + "\"," +
                "\"openType\":\"8\"," + "\"mac\":\"" + HexUtils.toHexString(deviceDesc.getMacBytes()) + "\",");
        }
        cancel();
    }
    final boolean tryOpenBT(BLEAdmin.OnBTOpenStateListener onBTOpenStateListener){
        return admin.openBT(onBTOpenStateListener);
    }
    @Override
    public void cancel() {
        Logger.debug("蓝牙被cancel");
        // Release is posted rather than run directly, so it runs on the handler thread after the
        // runnables already queued ahead of it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                admin.release();
            }
        });
    }

    /**
     * Resets the callback, budget and reply, then does the rest on the handler. The restart after
     * Bluetooth opens passes the same list, callback and original budget, so the budget is reset
     * again.
     */
    @Override
    public void start(final List<DeviceDescriptor> deviceList , final OpenDoorCallback btStateListener, int reOpenCount){
        this.btStateListener = btStateListener;
        this.reOpenCount = reOpenCount;
        resultData = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (admin.isEnable()) {
                    // If the scan fails to start, code 6 is reported; if the request to turn
                    // Bluetooth on is refused, code 3 is reported.
                    if (!admin
                            .startLeScan(new NearPriorScanCallBack(deviceList,
                                    nearPriorOnFoundListener,3))) {
                        onFaild(6, null, "蓝牙启动扫描失败");
                    }

                } else {
                    boolean openRequested = tryOpenBT(new BLEAdmin.OnBTOpenStateListener() {
                        @Override
                        public void onBTOpen() {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    start(deviceList, btStateListener, reOpenCount);
                                }
                            }, 1000);
                        }
                    });
                    if (!openRequested) {
                        onFaild(3, null, "蓝牙打开失败!");
                    }
                }
            }
        });
    }
}
