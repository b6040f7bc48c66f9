/*
 * Builds the secured open-command packet for a virtual key and interprets what the device sends
 * back. buildOpenData hashes server_id plus id2 with HashUtil.toDbKey and permutes server_ssid. It
 * then passes both, with a fresh random hex value, to a PacketBuilder whose flag depends on
 * key.type. On the reply path, parseOpenData tries the native parser first and, if that yields
 * nothing, matches fixed hex patterns in the raw bytes. The fallback also records in responseOk
 * whether the reply had the expected shape. Because the single shared instance holds responseOk,
 * that flag reflects the most recent fallback parse.
 */
package com.dalretec.eltavex.sdk.core.protocol;

import com.dalretec.eltavex.sdk.common.util.ByteUtils;
import com.dalretec.eltavex.sdk.common.util.CommonUtils;
import com.dalretec.eltavex.sdk.common.util.HashUtil;
import com.dalretec.eltavex.sdk.common.util.MiaodLogger;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;
import com.dalretec.eltavex.sdk.core.protocol.PacketBuilder;

public class MDKeyProtocol {
    /**
     * Created on the first getInstance call; every caller afterwards shares this object and its
     * responseOk value.
     */
    private static MDKeyProtocol instance;

    private MDKeyProtocol() {
    }

    /**
     * Written only in the fallback branch of parseOpenData, so a successful native parse leaves
     * the previous value in place.
     */
    private boolean responseOk = false;
    /**
     * Hex patterns searched for in a raw reply when native parsing fails; each maps to a
     * one-character status, tested in the order codeSeven, codeZero, codeTwo.
     */
    private String codeZero = "30000000000000000000000000000000", codeSeven = "37000000000000000000000000000000", codeTwo = "32000000000000000000000000000000";

    public boolean isResponseOk() {
        return responseOk;
    }

    public static MDKeyProtocol getInstance() {
        if (null == instance) {
            instance = new MDKeyProtocol();
        }
        return instance;
    }

    public byte[] buildOpenData(MDVirtualKey key, String data, long sTime) {

        String mdKey;
        String ble_pwd = key.dataPassword;

        String userAdmin;

        MiaodLogger.debug("KeyProtocol", "key.server_id: " + key.server_id + " key.id2: " + key.id2);
        // String concatenation, not arithmetic: the hash input is server_id followed directly by
        // id2.
        String sub_serverID = (key.server_id + key.id2);
        // 当前钥匙的使用密钥
        mdKey = HashUtil.toDbKey(sub_serverID);

        MiaodLogger.debug("KeyProtocol", "server_ssid: " + key.server_ssid);
        String _ssid = ByteUtils.permuteKey(key.server_ssid);
        // 构建命令，类型 0 和 3 不启用该标志
        PacketBuilder p;
        // Types 0 and 3 build the packet with the flag false, every other type with true; both
        // branches draw a new random userAdmin, so two calls never rely on the same value.
        if (key.type != 3 && key.type != 0) {
            userAdmin = ByteUtils.randomHex();
            p = new PacketBuilder(userAdmin, _ssid, true);
        } else {
            userAdmin = ByteUtils.randomHex();
            p = new PacketBuilder(userAdmin, _ssid, false);
        }

        // The key's id2, time and dataPassword plus the caller's payload and sTime go to the
        // builder unchanged.
        byte[] packet = p.buildSecuredPacket(mdKey, key.id2, key.time, ble_pwd, data, sTime);
        return packet;
    }

    /**
     * The response needs at least three bytes, and it is changed in place: bytes 1 and 2 are
     * zeroed before parsing, and "1C" is always used as id2. The result is only the first
     * character of the parsed data, for example "7", or null when parsing produced nothing.
     */
    public String parseStatus(byte[] response, MDVirtualKey key) {
        response[1] = 0x00;
        response[2] = 0x00;
        String data = parseOpenData(response, key.server_ssid, "1C", key.dataPassword);
        String status = null;
        if (CommonUtils.isNotEmpty(data)) {
            status = data.substring(0, 1);
        }

        return status;
    }

    /**
     * Returns null for a null response; otherwise returns the native result decoded with the
     * default charset, or a one-character status from the pattern fallback.
     */
    public String parseOpenData(byte[] response, String localKey, String id2, String ble_pwd) {
        if (null == response) {
            MiaodLogger.error("KeyProtocol", "target device response null");
            return null;
        }

        MiaodLogger.debug("KeyProtocol", "Parse data: " + CommonUtils.bytesToHex(response));

        String data = null;
        byte[] nativeBytes = parseNativeOpenData(response, response.length, localKey, id2, ble_pwd);
        if (nativeBytes != null) {
            data = new String(nativeBytes);
            MiaodLogger.noOp("KeyProtocol", "NativeParseOpenData = |" + data + "|");
        } else {
            // 本地解析失败时按原始响应判断状态
            MiaodLogger.debug("KeyProtocol", "parseNativeOpenData got null response");
            String responseHex = CommonUtils.bytesToHex(response);
            // True only when the second byte is 00 and the reply is exactly 17 bytes, which is 34
            // hex characters.
            if ("00".equals(responseHex.substring(2, 4)) && responseHex.length() == 34) {
                responseOk = true;
            } else {
                responseOk = false;
            }
            // If a reply contained more than one pattern, codeSeven wins, then codeZero, then
            // codeTwo.
            if (responseHex.contains(codeSeven)) {
                data = "7";
            } else if (responseHex.contains(codeZero)) {
                data = "0";
            } else if (responseHex.contains(codeTwo)) {
                data = "2";
            } else {
                data = null;
            }
        }
        return data;
    }

    /**
     * Produces two lowercase hex digits per byte, for example {0x0A, (byte)0xFF} gives "0aff"; a
     * null or empty array gives null, not an empty string.
     */
    public static String toHexString(byte[] b) {
        StringBuilder buffer = new StringBuilder("");
        if (b != null && b.length > 0) {
            for (int i = 0; i < b.length; i++) {
                // Masking maps negative bytes to 0–255, so -1 becomes "ff" rather than "ffffffff".
                int t = b[i] & 0xFF;
                String hex = Integer.toHexString(t);
                if (hex.length() < 2) {
                    buffer.append(0);
                }
                buffer.append(hex);
            }
            return buffer.toString();
        } else {
            return null;
        }
    }

    /**
     * A null result is treated as a failed parse and sends parseOpenData into its pattern
     * fallback.
     */
    private native byte[] parseNativeOpenData(byte[] response, int responseLength, String localKey, String id2, String ble_pwd);
}
