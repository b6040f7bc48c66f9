/*
 * Builds outgoing device packets and reassembles incoming ones. buildSecuredPacket pads and
 * encrypts the command payload, stores it in the builder and then calls buildFrame. buildFrame
 * surrounds that payload with the ASCII header, type, device id, command code, timestamp, key
 * header and length fields, and encrypts the whole frame again when an encryptionKey was given.
 * buildBlockFrame splits a result into 16-byte blocks framed as DA, the block and a two-character
 * index, with FF marking the last block; extractPayload, extractType and appendFrame reverse this
 * on receipt. buildFrame relies on commandCode, lengthHex and encryptedPayload left in the fields
 * by buildSecuredPacket.
 */
package com.dalretec.eltavex.sdk.core.protocol;

import android.annotation.SuppressLint;

import com.dalretec.eltavex.sdk.common.util.AesEcbHex;
import com.dalretec.eltavex.sdk.common.util.CommonUtils;
import com.dalretec.eltavex.sdk.common.util.ByteUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * <PRE>
 * 功能说明：报文构造器。
 * </PRE>
 */
@SuppressLint("SimpleDateFormat")
public class PacketBuilder {
	//头段
	private String header = "B8C1";
	//锁材料
	private String encryptionKey;
	//设备在线flag + 设备id
	private String typeCode = "24";
	private String fixedTypeCode = "24";
	private String shortTypeCode = "22";
	private String deviceId;
	private String commandCode;
	private String timestamp;
	//先留空,到时候赋值
	private String keyHeader = "000000";
	private String zeroBlock = "00000000";
	private String trailer = "76B7";

	private String padding;
	private byte[] encryptedPayload;
	private String lengthHex;

	/**
	 * PacketBuilder构造器
	 *
	 * @param deviceId
	 * @param encryptionKey
	 */
	public PacketBuilder(String deviceId, String encryptionKey, boolean isStatic) {
		this.deviceId = deviceId;
		this.encryptionKey = encryptionKey;
		// isStatic selects type code 24 and false selects 22. These are the only uses of
		// fixedTypeCode and shortTypeCode.
		if (isStatic) {
			typeCode = fixedTypeCode;
		} else {
			typeCode = shortTypeCode;
		}
	}


	/**
	 * 提取报文中的payload
	 *
	 * @return payload的分割
	 */
	public static byte[] extractPayload(byte[] packet) {
		String packString = new String(packet);
		if (CommonUtils.isNotEmpty(packString)) {
			if (packString.startsWith("DA")) {
				// A 20-byte block is DA, 16 payload bytes and a two-character index, as built by
				// buildBlockFrame. Bytes 2 to 17 are returned.
				if (packet.length >= 20) {
					return ByteUtils.subBytes(packet, 2, 16);
				}
			}
		}
		return null;
	}

	/**
	 * 提取type
	 *
	 * @param packet 原始报文
	 * @return 　返回数据类型: FF -> 结束, 　其它视为继续
	 */
	public static String extractType(byte[] packet) {
		String packString = new String(packet);
		if (CommonUtils.isNotEmpty(packString)) {
			if (packString.startsWith("DA")) {
				// Bytes 18 and 19 hold the index written by buildBlockFrame, or FF on the last
				// block.
				return new String(ByteUtils.subBytes(packet, 18, 2));
			}
		}
		return null;
	}

	/**
	 * 生成具体内容的带头和尾的安全数据包
	 *
	 * @param commandId  指令
	 * @param params     数据内容
	 * @param componnets
	 * @param security   与时间拼接后用于加密载荷
	 * @param timeStamp
	 * @return
	 */
	public byte[] buildSecuredPacket(String commandId, String params, String componnets, String security, String key, long timeStamp) {
		this.commandCode = "0C";
		SimpleDateFormat smf = new SimpleDateFormat("MMddHHmm");
		// The MMddHHmm time of timeStamp joined with security is passed as the key argument to
		// encryptEcb for the payload.
		String ivStr = smf.format(new Date(timeStamp)) + security;
		// Gives the unpadded payload length in lowercase hex without zero padding; for example, 26
		// characters gives 1a.
		lengthHex = Integer.toHexString((commandId + params + componnets).length());
		try {
			String payload = commandId + params + componnets;
			payload = padToBlock(payload);
			encryptedPayload = AesEcbHex.encryptEcb(ivStr, payload.getBytes());
			// The padded plain payload goes in as buildFrame's unused first argument, so the frame
			// carries the encryptedPayload set just above.
			return buildFrame(payload, key, timeStamp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 块构造．使用已设置的加密载荷（可为空）生成整帧
	 *
	 * @param security 　未使用
	 * @return 设置好的单个payload
	 */
	public byte[] buildFrame(String security, String key, long timeStamp) {
		// key needs at least four characters, otherwise substring throws, and buildSecuredPacket's
		// catch turns that into null.
		keyHeader = key.substring(0, 4) + "10";
		// Twelve-digit yyyyMMddHHmm time. java.sql.Date works here because it extends
		// java.util.Date.
		timestamp = new SimpleDateFormat("yyyyMMddHHmm").format(new Date(timeStamp));
		padding = "0000";
		byte[] payloadBytes;
		// Without an encrypted payload, the frame is only the fields plus the fixed tail.
		if (encryptedPayload == null) {
			payloadBytes = ByteUtils.concatBytes(
					(header + typeCode + deviceId + commandCode + timestamp + keyHeader + lengthHex).getBytes(),
					(zeroBlock + padding + trailer).getBytes());
		} else {
			payloadBytes = ByteUtils.concatBytes(
					(header + typeCode + deviceId + commandCode + timestamp + keyHeader + lengthHex).getBytes(),
					encryptedPayload,
					(zeroBlock + padding + trailer).getBytes());
		}
		// With an encryptionKey the whole frame is encrypted, and an encryption failure returns
		// null rather than the plain frame.
		if (encryptionKey != null) {
			try {
				return AesEcbHex.encryptEcb(encryptionKey, payloadBytes);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return payloadBytes;
	}

	private String padToBlock(String payload) {
		String padding = "00000000000000000000000000000000000000000000000000000000";
		// Pads with ASCII '0' characters up to the next multiple of 16 bytes: 20 bytes become 32,
		// 32 stay 32, and empty stays empty. At most 15 characters are ever added.
		int lena = payload.getBytes().length % 16;
		int lenb;
		if (lena == 0) {
			lenb = payload.getBytes().length;
		} else {
			int mod = (payload.getBytes().length / 16 + 1) * 16;
			lenb = mod;
		}
		padding = padding.substring(0, lenb - payload.getBytes().length);
		String newStr = payload + padding;
		return newStr;
	}


	/**
	 * 构造type类别帧
	 *
	 * @param totalPack
	 * @param index
	 * @return
	 */
	public static byte[] buildBlockFrame(byte[] totalPack, int index) {
		// This is the index of the last whole 16-byte block. For example, 48 bytes give blocks 0,
		// 1 and 2, tagged 00, 01 and FF. Trailing bytes that do not fill a block are dropped, and
		// input under 16 bytes yields null for every index from 0 up.
		int totalFrame = totalPack.length / 16 - 1;
		if (index > totalFrame) return null;
		byte[] payload = null;
		if (index == totalFrame) {
			//结束帧后2字节固定FF
			payload = ByteUtils.subBytes(totalPack, index * 16, 16);
			return ByteUtils.concatBytes("DA".getBytes(), payload, "FF".getBytes());
		} else {
			payload = ByteUtils.subBytes(totalPack, index * 16, 16);
			String indexString = Integer.toHexString(index);
			// Single hex digits get a leading zero, so index 10 becomes 0a.
			indexString = indexString.length() <= 1 ? "0" + indexString : indexString;
			return ByteUtils.concatBytes("DA".getBytes(), payload, indexString.getBytes());
		}
	}

	/**
	 * 报文封装：添加帧头帧尾
	 *
	 * @param input
	 * @return
	 */
	public static byte[] wrapPayload(byte[] input) {
		// The header and trailer are the ASCII bytes of A8D3 and 95B4, not those hex values.
		return ByteUtils.concatBytes("A8D3".getBytes(), input, "95B4".getBytes());
	}

	/**
	 * 报文接收：粘包串联。收到DA开头的数据块时提取其payload并追加到已有内容之后。
	 *
	 * @param totalPack  已串联的报文。
	 * @param newPackage 刚出现的payload
	 * @return 串联后的内容；新数据块无效时返回null
	 */
	public static byte[] appendFrame(byte[] totalPack, byte[] newPackage) {
		// A null block leaves the collected bytes as they are. A block that is not a valid DA
		// frame returns null instead of them.
		if (newPackage == null) return totalPack;
		byte[] primitivePayload = extractPayload(newPackage);
		if (primitivePayload != null) {
			return totalPack == null ? primitivePayload : ByteUtils.concatBytes(totalPack, primitivePayload);
		}
		return null;
	}


}
