/*
 * Describes one queued open-door request: a device string and its MDVirtualKey, stamped at
 * construction with the current time in milliseconds as a string. It also keeps a growing list of
 * OpenDoorRecord entries, where the newest entry is read back as the last element.
 */
package com.dalretec.eltavex.sdk.core.bluetooth.opendoor;

import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 开门请求：设备地址与虚拟钥匙
 */
public class OpenDoorPair {

    private String device;

	private MDVirtualKey key;

	private String timestamp ;

	private List<OpenDoorRecord> entries;

	public OpenDoorPair(String device, MDVirtualKey key) {
		this.device = device;
		this.key = key;
		this.entries = new ArrayList<OpenDoorRecord> ();
		this.timestamp = System.currentTimeMillis() + "";
		
	}
	
	public String getDevice() {
		return device;
	}

	public void addEntry() {
		OpenDoorRecord entry = new OpenDoorRecord();
		
		this.entries.add(entry);
	}



	public OpenDoorRecord getLastEntry() {
		// Returns null until addEntry has been called at least once. After that it returns the
		// most recently added record, because addEntry only appends.
		if(entries == null || entries.size() < 1) return null;
		return this.entries.get(entries.size() - 1);
	}




	@Override
	public String toString() {
		// Reads key.server_ssid, so key must be non-null when this is called.
		return "OpenDoorPair [device=" + device + ", k=" + key.server_ssid +  "]";
	}

	
	
}
