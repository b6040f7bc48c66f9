/*
 * Collects the device model, build serial, phone identifiers and wlan0 MAC into a DeviceBean,
 * using the Context held by one shared reader. The device ID and SIM serial are read only when
 * READ_PHONE_STATE is granted; otherwise they stay as empty strings. getInstance returns null
 * until it is first called with a non-null Context.
 */
package com.talvelio.api.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * 采集终端信息
 */
public class DeviceInfoReader {

    /**
     * Supplied at construction; collectDeviceInfo dereferences it, so it must be non-null there.
     */
    private Context context = null;

    private static DeviceInfoReader instance = null;

    public DeviceBean collectDeviceInfo(){
        String id = "";
        String mac = "";
        String serial;
        String model = Build.MODEL;
        String simSerialNumber = "";
        // Fetched before the permission check but used only when the permission is granted.
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean hasReadPhoneStatePermission = hasPermission(context, "android.permission.READ_PHONE_STATE");
        if(hasReadPhoneStatePermission){
            id = telephonyManager.getDeviceId();
            simSerialNumber = telephonyManager.getSimSerialNumber();
        }
        serial = android.os.Build.SERIAL;
        try {
            // The MAC becomes colon-separated uppercase pairs, e.g. bytes 02 00 AB give
            // "02:00:AB". A missing interface, a null address or a SocketException leaves it as
            // "".
            NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
            if(networkInterface != null){
                byte[] bytes = networkInterface.getHardwareAddress();
                StringBuilder stringBuilder = new StringBuilder();
                for (byte aByte : bytes != null ? bytes : new byte[0]) {
                    stringBuilder.append(String.format("%02X:", aByte));
                }
                if (stringBuilder.length() > 0) {
                    // Drops the trailing colon; the guard keeps an empty builder from failing.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                mac = stringBuilder.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDeviceId(id);
        deviceBean.setMacAddress(mac);
        deviceBean.setSerialNum(serial);
        deviceBean.setModel(model);
        deviceBean.setSimSerialNum(simSerialNumber);
        init();
        return deviceBean;
    }
    /**
     * Double-checked creation; once an instance exists, later contexts are ignored.
     */
    public static DeviceInfoReader getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                synchronized (DeviceInfoReader.class) {
                    if (instance == null && context != null) {
                        instance = new DeviceInfoReader(context);
                    }
                }
            }
        }

        return instance;
    }

    private void init(){

    }

    /**
     * @目的：判断权限
     * @返回：TRUE：有权限;FALSE:无权限
     * */
    @SuppressLint("NewApi")
    public static boolean hasPermission(Context context,String permission) {
        // Below Android M the PackageManager check for this package is used; from M on,
        // checkSelfPermission reports runtime grants.
        int version = Build.VERSION.SDK_INT;
        // 低版本通过PackageManager检查权限
        if(version < Build.VERSION_CODES.M) {
            PackageManager manager = context.getPackageManager();
            int result = manager.checkPermission(permission, context.getPackageName());
            if(result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else
            return false;
    }

    public DeviceInfoReader(Context context) {
        this.context = context;
    }

}
