/*
 * Turns raw key strings into DeviceDescriptor objects through the LingDeviceFactory singleton and
 * skips entries the factory rejects. parseKeys keeps every key that parses. parseKeysVerified also
 * checks each key's time state and sends broadcasts that carry the raw key under OPEN_KEY.
 * Broadcast actions are prefixed with the host package name, read once at construction.
 */
package com.talvelio.api.lling.utils;

import android.content.Context;
import android.os.Bundle;

import com.talvelio.api.lling.exception.KeyParseException;
import com.ralrelia.device.key.LingDeviceFactory;
import com.ralrelia.device.model.DeviceDescriptor;

import java.util.ArrayList;
import java.util.List;

public class KeyListParser {

    private Context context;

	private LingDeviceFactory keyStore = null;

	private String actionPrefix = null;

    public KeyListParser(Context context){
        this.context = context;
        keyStore = LingDeviceFactory.getInstance();
        actionPrefix = OpenDoorUtils.getPackageName(context);
    }

	/**
	 * Null results and KeyParseException are both skipped quietly, so the list can be shorter than
	 * the input. A null array throws on iteration.
	 */
	public List<DeviceDescriptor> parseKeys(String[] keysStr) {
		List<DeviceDescriptor> keys = new ArrayList<DeviceDescriptor>();
		for (String keyStr : keysStr) {
			try {
				DeviceDescriptor key = keyStore.createDevice(keyStr);
				if (key != null) {
					keys.add(key);
				}
			} catch (KeyParseException e) {
                // ignore
				e.printStackTrace();
			}
		}
		return keys;
	}

    /**
     * With isVertifyTime true, a key failing isTimeValid is dropped and reported. With it false,
     * such a key is kept. Example: an expired key with isVertifyTime false reaches the
     * isExpiringSoon branch, is added, and triggers the warning broadcast if it is expiring soon.
     */
    public List<DeviceDescriptor> parseKeysVerified(String[] keysStr, boolean isVertifyTime) {
        List<DeviceDescriptor> keys = new ArrayList<DeviceDescriptor>();
        for (String keyStr : keysStr) {
            try {
                DeviceDescriptor key = keyStore.createDevice(keyStr);
                if (key != null) {

                    /* expired */
                    if (!key.isTimeValid() && isVertifyTime) {
                        // expired notify
                        sendKeyBroadcast(".act.LLING_KEY_TIME_VERIFY_ERROR",
                                keyStr);
                    } else if (key.isExpiringSoon()) {
                        // expiring soon notify
                        sendKeyBroadcast(
                                ".act.LLING_KEY_TIME_SOON_VERIFY_WARN", keyStr);
                        keys.add(key);
                    } else {
                        keys.add(key);
                    }
                }
            } catch (KeyParseException e) {
                // ignore
                e.printStackTrace();
                // Format errors are broadcast only in verifying mode; otherwise the bad key is
                // skipped with just a stack trace.
                if (isVertifyTime) {
                    // error format notify
                    sendKeyBroadcast(".act.LLING_KEY_FORMAT_ERROR", keyStr);
                }
            }
        }

        return keys;
    }

    private void sendKeyBroadcast(String actionStr, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("OPEN_KEY", key);
        OpenDoorUtils.sendBroadcast(context, actionPrefix + actionStr, bundle);
    }

}
