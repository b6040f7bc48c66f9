/*
 * Null-safe checks and puts for Maps.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 关于 Map 使用的工具类
 */

public class MapUtils {

    /**
     * 检验 字典是否为空
     */
    public static boolean isMapEmpty(Map map) {
        return  map==null || map.size() == 0;
    }

    public static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        // Null or empty values are skipped, so a null map throws only when value is non-empty.
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
