/*
 * Named result callback for characteristic notifications: it delivers the changed bytes, reports
 * lack of support, or reports a notify error.
 */
package ble;

import com.clj.fastble.exception.BleException;

public abstract class NotifyCallback extends BleResultBase {
    public abstract void onCharacteristicChanged(byte[] bytes);
    public abstract void onCharacteristicNotSupported();
    public abstract void onNotifyError(BleException ex);
}
