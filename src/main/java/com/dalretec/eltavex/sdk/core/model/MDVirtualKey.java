package com.dalretec.eltavex.sdk.core.model;

import com.dalretec.eltavex.sdk.common.util.CommonUtils;
import com.dalretec.eltavex.sdk.common.util.HashUtil;

/**
 * 虚拟钥匙：EltavexKeyAgent.makeVirtualKey 从钥匙串拆出的各字段。
 * type 由 EltavexKeyAgent.classifyKeyType 按 pid 判定 (3 = cj/SmartKey, 4/6 = NRF, 5 = CSR)。
 */
public class MDVirtualKey {

    public String userId;
    public String name;
    public String community;
    public String id;
    public String id2;
    /** 设备 MAC，不带冒号 */
    public String address;
    public String server_ssid;
    public String server_id;
    public String dataPassword;
    /** 有效期 yyyyMMdd */
    public String time;
    public String appKey;
    public String appPackage;
    public String pid;
    public int type;
    public boolean invalid;
    public boolean openNoPassword;

    /**
     * 钥匙 id 对应的解密密钥 (16 字节的 16 进制串)。
     */
    public static String getDBKey(String id) {
        return HashUtil.toDbKey(id);
    }

    /**
     * 钥匙的短 id：id 的后 4 位。
     */
    public String getID2() {
        if (CommonUtils.isEmpty(id)) {
            return "";
        }
        return id.length() > 4 ? id.substring(id.length() - 4) : id;
    }

    @Override
    public String toString() {
        return "MDVirtualKey [id=" + id + ", name=" + name + ", address=" + address + ", type=" + type + "]";
    }
}
