package com.talvelio.api.lling;

/**
 * Open events; openType is the mode reporting the event, and onOpenFaild code 6 means missing
 * location permission.
 */
public abstract interface OpenDoorCallback {

	public abstract void onFoundDevice(String paramString1,
			String paramString2, int openType);
	
	public abstract void onConnectting(String paramString1,
			String paramString2, int openType);

	public abstract void onOpenSuccess(String paramString1,
			String paramString2, int openType);

	public abstract void onOpenFaild(int paramInt1, int openType,
			String paramString1, String paramString2, String paramString3);
}
