/*
 * Finishes a WifiV3DoorConnector attempt on its own thread: it removes the saved network for the
 * target SSID, waits 1.5 s, then reports success for the device.
 */
package com.talvelio.api.lling.wifi;

import android.os.SystemClock;

import com.ralrelia.device.model.DeviceDescriptor;

class WifiConnectRunnable implements Runnable
{
    final WifiV3DoorConnector owner;

    final DeviceDescriptor device;

    public WifiConnectRunnable(WifiV3DoorConnector owner, DeviceDescriptor device)
    {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run()
    {
        owner.wifiAdmin.removeNetworkBySsid(WifiV3DoorConnector.getTargetSsid(owner));

        SystemClock.sleep(1500);
        owner.onConnectSuccess(device);

    }

}
