/*
 * Base for the serial-code decoders. decode checks the length and reads the type from the first
 * hex digit. It then asks the subclass for the MAC, derives a suffix from it, asks the subclass
 * for the password and records the code. Each step feeds the next through one DeviceInfo held by
 * the decoder, so buildKey sees the MAC and suffix already set.
 */
package com.ralrelia.device.key;

import com.ralrelia.device.model.DeviceInfo;

public abstract class SeriCodeDecoder {

	public abstract int getCodeLength();

	public abstract String buildMac(int code_class, String seriCode) throws SeriCodeException;

	public abstract String buildKey(String mac, String suffix);

	/**
	 * Reused across decode calls, so a second decode on the same decoder overwrites and returns
	 * the same object.
	 */
	private DeviceInfo device = null;

	public DeviceInfo decode(String seriCode) throws SeriCodeException {
		if (seriCode == null || seriCode.length() != getCodeLength()) {
			throw new SeriCodeException(this, "seriCode:" + seriCode + " format error!");
		}
		// The type is the first character read as hex, e.g. 'A' gives 10.
		device.setType(Integer.valueOf(seriCode.substring(0, 1), 16));
		device.setMac(buildMac(device.getType(), seriCode));
		device.setSuffix(buildSuffix(device.getMac()));
		device.setKey(buildKey(device.getMac(), device.getSuffix()));
		device.setCode(seriCode);
		return device;
	}

	// 构造方法
	public SeriCodeDecoder() {
		device = new DeviceInfo();
	}

	/**
	 * 截取MAC最后两个字节，交换顺序后组成字符串再转换成5位十进制后缀
	 * 
	 * @param mac MAC地址
	 * @return the suffix
	 */
	private String buildSuffix(String mac) {
		// Byte order is swapped: for a MAC ending in 30:05 the result is "0530", which is 1328 and
		// pads to "01328".
		StringBuilder b = new StringBuilder();
		b.append(mac.substring(mac.length() - 2));
		b.append(mac.substring(mac.length() - 5, mac.length() - 3));
		String domain = b.toString();
		return toPaddedDecimal(domain, 5);
	}

	public String toPaddedHex(int num, int length) {
		// Example: toPaddedHex(5, 2) gives "05"; longer values are never cut, which
		// SeriCode9Decoder checks for.
		StringBuilder b = new StringBuilder(Integer.toHexString(num));
		for (int i = b.length(); i < length; i++) {
			b.insert(0, "0");
		}
		return b.toString();
	}

	public String toPaddedDecimal(String hex, int length) {
		// Hex input becomes decimal, e.g. toPaddedDecimal("39", 3) gives "057".
		StringBuilder b = new StringBuilder(Integer.parseInt(hex, 16) + "");
		for (int i = b.length(); i < length; i++) {
			b.insert(0, "0");
		}
		return b.toString();
	}
}
