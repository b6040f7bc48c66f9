/*
 * Named result callback for characteristic indications: it delivers the changed bytes, reports an
 * error, or reports that the characteristic is not supported.
 */
package ble;

import com.clj.fastble.exception.BleException;

public abstract class IndicateCallback extends BleResultBase {
    public abstract void onCharacteristicChanged(byte[] bytes);
    public abstract void onCharacteristicChangeError(BleException ex);
    public abstract void onCharacteristicNotSupported();
}
