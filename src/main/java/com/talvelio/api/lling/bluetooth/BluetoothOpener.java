/*
 * Process-wide singleton that picks a Bluetooth operator by open type and starts it with the given
 * devices, the callback and a retry budget of 3. Both operators it picks are singletons too, so
 * repeated execute calls reuse them.
 */
package com.talvelio.api.lling.bluetooth;

import android.content.Context;

import com.talvelio.api.lling.OpenDoorCallback;
import com.talvelio.api.lling.OpenDoorExecutor;
import com.talvelio.api.lling.bluetooth.BLE.AutoBLEOpenOperator;
import com.talvelio.api.lling.bluetooth.BLE.SimpleBLEOpenOperator;
import com.ralrelia.device.model.DeviceDescriptor;

import java.util.List;

public class BluetoothOpener implements OpenDoorExecutor {

    private static BluetoothOpener instance = null;
    private Context context = null;
    private BaseOpenOperator operator = null;

    public static BluetoothOpener getInstance(Context context) {
        if (null == instance && null != context) {
            synchronized (BluetoothOpener.class) {
                if (null == instance && null != context) {
                    instance = new BluetoothOpener(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(List<DeviceDescriptor> deviceList, int openType, OpenDoorCallback callback) {
        // Type 1 picks the scanning operator, and types 8 and 9 pick the simple one. Any other
        // type leaves operator as the previous call set it, so that operator starts again; if no
        // call has set one yet, nothing starts.
        switch (openType) {
            case 1:
                operator = AutoBLEOpenOperator.getSingle(context);
                break;
            case 8:
            case 9:
                operator = SimpleBLEOpenOperator.getSingle(context);
                break;
        }
        if (null != operator) {
            // 最多重连3次
            operator.start(deviceList, callback, 3);
        }
    }

    private BluetoothOpener(Context context) {
        this.context = context;
    }
}
