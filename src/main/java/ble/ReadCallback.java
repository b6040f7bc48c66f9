/*
 * Named result callback that receives either the bytes read or a BleException.
 */
package ble;

import com.clj.fastble.exception.BleException;

public abstract class ReadCallback extends BleResultBase {
    public abstract void onReadSuccess(byte[] data);
    public abstract void onReadError(BleException ex);
}
