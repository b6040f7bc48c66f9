/*
 * Reads a WeChat pay voucher from a JSON object. Each field is accepted under a camel-case key or
 * a lower-case key, and only sign has a single name. Empty key fields are reported with a short
 * toast.
 */
package com.dornemex.re.housekeeper.model;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The WeChat pay voucher an H5 page hands to the bridge's toPay: the fields of the OpenSDK's
 * PayReq. Missing fields are told to the user, and the request is still built from what there is.
 */
public class PayVoucherEntity {

    public String appID;
    public String mchID;
    public String prepayID;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public static PayVoucherEntity parse(JSONObject object, Context context) {
        PayVoucherEntity entity = new PayVoucherEntity();
        // optString(name, fallback) prefers the camel-case key and falls back to the lower-case
        // one. When both are absent, the inner one-argument call yields "", so no field is ever
        // null.
        entity.appID = object.optString("appID", object.optString("appid"));
        entity.mchID = object.optString("mchID", object.optString("partnerid"));
        entity.prepayID = object.optString("prepayID", object.optString("prepayid"));
        entity.nonceStr = object.optString("nonceStr", object.optString("noncestr"));
        entity.timeStamp = object.optString("timeStamp", object.optString("timestamp"));
        entity.sign = object.optString("sign");
        // Only prepayID and sign are checked. Empty appID, mchID, nonceStr or timeStamp pass
        // without a warning.
        if (entity.prepayID.isEmpty() || entity.sign.isEmpty()) {
            Toast.makeText(context, "支付参数不完整", Toast.LENGTH_SHORT).show();
        }
        return entity;
    }
}
