/*
 * Data holder for one device entry, with public snake_case fields mirrored by camelCase getters
 * and setters, plus a linear search by device id over a list. Because the fields are public,
 * callers may read or write them directly as well as through the accessors, and toString prints
 * every field.
 */
package app.device;

import java.util.Iterator;
import java.util.List;

public class DeviceMapping   {
    public String device_id;
    public String device_name;
    public String type_code;
    public String device_key;
    public String key_type;
    public String key_types;
    public String start_time;
    public String expire_time;
    /**
     * Read and written through getApplyNeedApproval and setApplyNeedApproval despite the different
     * name.
     */
    public int is_apply_need_approval;
    public String category;
    public String face_device;
    /**
     * Boxed and starting as true, unlike the primitive flags below, which start false.
     */
    public Boolean available = true;
    public boolean useNeedReceive;
    public String bindPhone;
    public String bindImsi;
    public boolean needBindImsi;
    public boolean needBindPhone;

    /**
     * Walks the list in order and returns the first mapping whose device id equals deviceid, or
     * null when the list is empty or nothing matches; for ids ["a","b"], "b" returns the second
     * entry and "c" returns null.
     */
    public static DeviceMapping findByDeviceId(List<DeviceMapping> mappingList, String deviceid) {
        Iterator<DeviceMapping> iterator = mappingList.iterator();
        DeviceMapping mapping;
        do {
            if (!iterator.hasNext()) {
                mapping = null;
                break;
            }
            mapping = iterator.next();
        } while (!mapping.getDeviceId().equals(deviceid));
        // mapping is null only when the loop ran out of elements without a match.
        if (mapping == null) {
            return null;
        }
        mapping.toString();
        return mapping;
    }

    public void setApplyNeedApproval(int applyNeedApproval) {
        is_apply_need_approval = applyNeedApproval;
    }

    public String getDeviceName() {
        return device_name;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getExpireTime() {
        return expire_time;
    }

    public String getFaceDevice() {
        return face_device;
    }

    public int getApplyNeedApproval() {
        return is_apply_need_approval;
    }

    public void setKeyType(String key_type) {
        this.key_type = key_type;
    }

    public void setDeviceId(String device_id) {
        this.device_id = device_id;
    }

    public String getCategory() {
        return category;
    }

    public void setDeviceKey(String device_key) {
        this.device_key = device_key;
    }

    public String getKeyType() {
        return key_type;
    }

    public void setDeviceName(String device_name) {
        this.device_name = device_name;
    }

    public String getDeviceId() {
        return device_id;
    }

    public void setUseNeedReceive(boolean userNeedReceive) {
        this.useNeedReceive = userNeedReceive;
    }

    public boolean isNeedBindImsi() {
        return needBindImsi;
    }

    public void setNeedBindPhone(boolean needBindPhone) {
        this.needBindPhone = needBindPhone;
    }

    public boolean isNeedBindPhone() {
        return needBindPhone;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setExpireTime(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setFaceDevice(String face_device) {
        this.face_device = face_device;
    }

    public void setStartTime(String start_time) {
        this.start_time = start_time;
    }

    public boolean isUseNeedReceive() {
        return useNeedReceive;
    }

    public void setAvailable(Boolean available) {
    }

    public void setBindImsi(String bindImsi) {
        this.bindImsi = bindImsi;
    }

    public void setKeyTypes(String key_types) {
        this.key_types = key_types;
    }

    public String getKeyTypes() {
        return key_types;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getDeviceKey() {
        return device_key;
    }

    public String getStartTime() {
        return start_time;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * String fields are quoted, so a null field prints as 'null'; available is printed as the
     * boxed value.
     */
    @Override
    public String toString() {
        return "Mapping{" +
                "device_id='" + device_id + '\'' +
                ", device_name='" + device_name + '\'' +
                ", type_code='" + type_code + '\'' +
                ", device_key='" + device_key + '\'' +
                ", key_type='" + key_type + '\'' +
                ", key_types='" + key_types + '\'' +
                ", start_time='" + start_time + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", is_apply_need_approval=" + is_apply_need_approval +
                ", category='" + category + '\'' +
                ", face_device='" + face_device + '\'' +
                ", available=" + available +
                ", useNeedReceive=" + useNeedReceive +
                ", bindImsi='" + bindImsi + '\'' +
                ", bindPhone='" + bindPhone + '\'' +
                ", needBindImsi=" + needBindImsi +
                ", needBindPhone=" + needBindPhone +
                '}';
    }

    public void setTypeCode(String type_code) {
        this.type_code = type_code;
    }

    public String getBindImsi() {
        return bindImsi;
    }

    public void setNeedBindImsi(boolean needBindImsi) {
        this.needBindImsi = needBindImsi;
    }

    public String getTypeCode() {
        return type_code;
    }
}
