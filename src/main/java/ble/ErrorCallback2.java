/*
 * Named result callback, carrying a Handler, for failures and integer percentage progress.
 */
package ble;

import com.clj.fastble.exception.BleException;

public abstract class ErrorCallback2 extends BleResultBase {
    public abstract void onFailure(BleException ex);
    public abstract void onProgress(int percent);
}
