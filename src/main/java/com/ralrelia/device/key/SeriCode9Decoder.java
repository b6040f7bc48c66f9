/*
 * Decodes 9-character serial codes. The type digit picks one of two fixed three-byte MAC prefixes,
 * and the remaining bytes are rebuilt from decimal digits in the code. Its password keeps only the
 * suffix and the last three MAC bytes behind eleven leading zeros.
 */
package com.ralrelia.device.key;

public class SeriCode9Decoder extends SeriCodeDecoder {

	// 构造方法
	public SeriCode9Decoder() {
		super();
	}

	@Override
	public int getCodeLength() {
		return 9;
	}

	@Override
	public String buildMac(int code_class, String seriCode) throws SeriCodeException {
		StringBuilder b = null;
		// Types 2 and 3 share one prefix, and types 1 and 4 share the other.
		switch (code_class) {
		case 3:
		case 2:
			b = new StringBuilder("44:33:4C:");
			break;
		case 1:
		case 4:
			b = new StringBuilder("00:0E:0B:");
			break;
		default:
			break;
		}
		// Example: for "200512345", the last five digits 12345 are 0x3039, so byte four is 39 and
		// byte five is 30. Digits 1-3, "005", give 05, which produces 44:33:4C:39:30:05.
		int domainKey = Integer.valueOf(seriCode.substring(seriCode.length() - 5));
		String domain = toPaddedHex(domainKey, 4);
		// Values above 65535 need five hex digits and are rejected here, e.g. 70000 is 0x11170.
		if (domain.length() > 4) {
			throw new SeriCodeException(this, "seriCode error!!!" + seriCode);
		}
		domain = domain.substring(domain.length() - 2);
		b.append(domain + ":");
		domain = toPaddedHex(domainKey, 4);
		domain = domain.substring(0, 2);
		b.append(domain + ":");
		domain = toPaddedHex(Integer.valueOf(seriCode.substring(1, 4)), 2);
		b.append(domain);
		return b.toString().toUpperCase();
	}

	/**
	 * 构造密码<br>
	 * 由11个0、前面补0的后缀、一个0、倒数第三个字节的十进制数(3位)和最后两个字节的十进制数(5位)拼接而成
	 * 
	 * @param mac MAC地址
	 * @param suffix 后缀
	 */
	@Override
	public String buildKey(String mac, String suffix) {
		suffix = "0" + suffix;
		StringBuilder password = new StringBuilder();
		// Continuing the example, MAC 44:33:4C:39:30:05 with suffix 01328 gives 00000000000 +
		// 001328 + 0 + 057 + 12293, 26 digits in all.
		password.append("00000000000");
		// 拼接后缀(前面增加了一个0)
		password.append(suffix);
		// 补一个0
		password.append("0");
		// 倒数第三个字节转成十进制
		String domain = mac.substring(mac.length() - 8, mac.length() - 6);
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
