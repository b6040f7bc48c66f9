/*
 * Starts an app-level device load for the phone number from DeviceInfoUtils, then registers a
 * DeviceDao on the given BleManager. That DeviceDao's callbacks are used as door-opening events
 * and turned into long toasts. A message appears only when opendoorShow is true and the context is
 * an Activity. The toast is posted to that activity's UI thread, so callbacks running off the main
 * thread can still show it.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.List;

import app.device.BleDevice2;
import app.device.BleManager;
import app.device.DeviceDao;
import app.device.DeviceLinkManager;

public class DoorLockUtils {

    public interface OpenCallback {
        void open();
    }

    public static void showToast(Context context, String msg) {
        // Any other Context, such as an application context, is silently ignored and no toast is
        // shown.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> Toast.makeText(context, msg, Toast.LENGTH_LONG).show());
        }
    }

    public static void showMessage(Context c, String msg) {
        DoorLockUtils.showToast(c, msg);
    }


    public static void openDoor(Context context, BleManager bleManager, boolean opendoorShow) {
        DeviceLinkManager.loadDevicesForApp("YOUR_APP_ID",
                "YOUR_APP_SECRET", DeviceInfoUtils.getPhone(context), context);

        // The callback methods are reused as events: timeout, Bluetooth off, several devices
        // found, success, frozen key and failure each map to one message. The empty overrides
        // ignore their event.
        bleManager.setCallback(new DeviceDao() {
            @Override
            public void clearAll() {
                if (opendoorShow) {
                    showMessage(context, "开启设备超时");
                }
            }

            @Override
            public void flush() {

            }

            @Override
            public void reset() {
                if (opendoorShow) {
                    showMessage(context, "请开启蓝牙");
                }
            }

            @Override
            public void replaceAll(List<BleDevice2> list) {
                // Names are joined with a trailing comma, so devices A and B give "A,B,". The list
                // is built even when opendoorShow is false.
                StringBuilder sb = new StringBuilder();
                for (BleDevice2 device2 : list) {
                    sb.append(device2.name).append(",");
                }
                if (opendoorShow) {
                    showMessage(context, "扫描到多个设备" + list.size() + "names=" + sb);
                }
            }

            @Override
            public void update(BleDevice2 newDevice) {

            }

            @Override
            public void deleteByKey(String key) {

            }

            @Override
            public void insert(BleDevice2 device) {
                if (opendoorShow) {
                    showMessage(context, "开门成功");
                }
            }

            @Override
            public void removeByKey(String key) {
                if (opendoorShow) {
                    showMessage(context, "钥匙被冻结：" + key);
                }
            }

            @Override
            public void deleteByName(String name) {

            }

            @Override
            public void deleteByDeviceId(String devid) {

            }

            @Override
            public void put(String key, String value) {

            }

            @Override
            public void updateDeviceKey(BleDevice2 device2, String key) {
                if (opendoorShow) {
                    showMessage(context, "开门失败");
                }
            }
        });
    }


}
