/*
 * Wraps the default Bluetooth adapter for one scan and one GATT connection at a time. writeData
 * drives a chain of GATT callbacks: connect, discover services, optionally enable notifications,
 * write the data, then take the first notification (or, without notifications, the write
 * confirmation) as the result. Every listener call goes through post onto the main thread. A timer
 * started with each writeData reports 7 unless it is cancelled first. release stops the scan, the
 * timer and the connection together.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.talvelio.api.lling.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 门禁读头的 BLE 操作：扫描、连接后把钥匙写入读头的可写特征，并把读头的通知 (或写入确认) 作为结果回报。
 * OnBLEStateListener 状态码：1 已连接，2 服务已发现，3 断开/连接失败，7 写入失败或连接超时。
 */
@SuppressLint("MissingPermission")
public class BLEAdmin {

    public interface OnBTOpenStateListener {
        void onBTOpen();
    }

    /**
     * Written with ENABLE_NOTIFICATION_VALUE on the notify characteristic so the reader's replies
     * arrive in onCharacteristicChanged.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Milliseconds from writeData; only a delivered result, stopConnTimeOutTimer or release
     * cancels the timer.
     */
    private static final int CONN_TIMEOUT = 8000;

    private final Context context;
    private final BluetoothAdapter adapter;
    /**
     * Bound to the main looper, so listener calls made from GATT callback threads and from the
     * Timer thread all run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BLEScanCallBackAbstruct scanCallback;
    private BluetoothGatt gatt;
    private Timer connTimer;
    private BroadcastReceiver btStateReceiver;

    public BLEAdmin(Context context) {
        this.context = context.getApplicationContext();
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isEnable() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean startLeScan(BLEScanCallBackAbstruct callback) {
        if (adapter == null) {
            return false;
        }
        // Any earlier scan is stopped first, so at most one callback is registered and the old
        // callback's timer is cancelled.
        stopLEScan();
        scanCallback = callback;
        boolean started = adapter.startLeScan(callback);
        // The timeout timer starts only when the adapter accepted the scan, so a refused scan
        // leaves no timer running.
        if (started) {
            callback.startLeScanTimer();
        }
        return started;
    }

    public void stopLEScan() {
        if (scanCallback != null) {
            scanCallback.stopLeScanTimer();
            if (adapter != null) {
                adapter.stopLeScan(scanCallback);
            }
            scanCallback = null;
        }
    }

    public BluetoothDevice getRemoteDevice(String address) {
        return adapter == null ? null : adapter.getRemoteDevice(address);
    }

    public void writeData(final BluetoothDevice device, final byte[] data, final OnBLEStateListener listener) {
        // The previous GATT client is disconnected and closed before anything else, so only one
        // connection is open at a time.
        closeGatt();
        if (device == null || data == null) {
            if (listener != null) {
                // Reported directly on the caller's thread rather than through post, and no timer
                // is started.
                listener.onStateChange(device, 7);
            }
            return;
        }
        startConnTimeOutTimer(device, listener);
        gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            private BluetoothGattCharacteristic writeChar;
            // Set once a final outcome (3, 7 or a result) is posted, so later disconnects or
            // notifications report nothing more.
            private boolean done;
            // True once the notification descriptor was written, meaning the reply is expected as
            // a notification rather than as the write confirmation.
            private boolean notifying;

            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    post(listener, device, 1, null);
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED && !done) {
                    done = true;
                    post(listener, device, 3, null);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                post(listener, device, 2, null);
                BluetoothGattCharacteristic notifyChar = null;
                // The first writable and the first notifiable characteristic, in discovery order
                // across all services, are used; they may be the same characteristic.
                for (BluetoothGattService service : g.getServices()) {
                    for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                        int p = ch.getProperties();
                        if (writeChar == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                            writeChar = ch;
                        }
                        if (notifyChar == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            notifyChar = ch;
                        }
                    }
                }
                if (writeChar == null) {
                    done = true;
                    post(listener, device, 7, null);
                    return;
                }
                if (notifyChar != null) {
                    g.setCharacteristicNotification(notifyChar, true);
                    BluetoothGattDescriptor d = notifyChar.getDescriptor(CLIENT_CONFIG_UUID);
                    if (d != null) {
                        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        // Android's BluetoothGatt runs one operation at a time, so the data write
                        // waits for onDescriptorWrite; if the descriptor write cannot be started,
                        // the data is written at once without notifications.
                        if (g.writeDescriptor(d)) {
                            return;
                        }
                    }
                }
                write(g);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                // A failed descriptor write still goes on to write the data, and the write
                // confirmation then serves as the result.
                notifying = status == BluetoothGatt.GATT_SUCCESS;
                write(g);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
                // While notifying, the reply comes in onCharacteristicChanged; a failed write
                // status posts nothing here, so only the timeout reports 7.
                if (done || notifying || status != BluetoothGatt.GATT_SUCCESS) {
                    return;
                }
                done = true;
                post(listener, device, -1, ch.getValue());
            }

            private void write(BluetoothGatt g) {
                writeChar.setValue(data);
                // false means the write never started, so no write callback will follow and 7 is
                // posted here.
                if (!g.writeCharacteristic(writeChar)) {
                    done = true;
                    post(listener, device, 7, null);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
                // The first changed value ends the exchange; later notifications are ignored
                // through done.
                if (done) {
                    return;
                }
                done = true;
                post(listener, device, -1, ch.getValue());
            }
        });
    }

    /**
     * State -1 marks a result: the timeout timer is cancelled before onResult, and every other
     * state goes to onStateChange. A null listener drops every call.
     */
    private void post(final OnBLEStateListener listener, final BluetoothDevice device, final int state, final byte[] result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (state == -1) {
                    stopConnTimeOutTimer();
                    listener.onResult(device, result);
                } else {
                    listener.onStateChange(device, state);
                }
            }
        });
    }

    private void startConnTimeOutTimer(final BluetoothDevice device, final OnBLEStateListener listener) {
        // Each writeData gets a new Timer thread; the old timer is cancelled first, so only the
        // latest attempt can time out.
        stopConnTimeOutTimer();
        connTimer = new Timer("TIMER_BLE_CONN_TIMEOUT");
        connTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger.debug("BLE connect timeout");
                post(listener, device, 7, null);
            }
        }, CONN_TIMEOUT);
    }

    public void stopConnTimeOutTimer() {
        if (connTimer != null) {
            connTimer.cancel();
            connTimer = null;
        }
    }

    /**
     * 请求打开蓝牙，打开后回调 onBTOpen。请求被拒绝时返回 false。
     */
    public boolean openBT(final OnBTOpenStateListener listener) {
        if (adapter == null) {
            return false;
        }
        // A receiver left from an earlier call is removed so only the newest listener waits;
        // unregister errors, such as for a receiver already gone, are ignored.
        if (btStateReceiver != null) {
            try {
                context.unregisterReceiver(btStateReceiver);
            } catch (Exception ignored) {
            }
        }
        btStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                    try {
                        context.unregisterReceiver(this);
                    } catch (Exception ignored) {
                    }
                    btStateReceiver = null;
                    if (listener != null) {
                        listener.onBTOpen();
                    }
                }
            }
        };
        // Registered before enable is requested so the resulting state broadcast is not missed.
        context.registerReceiver(btStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        return adapter.enable();
    }

    public boolean openBT() {
        return adapter != null && adapter.enable();
    }

    private void closeGatt() {
        if (gatt != null) {
            // close releases the client; setting gatt to null lets the next writeData and release
            // skip it.
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    public void release() {
        stopLEScan();
        stopConnTimeOutTimer();
        closeGatt();
    }
}
