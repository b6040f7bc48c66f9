/*
 * Runs an Android bound service that owns a single BLE GATT link to a device with a UART-style
 * service, and reports every stage as a broadcast intent. connect() resolves the address and opens
 * the link through connectGatt(), which prefers the LE transport. The shared gattCallback then
 * starts service discovery, re-runs it from a delayed runnable if no result arrives, and turns
 * state changes, notifications and write results into broadcasts. After discovery, callers enable
 * TX notifications and send bytes either with writeData() or as a queue through setPendingData().
 * The flags connected, disconnecting, notifying and servicesDiscovered are reset on each connect
 * so that repeated callbacks are ignored until the next one.
 */
package com.eltavex.sdk.core.bluetooth;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.common.util.CommonUtils;
import com.dalretec.eltavex.sdk.common.util.MiaodLogger;
import com.dalretec.eltavex.sdk.common.util.SdkConfig;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class NrfServiceBase extends Service {
    /**
     * CLIENT_CONFIG_UUID is the standard Client Characteristic Configuration descriptor (0x2902 on
     * the Bluetooth base UUID); writing its notification value is what turns on TX notifications
     * in enableNotification().
     */
    public static final UUID CLIENT_CONFIG_UUID;
    public static final UUID DEVICE_INFO_SERVICE_UUID;
    public static final UUID FIRMWARE_REVISION_UUID;
    public static final UUID TX_POWER_LEVEL_UUID;
    public static final UUID TX_POWER_SERVICE_UUID;
    public static final UUID UART_RX_CHAR_UUID;
    public static final UUID UART_SERVICE_UUID;
    public static final UUID UART_TX_CHAR_UUID;
    private static final String TAG;
    /**
     * Static, so it is shared by every instance of the service. It is cleared on each successful
     * connect request and on each connected callback, then set by the first onServicesDiscovered;
     * the disconnect path reads it to choose which broadcast to send.
     */
    private static boolean servicesDiscovered;
    /**
     * Pause in milliseconds between queued writes. It replaces the device-specific interval only
     * when logging is enabled and the value is not 80.
     */
    private static int writeDelay;
    /**
     * Milliseconds to wait for onServicesDiscovered before discoverServicesRunnable asks for
     * discovery again.
     */
    private static int reconnectDelay;
    private static int unusedDelayA;
    private static int unusedDelayB;

    static {
        TAG = "f";
        TX_POWER_SERVICE_UUID = UUID
                .fromString("00001804-0000-1000-8000-00805f9b34fb");
        TX_POWER_LEVEL_UUID = UUID
                .fromString("00002a07-0000-1000-8000-00805f9b34fb");
        CLIENT_CONFIG_UUID = UUID
                .fromString("00002902-0000-1000-8000-00805f9b34fb");
        FIRMWARE_REVISION_UUID = UUID
                .fromString("00002a26-0000-1000-8000-00805f9b34fb");
        DEVICE_INFO_SERVICE_UUID = UUID
                .fromString("0000180a-0000-1000-8000-00805f9b34fb");
        // The UART service and its two characteristics use custom 128-bit UUIDs. TX carries data
        // from the device through notifications, and RX is the characteristic that writeData()
        // writes to.
        UART_SERVICE_UUID = UUID
                .fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
        UART_TX_CHAR_UUID = UUID
                .fromString("49535343-1E4D-4BD9-BA61-23C647249616");
        UART_RX_CHAR_UUID = UUID
                .fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");
        servicesDiscovered = false;
        writeDelay = 80;
        reconnectDelay = 2000;
        unusedDelayA = 600;
        unusedDelayB = 600;
    }
    private BluetoothAdapter bluetoothAdapter;
    private String deviceAddress;
    /**
     * Moved to STATE_CONNECTING by connect() and to CONNECTED or DISCONNECTED by the connection
     * callback.
     */
    private int connectionState = android.bluetooth.BluetoothProfile.STATE_DISCONNECTED;
    /**
     * Handed to connectGatt() by connect(), so every GATT event for the link arrives here and is
     * passed on as a broadcast.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            MiaodLogger.debug(getTag(), "onCharacteristic changed");
            // Only the first notification after a connect is broadcast. connect() clears
            // notifying, the first change sets it, and every later change returns here. For
            // example, three notifications in a row give one ACTION_DATA_AVAILABLE broadcast.
            if (NrfServiceBase.this.isNotifying())
                return;
            NrfServiceBase.this.setNotifying(true);
            NrfServiceBase.this.broadcastCharacteristic(
                    ".md.NRF.ACTION_DATA_AVAILABLE", characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            // When reading is set, read results are dropped. Successful reads use the same
            // ACTION_DATA_AVAILABLE broadcast as notifications.
            if (NrfServiceBase.this.isReading())
                return;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                NrfServiceBase.this.broadcastCharacteristic(
                        ".md.NRF.ACTION_DATA_AVAILABLE", characteristic);
                MiaodLogger.debug(getTag(),
                        "onCharacteristic read GATT success");
            } else
                MiaodLogger.debug(getTag(),
                        "onCharacteristic read GATT failed");
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            MiaodLogger.debug(getTag(), "onCharacteristicWrite, status: "
                    + status);

            switch (status) {
                case BluetoothGatt.GATT_SUCCESS:
                    // A null or empty queue means the write came from a direct writeData() call,
                    // so there is no next item to send.
                    if (NrfServiceBase.this.getPendingData() == null
                            || NrfServiceBase.this.getPendingData().size() == 0) {
                        return;
                    }
                    // The queue advances one item per successful write callback, and only in
                    // response mode. The pause before each write comes from writeDelay only when
                    // logging is on and the value differs from 80. Otherwise
                    // DeviceCompat.getWriteInterval() is used as the delay in milliseconds.
                    if (EltavexKeyAgent.bBleResponseNeeded) {
                        if (MiaodLogger.isEnabled()) {
                            if (NrfServiceBase.getWriteDelay() != 80)
                                SystemClock.sleep(NrfServiceBase
                                        .getWriteDelay());
                            else
                                SystemClock.sleep(DeviceCompat
                                        .getWriteInterval());
                        } else {
                            SystemClock.sleep(DeviceCompat.getWriteInterval());
                        }
                        // Continues the queue. For example, after setPendingData([A,B,C]), A is
                        // written and removed. Each successful callback then sleeps, writes B, and
                        // later C. The callback after C finds the list empty and stops at the
                        // check above.
                        NrfServiceBase.this.writeNextData();
                        MiaodLogger.debug(getTag(),
                                "GATT_WRITE_SUCCESS,move to next");
                    } else
                        MiaodLogger.debug(getTag(), "GATT_WRITE_SUCCESS!");
                    return;
                case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                    MiaodLogger.debug(getTag(),
                            "GATT_WRITE_NOT_PERMITTED");
                    return;
                default:
                    MiaodLogger.debug(getTag(), "Write failed , Status is "
                            + status);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            MiaodLogger.debug(getTag(), "onConnectionStateChange: " + status
                    + " to " + newState);
            if (status == BluetoothGatt.GATT_SUCCESS
                    && newState == BluetoothProfile.STATE_CONNECTED) {
                // Repeated connected callbacks for the same connect are ignored, so the connected
                // broadcast and discovery start only once.
                if (isConnected())
                    return;
                connected = true;
                connectionState = BluetoothProfile.STATE_CONNECTED;
                broadcastAction(".md.NRF.ACTION_GATT_CONNECTED");
                MiaodLogger.debug(getTag(), "Connected");
                // The gatt field is assigned only after connectGatt() returns, so an early
                // callback can find it null. A single 20 ms wait gives one more chance. If it is
                // still null after that, discovery is not started.
                if (mNRFBluetoothGatt != null) {
                    NrfServiceBase.servicesDiscovered = false;
                    discoverServices();
                    if (NrfServiceBase.this.handler != null) {
                        NrfServiceBase.this.handler.removeCallbacks(NrfServiceBase.this.discoverServicesRunnable);
                        // Arms a one-shot watchdog. onServicesDiscovered removes it. If no result
                        // arrives within reconnectDelay (2000 ms), the runnable calls
                        // discoverServices() once more.
                        NrfServiceBase.this.handler.postDelayed(NrfServiceBase.this.discoverServicesRunnable, getReconnectDelay());
                    }
                } else {
                    SystemClock.sleep(20L);
                    if (mNRFBluetoothGatt != null) {
                        NrfServiceBase.servicesDiscovered = false;
                        discoverServices();
                        if (NrfServiceBase.this.handler != null) {
                            NrfServiceBase.this.handler.removeCallbacks(NrfServiceBase.this.discoverServicesRunnable);
                            NrfServiceBase.this.handler.postDelayed(NrfServiceBase.this.discoverServicesRunnable, getReconnectDelay());
                        }
                    }

                }

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionState = BluetoothProfile.STATE_DISCONNECTED;
                // The disconnecting guard means only the first disconnect callback after a connect
                // is handled.
                if (isDisconnecting())
                    return;
                disconnecting = true;
                MiaodLogger.debug(getTag(), "Disconnected from GATT server."
                        + isConnected() + servicesDiscovered);
                // Outside override mode, the gatt is closed and nulled on disconnect. In override
                // mode it is kept so that connect() can reuse it with gatt.connect() for the same
                // address.
                if (!DeviceCompat.isOverride()) {
                    if (mNRFBluetoothGatt != null) {
                        NrfServiceBase.this.closeGatt();
                        MiaodLogger.warn(getTag(), "Gatt close!");

                    } else {
                        MiaodLogger.warn(getTag(), "UnQuickReconnectDevice get Null gatt!");
                    }
                }

                // Picks the outcome. If connected was never set, the connection attempt failed. If
                // it was connected and services were found, this is a normal disconnect. If it was
                // connected but discovery never finished, it is reported as a service error. The
                // connected flag is only reset by connect(), so it still holds here.
                if (!isConnected()) {
                    broadcastAction(".md.NRF.ACTION_GATT_CONNECTED_FAILED");
                } else if (NrfServiceBase.servicesDiscovered) {
                    broadcastAction(".md.NRF.ACTION_GATT_DISCONNECTED");
                } else {
                    broadcastAction(".md.NRF.GATT_SERVICE_ERROR");
                }
            } else {
                MiaodLogger.debug(getTag(), "onConnectionStateChange code"
                        + newState);

            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            MiaodLogger.debug(getTag(), "onDescriptorWrite: " + status);
            // Sent whatever the status is. It marks the end of the descriptor write started by
            // enableNotification().
            broadcastAction(".md.NRF.ACTION_WRITE_DES_DONE");
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            // Cancels the pending discovery watchdog first, so a late result does not trigger
            // another discovery.
            NrfServiceBase.this.handler.removeCallbacks(NrfServiceBase.this.discoverServicesRunnable);

            // Only the first result per connection counts. A failed status still sets the flag and
            // is only logged, so no broadcast goes out for it.
            if (NrfServiceBase.servicesDiscovered)
                return;
            NrfServiceBase.servicesDiscovered = true;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                MiaodLogger.warn(getTag(),
                        "mNRFBluetoothGatt service get");
                broadcastAction(".md.NRF.ACTION_GATT_SERVICES_DISCOVERED");
            } else {
                MiaodLogger.warn(getTag(),
                        "onServicesDiscovered received: " + status);
            }

        }
    };
    private BluetoothDevice bluetoothDevice;
    private BluetoothManager bluetoothManager;
    private boolean connected = false;
    private boolean disconnecting = false;
    private BluetoothGatt mNRFBluetoothGatt;
    private boolean notifying = false;
    private boolean reading = false;
    private List<byte[]> pendingData = null;


    /**
     * Created without a Looper argument, so posted runnables run on the looper of the thread that
     * constructs the service.
     */
    Handler handler = new Handler();
    Runnable discoverServicesRunnable = new Runnable() {
        @Override
        public void run() {
            MiaodLogger.debug(getTag(), "DiscoverServices Again!");
            discoverServices();
        }
    };

    private void log(String msg) {

    }

    /**
     * discoverServices() on the gatt returns false when the request cannot start. In that case,
     * unless the device is currently bonding, ACTION_GATT_BINDING is broadcast so receivers can
     * react.
     */
    private void discoverServices() {
        if (mNRFBluetoothGatt != null) {
            MiaodLogger.debug(TAG, "DiscoverServices begin");
            if (!mNRFBluetoothGatt.discoverServices()) {
                MiaodLogger.debug(TAG, "discoverServices return false");
                if (mNRFBluetoothGatt.getDevice().getBondState() != BluetoothDevice.BOND_BONDING) {
                    // 如果当前的bond状态不是正在配对..
                    MiaodLogger.error(TAG, "BluetoothDevice.BOND_BONDING");

                    broadcastAction(".md.NRF.ACTION_GATT_BINDING");
                }
            } else {
                MiaodLogger.debug(TAG, "DiscoverServices return true");

            }
        } else {
            MiaodLogger.error(TAG, "disCoverServiceRunable，Gatt is null!");

        }

    }

    /**
     * Sends the head of the queue and removes it only if the write was accepted. A rejected write
     * broadcasts ACTION_WRITE_DATA_FAILED and drops the rest. The list is the one passed to
     * setPendingData() and is changed in place. Without response mode, only the first item is ever
     * sent, because the write callback does not advance the queue.
     */
    private void writeNextData() {
        if (pendingData.size() == 0) {
            MiaodLogger.debug(TAG, "Data list size is 0, finished");
            pendingData.clear();
            return;
        }

        if (writeData(pendingData.get(0)))
            pendingData.remove(0);
        else {
            MiaodLogger.debug(TAG, "WriteRXCharacteristicItem failed!");
            broadcastAction(".md.NRF.ACTION_WRITE_DATA_FAILED");
            pendingData.clear();
            return;
        }
    }

    private boolean isConnected() {
        return connected;
    }

    private boolean isDisconnecting() {
        return disconnecting;
    }

    private boolean isReading() {
        return reading;
    }

    private boolean isNotifying() {
        return notifying;
    }

    /**
     * Returns the value just assigned.
     */
    private boolean setNotifying(boolean notifying) {
        return this.notifying = notifying;
    }

    private List getPendingData() {
        return pendingData;
    }

    private static String getTag() {
        return TAG;
    }

    private static int getReconnectDelay() {
        return reconnectDelay;
    }

    private static int getWriteDelay() {
        return writeDelay;
    }

    /**
     * Asks the link to disconnect without closing the gatt, cancels the discovery watchdog and
     * pauses 500 ms. It then clears the address, so the next connect() cannot take the override
     * reuse path. Any exception from disconnect() is caught and only logged.
     */
    public void resetGatt() {
        if (mNRFBluetoothGatt == null)
            return;// 如果mNRFBluetoothGatt已经被關闭就不需要disconnect
        try {
            MiaodLogger.debug(TAG, "Reset , disconnect executed!");
            mNRFBluetoothGatt.disconnect();
            if (handler != null) {
                handler.removeCallbacks(discoverServicesRunnable);
            }
            CommonUtils.sleep(500L);
        } catch (Exception e) {// NullPointer or others..
            MiaodLogger.error(TAG, "Gatt already been disconnected");
        }
        deviceAddress = null;
        bluetoothDevice = null;
    }

    /**
     * Needs discovered services; before discovery getService() returns null and
     * DEVICE_DOES_NOT_SUPPORT_UART is broadcast. Enabling takes two steps: the local
     * setCharacteristicNotification, then a remote write of the config descriptor. The descriptor
     * write completes in onDescriptorWrite as ACTION_WRITE_DES_DONE. If the descriptor is missing,
     * nothing is written and nothing is broadcast.
     */
    public void enableNotification() {
        if (mNRFBluetoothGatt == null) {
            MiaodLogger.error(TAG, "Gatt not inited!");

            return;
        }
        final BluetoothGattService Tx_Service = mNRFBluetoothGatt
                .getService(UART_SERVICE_UUID);
        if (Tx_Service == null) {
            log("Rx service not found!");
            broadcastAction(".md.NRF.DEVICE_DOES_NOT_SUPPORT_UART");
            return;
        }
        final BluetoothGattCharacteristic TxChar = Tx_Service
                .getCharacteristic(UART_TX_CHAR_UUID);
        if (TxChar == null) {
            log("Tx charateristic not found!");
            broadcastAction(".md.NRF.DEVICE_DOES_NOT_SUPPORT_UART");
            return;
        }
        mNRFBluetoothGatt.setCharacteristicNotification(TxChar, true);
        final BluetoothGattDescriptor descriptor = TxChar
                .getDescriptor(CLIENT_CONFIG_UUID);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // 表示是否写入成功
            if (mNRFBluetoothGatt.writeDescriptor(descriptor)) {
                MiaodLogger.debug(TAG, "writeDescriptor done");

            } else {
                MiaodLogger.debug(TAG, "writeDescriptor failed");

            }
        }

    }

    /**
     * The action is the SDK name followed by the suffix. For example, with a name "X",
     * ".md.NRF.ACTION_GATT_CONNECTED" becomes "X.md.NRF.ACTION_GATT_CONNECTED", so receivers must
     * register that full string.
     */
    private void broadcastAction(String newAction) {
        newAction = SdkConfig.getSdkName() + newAction;
        MiaodLogger.debug(TAG, "Broadcat: " + newAction);
        final Intent intent = new Intent(newAction);
        sendBroadcast(intent);

    }

    private void broadcastCharacteristic(String newAction,
                                         BluetoothGattCharacteristic characteristic) {
        newAction = SdkConfig.getSdkName() + newAction;
        MiaodLogger.debug(TAG, "Broadcat: " + newAction);

        final Intent intent = new Intent(newAction);

        // The payload is attached only for the TX characteristic, under the fixed key
        // "com.md.NRF.EXTRA_DATA", which has no SDK prefix. Other characteristics are broadcast
        // with no extra.
        if (UART_TX_CHAR_UUID.equals(characteristic.getUuid())) {
            MiaodLogger.noOp(TAG, "Received TX: "
                    + CommonUtils.bytesToHex(characteristic.getValue()));

            intent.putExtra("com.md.NRF.EXTRA_DATA", characteristic.getValue());
        }
        sendBroadcast(intent);

    }

    /**
     * Releases the gatt and nulls the field. After this, writeData() returns false and resetGatt()
     * does nothing until the next connect.
     */
    public void closeGatt() {
        if (mNRFBluetoothGatt == null)
            return;
        MiaodLogger.debug(TAG, "mNRFBluetoothGatt close");
        mNRFBluetoothGatt.close();
        mNRFBluetoothGatt = null;
    }

    /**
     * Only requests the disconnect. The close then happens in the disconnect callback unless
     * override mode is on. If the field is already null, the resulting exception is swallowed.
     */
    public void disconnectGatt() {
        bluetoothDevice = null;
        MiaodLogger.debug(TAG, "Disconnect executed");
        try {
            mNRFBluetoothGatt.disconnect();
        } catch (Exception e) {// gatt may already be null
        }
    }

    public boolean connectGatt(BluetoothDevice device, Context context,
                               BluetoothGattCallback mGattCallbacks) {

        // A leftover gatt from an earlier session is closed, followed by a 1 s pause before the
        // new connection is opened.
        if (this.mNRFBluetoothGatt != null) {
            MiaodLogger.error(TAG, "Gatt not null, seems close got error!");
            try {
                mNRFBluetoothGatt.close();
                mNRFBluetoothGatt = null;
            } catch (Exception e) {
                // do nothing
                // just brutally get rid of this object anyway...
            }
            SystemClock.sleep(1000L);

        }
        Method connectGattMethod;
        try {
            // Looks up connectGatt with a transport argument through reflection so it can request
            // TRANSPORT_LE. autoConnect is false, which asks for a direct connection. If the
            // lookup or the call fails, the three-argument connectGatt below is used, which takes
            // no transport.
            connectGattMethod = device.getClass().getMethod("connectGatt",
                    Context.class, boolean.class, BluetoothGattCallback.class,
                    int.class);
            try {
                MiaodLogger.debug(TAG, "connectGattMethod");
                connectGattMethod.setAccessible(true);
                mNRFBluetoothGatt = (BluetoothGatt) connectGattMethod.invoke(
                        device, context, false, mGattCallbacks, BluetoothDevice.TRANSPORT_LE);
            } catch (Exception e) {
                MiaodLogger.logThrowable(TAG, "connectGatt by LE faied", e);
            }
        } catch (NoSuchMethodException e) {
            MiaodLogger.error(TAG, "Can not find the hidden api... ");
        }

        if (this.mNRFBluetoothGatt == null) {
            MiaodLogger.debug(TAG, "connectGatt");
            this.mNRFBluetoothGatt = device.connectGatt(context, false,
                    mGattCallbacks);
        }

        // True means the request was issued, not that the link is up. The result arrives later
        // through the callbacks.
        if (mNRFBluetoothGatt != null) {
            MiaodLogger.debug(TAG, "Wait for call back");
        } else {
            return false;
        }
        return true;
    }

    /**
     * An empty binder returned from onBind() so that clients can bind to the service.
     */
    public class LocalBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    private final IBinder binder = new LocalBinder();

    /**
     * Must succeed before connect(). Otherwise bluetoothAdapter stays null and connect() returns
     * false.
     */
    public boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }

        return true;
    }

    /**
     * Synchronized so that overlapping connect calls do not interleave the gatt and flag updates.
     */
    public synchronized boolean connect(String address) {
        MiaodLogger.debug(TAG, "NRF Connect begin");
        if (bluetoothAdapter == null || address == null) {
            MiaodLogger.debug(TAG,
                    "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        if (mNRFBluetoothGatt == null)
            MiaodLogger.debug(TAG, "Null gatt");

        if (deviceAddress != null)
            MiaodLogger.debug(TAG, "add " + deviceAddress + " in:" + address);

        // Override reuse path. If the same address is requested again and a gatt still exists, the
        // flags are reset and the existing gatt reconnects. If that reconnect fails, the gatt is
        // closed and false is returned with no new connection. A different address or a null gatt
        // falls through to a fresh connection.
        if (DeviceCompat.isOverride()) {//Gatt之前已經實例化

            if (deviceAddress != null && address.equals(deviceAddress)) {

                // try to reconnect
                if (mNRFBluetoothGatt != null) {
                    connected = false;
                    disconnecting = false;
                    notifying = false;
                    reading = false;

                    if (mNRFBluetoothGatt.connect()) {
                        connectionState = BluetoothProfile.STATE_CONNECTING;
                        return true;
                    } else {
                        MiaodLogger.debug(TAG, "gatt connect failed");
                        this.closeGatt();
                        return false;

                    }

                }

            }
        }
        // Only logs the bond state of any existing gatt. The try keeps a failure here from
        // stopping the connect.
        try {
            if (mNRFBluetoothGatt != null) {
                switch (mNRFBluetoothGatt.getDevice().getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        MiaodLogger.error(TAG, "Gatt bond BOND_BONDING!");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        MiaodLogger.error(TAG, "Gatt bond BOND_BONDING!");

                        break;
                    case BluetoothDevice.BOND_NONE:
                        MiaodLogger.error(TAG, "Gatt bond none!");
                        break;
                }
            }
        } catch (Exception e) {
            MiaodLogger.debug(TAG, "gatt status get failed");

        }

        // We want to directly connect to the device, so we are setting the
        // autoConnect parameter to false.
        final BluetoothDevice device = bluetoothAdapter
                .getRemoteDevice(address);
        if (device == null) {
            MiaodLogger.debug(TAG,
                    "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the
        // autoConnect
        // parameter to false.

        this.bluetoothDevice = device;
        // The flags are reset before connectGatt() because callbacks for the new link can fire as
        // soon as the request is made.
        this.connected = false;
        this.disconnecting = false;
        this.notifying = false;
        this.reading = false;
        if (connectGatt(device, NrfServiceBase.this, gattCallback)) {
            // Discovery state and the address are recorded only when the request was issued. The
            // stored address is what the override path compares against.
            servicesDiscovered = false;
            deviceAddress = address;
            connectionState = BluetoothProfile.STATE_CONNECTING;
            return true;
        } else
            return false;
    }

    /**
     * Looks up the RX characteristic on every call, so services must already be discovered. The
     * true or false result only says whether the write was queued; delivery is reported in
     * onCharacteristicWrite.
     */
    public boolean writeData(byte[] data) {
        MiaodLogger.error(TAG, Arrays.toString(data));


        if (mNRFBluetoothGatt == null) {
            MiaodLogger.debug(TAG, "Gatt is null");
            return false;
        }

        final BluetoothGattService RxService = mNRFBluetoothGatt
                .getService(UART_SERVICE_UUID);
        if (RxService == null) {
            log("Rx service not found!");
            broadcastAction(".md.NRF.DEVICE_DOES_NOT_SUPPORT_UART");
            return false;
        }
        final BluetoothGattCharacteristic RxChar = RxService
                .getCharacteristic(UART_RX_CHAR_UUID);
        if (RxChar == null) {
            log("Rx charateristic not found!");
            broadcastAction(".md.NRF.DEVICE_DOES_NOT_SUPPORT_UART");
            return false;
        }

        RxChar.setValue(data);

        // The write type is changed only when responses are not needed. Otherwise the
        // characteristic keeps whatever type it already has.
        if (!EltavexKeyAgent.bBleResponseNeeded) {
            RxChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }

        boolean status = mNRFBluetoothGatt.writeCharacteristic(RxChar);

        if (!status)
            MiaodLogger.error(TAG, "Write data failed!");
        return status;
    }

    /**
     * Null or empty lists are ignored. The list itself is kept, not copied, and its first item is
     * written at once; the rest follow from the write callback.
     */
    public void setPendingData(List<byte[]> data) {
        if (data == null || data.size() == 0) {
            return;
        } else {
            MiaodLogger.debug(TAG, "Data list size" + data.size());
        }
        pendingData = data;
        writeNextData();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closes the gatt when clients unbind, so the link does not outlive the binding.
        closeGatt();
        return super.onUnbind(intent);
    }

}
