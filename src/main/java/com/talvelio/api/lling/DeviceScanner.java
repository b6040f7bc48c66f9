/*
 * Runs one scan of the devices in a mode, reporting to the callback and returning a string map.
 */
package com.talvelio.api.lling;

import com.ralrelia.device.model.DeviceDescriptor;

import java.util.List;
import java.util.Map;

public abstract interface DeviceScanner {
	public abstract Map<String, String> scanDevice(
			List<DeviceDescriptor> devices, int mode,
			DeviceScanCallback callback);
}
