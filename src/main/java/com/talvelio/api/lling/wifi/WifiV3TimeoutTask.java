/*
 * Fires 15 s after WifiV3DoorConnector starts joining; it removes the saved network for the target
 * SSID and reports failure code 4 for the current target device.
 */
package com.talvelio.api.lling.wifi;

import java.util.TimerTask;

import com.talvelio.api.lling.utils.Logger;

class WifiV3TimeoutTask extends TimerTask
{
    final WifiV3DoorConnector owner;

    WifiV3TimeoutTask(WifiV3DoorConnector owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        Logger.debug("WifiConnTimeOutTask");
        owner.wifiAdmin.removeNetworkBySsid(owner.getTargetSsid(owner));
        owner.onConnectFailed(4, owner.getTargetDevice(), "设备连接失败");

    }
}
