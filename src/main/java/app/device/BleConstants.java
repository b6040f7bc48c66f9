/*
 * Shared constants for the Bluetooth lock code: GATT service and characteristic UUIDs, device-name
 * prefixes, result and error codes, user-facing error messages, retry and timeout values, and MTU
 * size. The class has no behaviour of its own.
 */
package app.device;

public class BleConstants {

    // 蓝牙相关常量
    public static final String CHARACTERISTIC_UUID_FFF1 = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * Each characteristic is a 16-bit identifier (fff1 to fff6) written out on the standard
     * Bluetooth base UUID, so the string is already in the full form UUID.fromString accepts.
     */
    public static final String CHARACTERISTIC_UUID_FFF2 = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_UUID_FFF3 = "0000fff3-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_UUID_FFF4 = "0000fff4-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_UUID_FFF5 = "0000fff5-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_UUID_FFF6 = "0000fff6-0000-1000-8000-00805f9b34fb";

    /**
     * Service UUID in the same base-UUID form as the characteristics above.
     */
    public static final String SERVICE_UUID_FFF0 = "0000fff0-0000-1000-8000-00805f9b34fb";


    public static final String LOCK_NAME_PREFIX = "Sk";
    public static final String DEVICE_NAME_PREFIX = "Slock";
    public static final int SCAN_LIMIT = 5;

    /**
     * These status codes are 0 and 1, while the ERROR_CODE values below are negative, so the two
     * sets never share a value.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 1;



    // 错误码常量
    public static final int ERROR_CODE_NOT_FOUND = -2;
    public static final int ERROR_CODE_UNKNOWN = -1;

    // 错误消息常量
    public static final String ERROR_MESSAGE_DEVICE_DELETED = "您该设备可能已经被管理员删除";
    public static final String ERROR_MESSAGE_READ_TOKEN = "读取设备token设备";
    public static final String ERROR_MESSAGE_BLUETOOTH_ABNORMAL = "当前您的蓝牙异常请重启蓝牙";
    public static final String ERROR_MESSAGE_SERVICE_ABNORMAL = "获得蓝牙服务异常";

    // 时间相关常量
    public static final int RETRY_DELAY_MS = 100; // 重试延迟时间
    public static final int MAX_RETRY_COUNT = 2; // 最大重试次数
    /**
     * All durations are in milliseconds. REPLY_TIMEOUT_MS (16000) is longer than both
     * CONNECT_TIMEOUT_MS (13000) and SEND_TIMEOUT_MS (12500).
     */
    public static final int SEND_TIMEOUT_MS = 12500; // 发送超时时间

    public static final int CONNECT_TIMEOUT_MS = 13000; // 连接超时时间
    public static final int REPLY_TIMEOUT_MS = 16000; // 回复超时时间

    public static final int MIN_RSSI = 150; // 最小 RSSI 值
    public static final int MAX_RSSI = 150; // 最大 RSSI 值

    /**
     * MTU in bytes. Once this MTU is negotiated, the 3-byte ATT header leaves at most 107 bytes of
     * payload per write.
     */
    public static final int MTU_SIZE = 110;

}
