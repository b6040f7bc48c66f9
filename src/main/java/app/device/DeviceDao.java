/*
 * Storage contract for BleDevice2 records and string key-value entries, covering single and bulk
 * writes, deletions by name, key or device id, flushing and full reset.
 */
package app.device;

import java.util.List;

public interface DeviceDao {
    void insert(BleDevice2 device);

    void flush();

    void deleteByName(String gsBleName);

    void replaceAll(List<BleDevice2> devices);

    void update(BleDevice2 device);

    void put(String key, String value);

    void deleteByKey(String number);

    void deleteByDeviceId(String gs2Param);

    void clearAll();

    void updateDeviceKey(BleDevice2 bleDevice2, String keyStr);

    void removeByKey(String key);

    void reset();
}
