/*
 * Chooses a decoder by serial-code length (9, 11 or 13) and returns its decoded device, or null
 * for any other length.
 */
package com.ralrelia.device.key;

import com.ralrelia.device.model.DeviceInfo;

public class SeriCodeParser {

	private SeriCodeParser() {
	}

	private static SeriCodeParser instance = new SeriCodeParser();

	public static SeriCodeParser getInstance() {
		return instance;
	}

	public DeviceInfo parse(String seriCode) throws SeriCodeException {
		SeriCodeDecoder decoder = null;
		int length = seriCode.length();
		switch (length) {
		case 9:
			// A new decoder per call means each returned DeviceInfo is a separate object.
			decoder = new SeriCode9Decoder();
			break;
		case 11:
			decoder = new SeriCode11Decoder();
			break;
		case 13:
			decoder = new SeriCode13Decoder();
			break;
		default:
			break;
		}
		if (decoder != null) {
			return decoder.decode(seriCode);
		}
		return null;
	}
}
