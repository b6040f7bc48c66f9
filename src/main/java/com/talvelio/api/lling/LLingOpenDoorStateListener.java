package com.talvelio.api.lling;

import java.io.Serializable;

/**
 * No-op adapter: subclass it and override only the events needed.
 */
public class LLingOpenDoorStateListener implements OpenDoorCallback, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public void onFoundDevice(String paramString1, String paramString2,
			int paramInt) {
	}
	
	@Override
	public void onConnectting(String paramString1, String paramString2,
			int paramInt) {
	}

	@Override
	public void onOpenSuccess(String paramString1, String paramString2,
			int paramInt) {
	}

	@Override
	public void onOpenFaild(int paramInt1, int paramInt2, String paramString1,
			String paramString2, String paramString3) {
	}
	
	/**
	 * Extra hook outside OpenDoorCallback; the default does nothing.
	 */
	public void onRunning(){

	}

}
