package listener;

/**
 * Connection and data events of an OKBLEDevice (addListener/removeListener). Nothing in the tree implements
 * or calls it yet, so it declares no events.
 */
public interface DeviceListener {
}
