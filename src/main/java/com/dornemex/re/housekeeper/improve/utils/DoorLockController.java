/*
 * Opens a BLE door lock and reports the outcome through the DoorLockCallback registered in init,
 * which must run before any other call because every path reports through that callback. A scan or
 * connectWithKey leads to connect; a successful connection subscribes to notifications, which
 * requests a four-byte challenge. The device's challenge reply triggers sendAuthPacket, which
 * writes an AES-encrypted timestamp-plus-challenge packet, and the device's status reply ends the
 * session with a disconnect. The state connectState, opened, randomBytes, aesKey and mBleDevice is
 * shared by all these callbacks and decides which error, if any, reaches the caller.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.dornemex.re.housekeeper.model.UserKeyListEntity;

import log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DoorLockController {

    public static final String TAG = "Acme";
    /**
     * Notifications arrive on NOTIFY_CHAR_UUID and commands are written to WRITE_CHAR_UUID, both
     * under this service; the notify subscription and every write use these values.
     */
    public static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_CHAR_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_CHAR_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";

    // -1 未连接, 1 连接中, 2 已连接
    public int connectState = -1;
    /**
     * Set only when a connection succeeds, and used as the target of every notify, write and
     * disconnect; a disconnect does not clear it.
     */
    public BleDevice mBleDevice;
    /**
     * Four-byte challenge copied from the device's 8F300400 reply; sendAuthPacket reads it, so it
     * must be filled before that method runs.
     */
    public byte[] randomBytes;
    /**
     * Lock key bytes parsed from the hex PIN, for example "0a1b" becomes {0x0A, 0x1B}.
     */
    public byte[] aesKey;
    /**
     * Set only when the door reports status 0; while true, a disconnect raises no error and the
     * end of a scan reports no failure.
     */
    public boolean opened;
    public long scanStartTime;
    public long openStartTime;
    public DoorLockCallback callback;

    /**
     * The nested holder creates the singleton the first time getInstance loads it, and JVM class
     * initialization makes that creation thread-safe.
     */
    public static class Holder {
        public static final DoorLockController INSTANCE = new DoorLockController();
    }

    public static DoorLockController getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Matches scanned device names against each key's bluetoothNum, then connects using that key's
     * PIN; an empty key list fails at once.
     */
    public void scanDevices(ArrayList<UserKeyListEntity.UserKeyEntity> doorPassWord) {
        if(ListUtils.isEmpty(doorPassWord)){
            callback.onError("");
            return;
        }

        // Keeps only devices whose names match "HT" or "HT-", and lets the scan stop on its own
        // after 15000 ms.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, "HT", "HT-")
                .setScanTimeOut(15000L)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        scanStartTime = System.currentTimeMillis();
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean scanning) {

            }

            @Override
            public void onScanFinished(List<BleDevice> results) {
                log("扫描结束");
                // A scan that found devices still fails if no connection was started and the door
                // was not opened. When a match was found, onStartConnect has already moved
                // connectState to 1, so this branch stays quiet.
                if (results == null || results.isEmpty()) {
                    callback.onError("扫描失败,请开启定位服务或者进入\"我的钥匙\",使用对应钥匙开门");
                } else if (connectState == -1 && !opened) {
                    callback.onError("扫描失败,请开启定位服务或者进入\"我的钥匙\",使用对应钥匙开门");
                }
            }

            @Override
            public void onLeScan(BleDevice device) {

            }

            @Override
            public void onScanning(BleDevice result) {
                if (!TextUtils.isEmpty(result.getName())) {
                    for(UserKeyListEntity.UserKeyEntity item:doorPassWord){
                        String doorName = item.bluetoothNum;
                        // The connectState check stops a second match from starting another
                        // connection once one is under way.
                        if (result.getName().equals(doorName) && connectState == -1) {
                            // Scanning stops before connecting so the scan does not run alongside
                            // the connection attempt.
                            BleManager.getInstance().cancelScan();
                            // 获取当前系统时间
                            openStartTime = System.currentTimeMillis();
                            LogUtils.log("扫描到设备 耗时:" + (System.currentTimeMillis() - scanStartTime));
                            String passWord = item.bluetoothPIN;
                            if (!TextUtils.isEmpty(passWord)) {
                                aesKey = HexUtil.hexStringToBytes(passWord.toUpperCase());
                                connect(result.getMac());
                            } else {
                                callback.onError("门禁钥匙配置不正确,请联系管理员");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the callback and sets up BleManager with a 5000 ms connect timeout and a 10 s
     * operation timeout.
     */
    public void init(Activity context, DoorLockCallback callback) {
        this.callback = callback;
        BleManager.getInstance().init(context.getApplication());
        BleManager.getInstance().enableLog(true)
                .setConnectOverTime(5000L)
                .setOperateTimeout(10_000);
    }

    public final void log(String log) {
    }

    /**
     * If already connected, this reuses the key and challenge already held and ignores mac and
     * passKey; otherwise it parses passKey as the new key and connects.
     */
    public void connectWithKey(String mac, String passKey) {
        callback.onStart();
        opened = false;
        if (connectState == 2) {
            sendAuthPacket();
        } else {
            aesKey = HexUtil.hexStringToBytes(passKey.toUpperCase());
            connect(mac);
        }
    }

    /**
     * Moves connectState from 1 (connecting) to 2 (connected) or back to -1, and starts the notify
     * step only after success.
     */
    public final void connect(String mac) {
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                connectState = 1;
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                connectState = -1;
                log("连接失败");
                log(exception.toString());
                // The timeout code gets the timeout message; every other code gets the generic
                // retry message.
                if (exception.getCode() == BleException.ERROR_CODE_TIMEOUT) {
                    callback.onError("连接超时,请确认门禁是否正常");
                } else {
                    callback.onError("蓝牙连接失败,请重试");
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                connectState = 2;
                mBleDevice = bleDevice;
                log("连接成功");
                enableNotify();
            }

            @Override
            public void onDisConnected(boolean success, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // A disconnect after a successful opening is expected, so it reports an error only
                // while opened is still false.
                connectState = -1;
                log("断开连接");
                if (!opened) {
                    callback.onError("蓝牙断开");
                }
            }
        });
    }

    /**
     * Dispatches each notification on its first four bytes. 8F300400 carries the challenge in
     * bytes 4 to 7; 8F390100 carries the open result in its last byte.
     */
    public final void enableNotify() {
        BleManager.getInstance().notify(mBleDevice, SERVICE_UUID, NOTIFY_CHAR_UUID, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                log("设置通知成功");
                requestRandom();
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // Two hex characters per byte, so substring(8) drops the four-byte header. For
                // example, 8F3004001122AABB gives 1122AABB.
                String result = HexUtil.formatHexString(data).toUpperCase();
                String dataContent = result.length() >= 8 ? result.substring(8) : "";
                // The length check guarantees that bytes 4 to 7 exist before they are copied.
                if (result.startsWith("8F300400") && data.length >= 8) {
                    randomBytes = new byte[4];
                    System.arraycopy(data, 4, randomBytes, 0, randomBytes.length);
                    log("随机数:" + dataContent);

                    sendAuthPacket();
                } else if (result.startsWith("8F390100")) {
                    log("开门耗时:" + (System.currentTimeMillis() - openStartTime));
                    log("开门:" + dataContent);
                    byte status = data[data.length - 1];

                    // Only a status of 0 counts as opened; it is set before the disconnect below
                    // so that onDisConnected stays silent.
                    if (status == 0) {
                        opened = true;
                        callback.onSuccess();
                    } else {
                        callback.onError("开门失败");
                    }
                    BleManager.getInstance().disconnect(mBleDevice);
                } else {
                    // Any other frame, including a challenge reply shorter than 8 bytes, is
                    // reported as an unknown error together with its hex.
                    callback.onError("开门失败,未知错误:" + result);
                    log("通知数据:" + result);
                }
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                log("设置通知失败:" + exception.toString());
                callback.onError("蓝牙通信异常,请重试");
            }

        });
    }

    /**
     * Writes the four-byte challenge request 8F 30 00 00; the reply arrives through enableNotify.
     */
    public final void requestRandom() {
        if (mBleDevice == null) {
            log("请先连接蓝牙");
            return;
        }

        byte[] cmd1 = new byte[]{(byte) 0x8F, (byte) 0x30, 0, 0};

        BleManager.getInstance().write(mBleDevice, SERVICE_UUID, WRITE_CHAR_UUID, cmd1, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] bytes) {
                log("发送指令:" + HexUtil.formatHexString(bytes));
            }

            @Override
            public void onWriteFailure(BleException exception) {
                log("写入失败:" + exception.toString());
                callback.onError("蓝牙通信异常,请重试");
            }
        });
    }

    public final void sendAuthPacket() {
        // Seconds since the epoch as uppercase hex; an eight-digit string gives four bytes.
        String hexCurrentTimeSecond = Integer.toHexString((int) (System.currentTimeMillis() / 1000)).toUpperCase();

        log("timestamp hex:" + hexCurrentTimeSecond);

        // 明文: 时间戳 + 随机数 + 8字节填充
        byte[] currentTimeBytes = HexUtil.hexStringToBytes(hexCurrentTimeSecond);
        byte[] regBytes = new byte[]{(byte) 0x1, (byte) 0x2, (byte) 0x3, (byte) 0x4, (byte) 0x5, (byte) 0x6, (byte) 0x7, (byte) 0x8};
        // With a four-byte timestamp, this is 4 + 4 + 8 = 16 bytes, which is one AES-128 block.
        byte[] plainContent = new byte[currentTimeBytes.length + randomBytes.length + 8];
        System.arraycopy(currentTimeBytes, 0, plainContent, 0, currentTimeBytes.length);
        System.arraycopy(randomBytes, 0, plainContent, currentTimeBytes.length, randomBytes.length);
        System.arraycopy(regBytes, 0, plainContent, currentTimeBytes.length + currentTimeBytes.length, regBytes.length);
        log("原始内容:" + HexUtil.formatHexString(plainContent));

        // The key handed to AES128 is aesKey followed by four extra bytes.
        byte[] copyKey = new byte[4 + aesKey.length];
        System.arraycopy(aesKey, 0, copyKey, 0, aesKey.length);
        log("key hex :" + HexUtil.formatHexString(copyKey));

        byte[] encryptedContent = AES128.ENCRYPT.doFinal(plainContent, copyKey);
        log("aes result hex:" + HexUtil.formatHexString(encryptedContent));

        // The 8F 39 10 00 header precedes the encrypted bytes, and the device answers with an
        // 8F390100 frame.
        byte[] head = new byte[]{(byte) 0x8F, (byte) 0x39, (byte) 0x10, (byte) 0x00};
        byte[] authPackageContent = new byte[4 + encryptedContent.length];
        System.arraycopy(head, 0, authPackageContent, 0, head.length);
        System.arraycopy(encryptedContent, 0, authPackageContent, head.length, encryptedContent.length);

        BleManager.getInstance().write(mBleDevice, SERVICE_UUID, WRITE_CHAR_UUID, authPackageContent, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] bytes) {
                log("发送内容:" + HexUtil.formatHexString(bytes));
            }

            @Override
            public void onWriteFailure(BleException exception) {
                log("写入失败:" + exception.toString());
                callback.onError("蓝牙通信异常,请重试");
            }
        });
    }

    /**
     * Resets opened and connectState, disconnects the last device and then destroys the BleManager
     * instance.
     */
    public void disconnect() {
        opened = false;
        connectState = -1;
        BleManager.getInstance().disconnect(mBleDevice);
        BleManager.getInstance().destroy();
    }

    /**
     * @param door 组装蓝牙门禁编号
     * @return 标准格式门禁编号
     */
    public static String formatMac(String door) {
        StringBuilder sb = new StringBuilder();
        // Drops the first three characters, uppercases the rest and adds a colon after every
        // second character except the last. For example, "HT-a1b2c3" gives "A1:B2:C3". Input that
        // is empty or lacks the "HT" prefix yields an empty string.
        if (!TextUtils.isEmpty(door) && door.startsWith("HT")) {
            String tmp = door.substring(3).toUpperCase();
            for (int i = 0; i < tmp.length(); i++) {
                sb.append(tmp.charAt(i));
                if (i % 2 != 0 && i < tmp.length() - 1) {
                    sb.append(":");
                }
            }
        }
        return sb.toString();
    }

    /**
     * onStart is called only from connectWithKey, and onError carries a message meant for the
     * user.
     */
    public interface DoorLockCallback {

        void onStart();

        void onError(String msg);

        void onSuccess();

        void onFailure();

    }

}
