/*
 * Decodes 13-character serial codes, where the twelve hex digits after the type digit are the MAC
 * address itself. It builds the same 26-digit password layout as the 11-character decoder.
 */
package com.ralrelia.device.key;

public class SeriCode13Decoder extends SeriCodeDecoder {

	// 构造方法
	public SeriCode13Decoder() {
		super();
	}

	@Override
	public int getCodeLength() {
		return 13;
	}

	@Override
	public String buildMac(int code_class, String seriCode) {
		StringBuilder b = new StringBuilder();
		String m = seriCode.substring(1);
		int len = m.length();
		// Splits the twelve characters into colon-joined pairs, e.g. "1aabbccddeeff" gives
		// AA:BB:CC:DD:EE:FF after uppercasing.
		for (int i = 0; i < len; i += 2) {
			b.append(m.substring(i, i + 2));
			b.append(":");
		}
		// Drops the trailing colon.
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
		// Every substring below uses fixed offsets, so the MAC must keep the XX:XX:XX:XX:XX:XX
		// layout.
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
		// mac.length() - 8 and - 6 select the fourth byte, e.g. DD in AA:BB:CC:DD:EE:FF, which
		// becomes 221.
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
