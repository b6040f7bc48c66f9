/*
 * Turns an advertisement response into a list of BigSurprise rows: the status code is checked
 * first, then each object in data is read field by field into the public fields.
 */
package com.dalretec.eltavex.sdk.core.model;

import com.dalretec.eltavex.sdk.common.util.CommonUtils;
import com.dalretec.eltavex.sdk.common.util.ErrorCodeException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 开门后推送的广告 (advertisement 接口返回的 data 数组的一项)。
 */
public class BigSurprise {

    public String id;
    public String title;
    public String content;
    public String url;
    public String imageUrl;

    /**
     * code 非 0 时抛出 ErrorCodeException；否则逐项读取 data 数组。
     */
    public static List<BigSurprise> parseList(JSONObject result) throws ErrorCodeException {
        if (result == null) {
            // A null response becomes code -3001, so every failure reaches the caller as the same
            // ErrorCodeException type.
            throw new ErrorCodeException("empty response", -3001);
        }
        int code = CommonUtils.getInt(result, "code");
        if (code != 0) {
            throw new ErrorCodeException(CommonUtils.optString(result, "msg"), code);
        }
        List<BigSurprise> list = new ArrayList<BigSurprise>();
        JSONArray array = CommonUtils.getJsonArray(result, "data");
        // When getJsonArray gives null, an empty list is returned rather than null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = CommonUtils.getJsonObjectAt(array, i);
                // Entries for which getJsonObjectAt gives null are skipped, so the list can be
                // shorter than data: three entries with one null give two items.
                if (item == null) {
                    continue;
                }
                BigSurprise s = new BigSurprise();
                s.id = CommonUtils.optString(item, "id");
                s.title = CommonUtils.optString(item, "title");
                s.content = CommonUtils.optString(item, "content");
                s.url = CommonUtils.optString(item, "url");
                s.imageUrl = CommonUtils.optString(item, "imageUrl");
                list.add(s);
            }
        }
        return list;
    }
}
