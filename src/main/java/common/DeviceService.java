package common;

/**
 * One GATT service of a connected device (OKBLEDevice.getServices()); nothing reads its fields yet.
 */
public class DeviceService {
}
