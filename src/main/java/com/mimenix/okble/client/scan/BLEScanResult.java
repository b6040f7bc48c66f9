/*
 * Holds one BLE advertisement (device, raw scan record, RSSI) and decodes the record into a UUID
 * list, service data, manufacturer data, a local name and a TX power level. The main constructor
 * parses at once, and the getters for uuids, serviceData and manufacturerData parse again while
 * their field is still null. Parcelable support writes and reads the fields in one fixed order.
 * serviceData and manufacturerData are not parcelled, so an unparcelled copy rebuilds them from
 * scanRecord on first access.
 */
package com.mimenix.okble.client.scan;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import common.ByteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BLEScanResult implements  Parcelable{

    /**
     * An instance field rather than a constant, and it is the first value written to and read from
     * a Parcel.
     */
    public String TAG = "BLEScanResult";
    /**
     * Advertising-data type codes from the Bluetooth GAP assigned numbers; parseScanRecord matches
     * only 0x02, 0x03, 0x06, 0x07, 0x09, 0x0A, 0x16 and 0xFF, so flags, 32-bit UUIDs and short
     * names are stepped over.
     */
    public static final int AD_TYPE_FLAGS = 0x01;
    public static final int AD_TYPE_INCOMPLETE_16BIT_UUIDS = 0x02;
    public static final int AD_TYPE_COMPLETE_16BIT_UUIDS = 0x03;
    public static final int AD_TYPE_INCOMPLETE_32BIT_UUIDS = 0x04;
    public static final int AD_TYPE_COMPLETE_32BIT_UUIDS = 0x05;
    public static final int AD_TYPE_INCOMPLETE_128BIT_UUIDS = 0x06;
    public static final int AD_TYPE_COMPLETE_128BIT_UUIDS = 0x07;
    public static final int AD_TYPE_SHORT_LOCAL_NAME = 0x08;
    public static final int AD_TYPE_COMPLETE_LOCAL_NAME = 0x09;
    public static final int AD_TYPE_TX_POWER_LEVEL = 0x0A;
    public static final int AD_TYPE_SERVICE_DATA = 0x16;
    public static final int AD_TYPE_MANUFACTURER_DATA = 0xFF;


    public BluetoothDevice device;

    public BluetoothDevice getDevice() {
        return device;
    }

    public byte[] scanRecord;
    public int rssi;
    public Map<String, byte[]> serviceData;
    public SparseArray<byte[]> manufacturerData;
    public List<String> uuids;
    /**
     * Integer.MIN_VALUE stands for "no TX power entry seen", since a real level fits in a signed
     * byte.
     */
    public int txPowerLevel = Integer.MIN_VALUE;
    public String localName;

    /**
     * Stays null when the record holds no service-data entry, in which case every call parses the
     * whole record again.
     */
    public Map<String, byte[]> getServiceData() {
        if (serviceData == null){
            parseScanRecord();
        }
        return serviceData;
    }

    public String getLocalName() {
        return localName;
    }

    public List<String> getUuids() {
        if (uuids == null){
            parseScanRecord();
        }
        return uuids;
    }

    public int getTxPowerLevel() {
        return txPowerLevel;
    }

    /**
     * Returns null when no device was supplied.
     */
    public String getMac(){
        if (device != null){
            return device.getAddress();
        }
        return null;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    public SparseArray<byte[]> getManufacturerData() {
        if (manufacturerData==null){
            parseScanRecord();
        }
        return manufacturerData;
    }

    /**
     * Parsing here means the decoded fields are ready as soon as the object exists.
     */
    public BLEScanResult(BluetoothDevice device, byte[] scanRecord, int rssi) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        parseScanRecord();
    }

    // Each AD structure is a length byte, a type byte and length - 1 data bytes
    public final synchronized void parseScanRecord() {
        // A null or empty record leaves every decoded field at its current value.
        if (scanRecord == null || scanRecord.length <= 0) {
            return;
        }
        // Cleared so that a repeated parse rebuilds the UUID list instead of appending duplicates
        // to it.
        uuids = null;
        int i = 0;
        // At least a length byte and a type byte must remain.
        while( i < scanRecord.length - 1){
            int len = scanRecord[i] & 0xFF;
            // A zero length ends the meaningful data. A structure occupies bytes i through i+len,
            // so it must satisfy i+len < length: with a 31-byte record, i=28 and len=3 would need
            // index 31 and stop the loop.
            if( 0 == len || i + len >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            if( AD_TYPE_INCOMPLETE_16BIT_UUIDS == type) {
                if( null == uuids) {
                    uuids = new ArrayList<>();
                }
                // The data starts after the type byte and is len-1 bytes long, because the length
                // counts the type byte.
                byte [] uuid16 = ByteUtils.subBytes( scanRecord, i + 2, len - 1);
                // 16-bit UUIDs are little-endian, so each pair is swapped: data 0x0D,0x18 yields
                // the hex of bytes 0x18,0x0D. Data with an odd length adds nothing to the list.
                if(uuid16.length % 2 == 0) {
                    int count=uuid16.length / 2;
                    for (int j = 0; j < count; j++) {
                        String slice;
                        slice = ByteUtils.toHexString (
                                new byte[] { uuid16[j * 2 + 1], uuid16[j * 2]});
                        uuids.add(slice);
                    }
                }
            }else if(AD_TYPE_COMPLETE_16BIT_UUIDS == type){
                if( null == uuids) {
                    uuids = new ArrayList<>();
                }
                byte [] uuid16 = ByteUtils.subBytes( scanRecord, i + 2, len - 1);
                if(uuid16.length % 2 == 0) {
                    int count=uuid16.length / 2;
                    for (int j = 0; j < count; j++) {
                        String slice;
                        slice = ByteUtils.toHexString (
                                new byte[] { uuid16[j * 2 + 1], uuid16[j * 2]});
                        uuids.add(slice);
                    }
                }

            }else if(AD_TYPE_INCOMPLETE_128BIT_UUIDS == type){
                if( null == uuids) {
                    uuids = new ArrayList<>();
                }
                // Only whole 16-byte groups are decoded. Each group is little-endian, so all 16
                // bytes are reversed, and the 32 hex characters are split 8-4-4-4-12 with hyphens.
                byte [] source = ByteUtils.subBytes( scanRecord, i + 2, len - 1);
                if(source.length % 16 == 0) {
                    int count=source.length / 16;
                    for (int j = 0; j < count; j++) {
                        byte [] uuid128 = new byte[16];
                        for (int k = 0; k < 16; k++) {
                            uuid128[k] = source[j*16+ (15-k)];
                        }
                        String uuidHex = ByteUtils.toHexString(uuid128);
                        String temp = "";
                        temp += uuidHex.substring(0,8) + "-";
                        temp+= uuidHex.substring(8,12)+ "-";
                        temp+= uuidHex.substring(12,16)+ "-";
                        temp+= uuidHex.substring(16,20)+ "-";
                        temp+= uuidHex.substring(20,32);
                        uuids.add(temp);
                    }
                }
            }else if(AD_TYPE_COMPLETE_128BIT_UUIDS == type){
                if( null == uuids) {
                    uuids = new ArrayList<>();
                }
                byte [] source = ByteUtils.subBytes( scanRecord, i + 2, len - 1);
                if(source.length % 16 == 0) {
                    int count=source.length / 16;
                    for (int j = 0; j < count; j++) {
                        byte [] uuid128 = new byte[16];
                        for (int k = 0; k < 16; k++) {
                            uuid128[k] = source[j*16+ (15-k)];
                        }
                        String uuidHex = ByteUtils.toHexString(uuid128);
                        String temp = "";
                        temp += uuidHex.substring(0,8) + "-";
                        temp+= uuidHex.substring(8,12)+ "-";
                        temp+= uuidHex.substring(12,16)+ "-";
                        temp+= uuidHex.substring(16,20)+ "-";
                        temp+= uuidHex.substring(20,32);
                        uuids.add(temp);
                    }
                }
            }else if(AD_TYPE_SERVICE_DATA == type){
                serviceData = new HashMap<>();
                // The first two data bytes are a little-endian 16-bit service UUID and the rest is
                // content: data 0x0F,0x18,0x64 gives key hex(0x18,0x0F) and content {0x64}.
                byte [] source = ByteUtils.subBytes( scanRecord, i + 2, len - 1);
                if (source.length >= 2) {
                    byte [] serviceUUID16 = new byte[]{source[1],source[0]};
                    byte [] content = ByteUtils.subBytes( source, 2 , source.length-2);
                    String uuid = ByteUtils.toHexString(serviceUUID16);
                    serviceData.put(uuid,content);
                }
            }else if(AD_TYPE_MANUFACTURER_DATA == type){
                manufacturerData = new SparseArray<>();
                // The first two bytes are the company identifier, passed to ByteUtils.toInt in
                // swapped order as with the UUIDs; the remaining bytes are stored under that key.
                byte [] source = ByteUtils.subBytes( scanRecord, i + 2, len - 1);
                if (source.length >= 2) {
                    byte [] manufaceturerUUID16 = new byte[]{source[1],source[0]};
                    byte [] content = ByteUtils.subBytes( source, 2 , source.length-2);
                    manufacturerData.append(ByteUtils.toInt(manufaceturerUUID16[0],manufaceturerUUID16[1]), content);
                }
            }else if(AD_TYPE_COMPLETE_LOCAL_NAME == type) {
                byte [] nameBytes = ByteUtils.subBytes( scanRecord, i + 2, len - 1);
                // new String(byte[]) decodes with the platform default charset.
                localName = new String(nameBytes);
            }else if(AD_TYPE_TX_POWER_LEVEL == type) {
                // len >= 2 guarantees one data byte; it is read as a signed byte, giving -128 to
                // 127.
                if (len >= 2) {
                    txPowerLevel = scanRecord[i+2];
                }
            }
            // Skips the length byte plus the len bytes it covers.
            i += len + 1;
        }
    }

    @Override
    public String toString() {
        return "[ScanResult: mac:"+getMac()+" name:"+device.getName()+"]";
    }

    /**
     * Must read in exactly the order that writeToParcel writes. It does not parse, so uuids come
     * from the parcel and the other maps are rebuilt lazily by their getters.
     */
    public BLEScanResult(Parcel in) {
        TAG = in.readString();
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        scanRecord = in.createByteArray();
        rssi = in.readInt();
        txPowerLevel = in.readInt();
        uuids = in.createStringArrayList();
        localName = in.readString();
    }

    /**
     * Android's Parcelable contract requires this static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<BLEScanResult> CREATOR = new Creator<BLEScanResult>() {
        @Override
        public BLEScanResult createFromParcel(Parcel in) {
            return new BLEScanResult(in);
        }

        @Override
        public BLEScanResult[] newArray(int size) {
            return new BLEScanResult[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are contained.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TAG);
        dest.writeParcelable(device, flags);
        dest.writeByteArray(scanRecord);
        dest.writeInt(rssi);
        dest.writeInt(txPowerLevel);
        dest.writeStringList(uuids);
        dest.writeString(localName);
    }
}
