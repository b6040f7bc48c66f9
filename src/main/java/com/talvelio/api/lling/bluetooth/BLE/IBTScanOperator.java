/*
 * Base for scan operators: it holds the Android context, and subclasses implement start, which
 * returns a map of found devices, and cancel.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.content.Context;

import com.talvelio.api.lling.DeviceScanCallback;
import com.ralrelia.device.model.DeviceDescriptor;

import java.util.List;
import java.util.Map;

public abstract class IBTScanOperator {

    /**
     * 上下文
     */
    protected Context context;


    /**
     * Stores the context so subclasses can reach it through the protected field.
     */
    public IBTScanOperator(Context context) {
        this.context = context;
    }

    /**
     * 搜索指定蓝牙
     *
     * @param scheduleList   指定搜索的设备
     * @param btStateListener 搜索回调监听器
     * @return 搜索到的设备
     */
    public abstract Map<String, String> start(final List<DeviceDescriptor> scheduleList, DeviceScanCallback btStateListener);

    /**
     * 取消搜索
     */
    public abstract void cancel();
}
