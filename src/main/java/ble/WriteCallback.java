/*
 * Named result callback that reports write progress as current and total with the bytes just
 * written, or reports an error.
 */
package ble;

import com.clj.fastble.exception.BleException;

public abstract class WriteCallback extends BleResultBase {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);
    public abstract void onWriteError(BleException ex);
}
