/*
 * Named result callback that signals a write start with a remaining count, or a write failure.
 */
package ble;

import com.clj.fastble.exception.BleException;

public abstract class WriteNotifyCallback extends BleResultBase {
    public abstract void onWriteStart(int remaining);
    public abstract void onWriteFailed(BleException ex);
}
