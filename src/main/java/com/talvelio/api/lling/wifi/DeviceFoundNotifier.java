/*
 * Runs on a thread started by DoorOpenManager.notifyDeviceFound and reports the chosen device to
 * the open-door callback, first as found and then as connecting.
 */
package com.talvelio.api.lling.wifi;

import com.talvelio.api.lling.utils.Logger;
import com.ralrelia.device.model.DeviceDescriptor;

class DeviceFoundNotifier implements Runnable
{
    final DoorOpenManager owner;

    final DeviceDescriptor device;

    public DeviceFoundNotifier(DoorOpenManager owner, DeviceDescriptor device)
    {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run()
    {
        
            Logger.debug("发送广播onFound&onConn");
            
            // The listener is fetched when the thread runs, so both calls go to whichever callback
            // the latest execute installed.
            owner.getOpenListener(owner).onFoundDevice(device.getDeviceId(), device.getDeviceKey(), 2);
             owner.getOpenListener(owner).onConnectting(device.getDeviceId(), device.getDeviceKey(), 2);
        

    }

}
