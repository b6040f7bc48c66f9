/*
 * Serializable OpenDoorCallback whose methods, plus the extra onRunning, all do nothing; it is the
 * listener type doOpenDoor hands to the open task.
 */
package com.talvelio.api.lling;

import java.io.Serializable;

public class LLingOpenDoorStateListener implements OpenDoorCallback, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public void onFoundDevice(String deviceId, String deviceInfo,
			int openType) {
	}
	
	@Override
	public void onConnectting(String deviceId, String deviceInfo,
			int openType) {
	}

	@Override
	public void onOpenSuccess(String deviceId, String deviceInfo,
			int openType) {
	}

	@Override
	public void onOpenFaild(int errorCode, int openType, String deviceId,
			String deviceInfo, String message) {
	}
	
	public void onRunning(){

	}

}
