/*
 * Decodes 11-character serial codes into a MAC address and password. After the type digit, two
 * decimal digits select one of ten two-byte MAC prefixes. The last eight hex digits become four
 * MAC bytes by subtracting a fixed key byte by byte. buildKey then lays out the finished MAC as a
 * 26-digit decimal password.
 */
package com.ralrelia.device.key;

import java.util.ArrayList;

public class SeriCode11Decoder extends SeriCodeDecoder {

	/**
	 * Read as four bytes by hexToBytes and subtracted from the code bytes in buildMac.
	 */
	private String key = ("13524678");

	/**
	 * Index order matters: buildMac looks entries up by the decimal number in characters 1 and 2
	 * of the serial code, so each prefix must keep its position.
	 */
	private ArrayList<String> macPrefixes = new ArrayList<String>();
	private int[] offsets = { 0x11, 0x22, 0x33, 0x44 };

	// 构造方法
	public SeriCode11Decoder() {
		super();
		macPrefixes.add("AE:A2");
		macPrefixes.add("44:33");
		macPrefixes.add("46:33");
		macPrefixes.add("00:0E");
		macPrefixes.add("00:29");
		macPrefixes.add("A0:C1");
		macPrefixes.add("00:99");
		macPrefixes.add("A0:01");
		macPrefixes.add("B0:01");
		macPrefixes.add("20:F4");
	}

	/**
	 * 将 16 进制的字符转换为整数
	 */
	private byte hexValue(char c) {
		String hex = "0123456789ABCDEF";
		// Only digits and uppercase letters are in the table; any other character gives -1 from
		// indexOf.
		return (byte) hex.indexOf(c);
	}

	/**
	 * 将 16 进制的字符串转换为字节数组
	 * 
	 * @param str 十六进制字符串
	 */
	private byte[] hexToBytes(String str) {
		// Reads pairs of characters with the high nibble first, e.g. "1A" becomes 0x1A; an odd
		// trailing character is ignored.
		int len = str.length() / 2;
		byte[] result = new byte[len];
		char[] chars = str.toCharArray();
		for (int i = 0; i < len; ++i) {
			result[i] = (byte) ((hexValue(chars[i * 2]) << 4) | hexValue(chars[i * 2 + 1]));
		}
		return result;
	}

	@Override
	public int getCodeLength() {
		return 11;
	}

	@Override
	public String buildMac(int code_class, String seriCode) {
		StringBuilder b = new StringBuilder();
		// Characters 1 and 2 are parsed as a decimal index, e.g. "03" picks the fourth prefix;
		// values above 09 fall outside the ten-entry list.
		int pSrc = Integer.valueOf(seriCode.substring(1, 3));
		b.append(macPrefixes.get(pSrc));
		b.append(":");
		String m = seriCode.substring(3);
		byte[] macBytes = hexToBytes(key);
		byte[] codeBytes = hexToBytes(m);
		for (int i = 0; i < macBytes.length; i++) {
			// Subtraction binds tighter than &, so this is (code - key) & 0xff and wraps below
			// zero, e.g. code byte 0x05 minus key byte 0x10 gives 0xF5.
			int r = codeBytes[i] - macBytes[i] & 0xff;
			b.append(toPaddedHex(r, 2));
			b.append(":");
		}
		// Removes the colon left after the last byte.
		b.deleteCharAt(b.length() - 1);
		return b.toString().toUpperCase();
	}

	/**
	 * 构造密码<br>
	 * 由"001"、第一个字节(3位)、第二和第三个字节(5位)、前面补0的后缀、一个0、倒数第三个字节(3位)和最后两个字节(5位)的十进制数拼接而成
	 * 
	 * @param mac MAC地址
	 * @param suffix 后缀
	 */
	@Override
	public String buildKey(String mac, String suffix) {
		// Example with MAC AA:BB:CC:DD:EE:FF and suffix 65518: the parts 001, 170, 48076, 065518,
		// 0, 221 and 61183 join into 00117048076065518022161183.
		suffix = "0" + suffix;
		StringBuilder password = new StringBuilder();
		password.append("001");
		// 第一个源地址字节转成十进制
		String domain = mac.substring(0, 2);
		domain = toPaddedDecimal(domain, 3);
		password.append(domain);
		// 第二个和第三个字节,去掉分割符
		domain = mac.substring(3, 8);
		domain = domain.replace(":", "");
		domain = toPaddedDecimal(domain, 5);
		password.append(domain);
		// 拼接后缀(前面增加了一个0)
		password.append(suffix);
		// 补一个0
		password.append("0");
		// 倒数第三个字节转成十进制
		domain = mac.substring(mac.length() - 8, mac.length() - 6);
		domain = toPaddedDecimal(domain, 3);
		password.append(domain);
		// 最后两个字节,去掉中间的分割符
		domain = mac.substring(mac.length() - 5);
		domain = domain.replace(":", "");
		domain = toPaddedDecimal(domain, 5);
		password.append(domain);
		return password.toString();
	}
}
