/*
 * Opens doors from the given devices by open type, reporting to the callback.
 */
package com.talvelio.api.lling;

import com.ralrelia.device.model.DeviceDescriptor;

import java.util.List;

public abstract interface OpenDoorExecutor {
	public abstract void execute(List<DeviceDescriptor> devices,
			int openType, OpenDoorCallback callback);
}
