/*
 * Holds one Bluetooth device record: its identity (name, MAC, key), the advertising bytes and
 * signal strength from a scan, validity-period strings, binding details, and connected/ready
 * flags. The static create factory builds an instance from scan data, and setters fill in the
 * rest. equals and hashCode use only name, mac and key. Two instances that differ only in rssi,
 * bytes or flags are therefore equal, which decides how they behave in sets and as map keys.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Arrays;
import java.util.Objects;

//可以通过静态方法来创建一个设备实例
public class BleDevice2 {

    public String name; // 设备名称
    public String mac; // 蓝牙mac地址
    /**
     * Part of the equality identity together with name and mac. A null key is allowed and compares
     * equal only to another null key.
     */
    public String key;
    public String nickname; // 别名

    public BluetoothDevice bluetoothDevice; //设备
    /**
     * Kept by reference. Neither create nor setBytes copies the array, so later changes made by
     * the caller show through here.
     */
    public byte[] bytes; // 蓝牙广播 数据
    public int rssi; // 信号强度
    public String startTime; // 开始时间
    public String endTime; // 结束时间
    /**
     * Boxed Boolean, null until set. Unboxing it without a null check throws NullPointerException.
     */
    public Boolean available; // 当前设备是否可用

    public String deviceType; // 设备类型
    /**
     * Also a boxed Boolean that starts as null.
     */
    public Boolean useNeedReceive;
    public String bindImsi; // 绑定设备的IMSI
    public String bindPhone; // 绑定的用户手机号

    public boolean isNew = false; // 默认为false

    /**
     * connected and ready default to false and change only through their setters. Nothing in this
     * class reads them from the Bluetooth stack.
     */
    public boolean connected; // 蓝牙是否已经连接

    public boolean ready; // 是否已经准备好

    // 简化的静态构造方法，address 参数不会写入实例
    public static BleDevice2 create(String name, String address, byte[] bytes, int rssi, BluetoothDevice bluetoothDevice) {
        // Fields not passed in keep their defaults: key, nickname, the time strings and the
        // binding fields stay null; connected, ready and isNew stay false.
        BleDevice2 device = new BleDevice2();
        device.setName(name);
        // bluetoothDevice must be non-null. mac always comes from its address, not from the name
        // or address argument.
        device.setMac(bluetoothDevice.getAddress());
        device.setBytes(bytes);
        device.setRssi(rssi);
        device.setBluetoothDevice(bluetoothDevice);
        return device;
    }

    // Getters 和 Setters
    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * java.util.Objects exists from API 19 (KitKat), so both equals and hashCode carry this
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false without a null check.
        if (!(o instanceof BleDevice2)) return false;
        BleDevice2 other = (BleDevice2) o;
        // Example: two devices named "Sk01" with the same mac and both keys null are equal, even
        // if one has rssi -40 and the other -90.
        return Objects.equals(getName(), other.getName()) &&
                Objects.equals(getMac(), other.getMac()) &&
                Objects.equals(getKey(), other.getKey());
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal devices get equal hashes.
        // Changing name, mac or key after adding the device to a HashSet leaves it in the wrong
        // bucket.
        return java.util.Objects.hash(getName(), getMac(), getKey());
    }

    @Override
    public String toString() {
        // Prints every field except connected and ready, with rssi under the label "ress".
        // Arrays.toString renders the advertising bytes element by element, or "null" when the
        // array is unset.
        return "Devices{" +
                "name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", key='" + key + '\'' +
                ", nickname='" + nickname + '\'' +
                ", bluetoothDevice=" + bluetoothDevice +
                ", bytes=" + Arrays.toString(bytes) +
                ", ress=" + rssi +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", available=" + available +
                ", deviceType='" + deviceType + '\'' +
                ", useNeedReceive=" + useNeedReceive +
                ", bindImsi='" + bindImsi + '\'' +
                ", bindPhone='" + bindPhone + '\'' +
                ", isNew=" + isNew +
                '}';
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Boolean getUseNeedReceive() {
        return useNeedReceive;
    }

    public void setUseNeedReceive(Boolean useNeedReceive) {
        this.useNeedReceive = useNeedReceive;
    }

    public String getBindImsi() {
        return bindImsi;
    }

    public void setBindImsi(String bindImsi) {
        this.bindImsi = bindImsi;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getName() {
        return name;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /**
     * Returns the stored array itself, so the caller shares it with this instance.
     */
    public byte[] getBytes() {
        return bytes;
    }

    public int getRssi() {
        return rssi;
    }

    public Boolean getAvailable() {
        return available;
    }

    public String getMac() {
        return mac;
    }
}
