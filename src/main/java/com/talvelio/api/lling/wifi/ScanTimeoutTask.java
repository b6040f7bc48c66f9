/*
 * Fires on DoorOpenManager's timer when its 20 s search budget runs out. It reports open failure
 * code 4 with the device it was built with, which is null when execute started the timer.
 */
package com.talvelio.api.lling.wifi;

import java.util.TimerTask;

import com.talvelio.api.lling.utils.Logger;
import com.ralrelia.device.model.DeviceDescriptor;

class ScanTimeoutTask extends TimerTask {
	final DoorOpenManager owner;
	private DeviceDescriptor device;

	public ScanTimeoutTask(DoorOpenManager owner, DeviceDescriptor device) {
		super();
		this.owner = owner;
		this.device = device;
	}

	@Override
	public void run() {
		Logger.debug("onConnectToWifiFaild:" + owner.getRetryLimit(owner));

		owner.reportOpenFailed(owner, 4, device, "设备连接失败");

	}
}
