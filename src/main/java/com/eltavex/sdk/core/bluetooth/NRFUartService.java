/*
 * Exposes the NRF UART service to clients in the same process: onBind returns a LocalBinder whose
 * getService gives back this instance, which MDBluetoothManager's nrfConnection casts to and
 * initializes.
 */
package com.eltavex.sdk.core.bluetooth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

@SuppressLint("NewApi")
public class NRFUartService extends NrfServiceBase {
    private static final String TAG = "NRFUartService";
    private final IBinder localBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return this.localBinder;
    }

    public class LocalBinder extends Binder {
        public LocalBinder(){
        }

        public NRFUartService getService(){
            return NRFUartService.this;
        }
    }
}
