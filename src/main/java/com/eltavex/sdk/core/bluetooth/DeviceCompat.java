/*
 * Holds two process-wide tuning values: a write pause chosen from Build.MANUFACTURER, and an
 * override flag that is only set and read through static accessors.
 */
package com.eltavex.sdk.core.bluetooth;

import android.os.Build;

/**
 * 机型兼容参数：连接后与分段写入之间的等待毫秒数，以及断开后是否保留 Gatt 以便重连 (override)。
 */
public class DeviceCompat {

    private static boolean override = false;

    /**
     * 分段写入间隔 (毫秒)。部分厂商的蓝牙栈写得太快会丢包，间隔加长。
     */
    public static long getWriteInterval() {
        // A null manufacturer becomes "", which falls through to 30 ms; matching is a lowercase
        // substring test, so "HUAWEI" gives 60 ms.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (brand.contains("samsung") || brand.contains("huawei") || brand.contains("honor")) {
            return 60L;
        }
        return 30L;
    }

    public static boolean isOverride() {
        return override;
    }

    public static void setOverride(boolean value) {
        override = value;
    }
}
