/*
 * Builds a map from exactly seven key/value pairs and keeps the order in which the pairs are
 * passed.
 */
package com.dornemex.re.housekeeper.improve.utils;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFactory {

    /**
     * 由 7 组键值对创建 Map
     */
    public static  Map mapOf(
            Object key1, Object value1,
            Object key2, Object value2,
            Object key3, Object value3,
            Object key4, Object value4,
            Object key5, Object value5,
            Object key6, Object value6,
            Object key7, Object value7
    ) {
        // The pairs are wrapped as entries first so that one loop can copy them all.
        Map.Entry[] entries = new Map.Entry[]{
                new AbstractMap.SimpleEntry<Object, Object>(key1, value1),
                new AbstractMap.SimpleEntry<Object, Object>(key2, value2),
                new AbstractMap.SimpleEntry<Object, Object>(key3, value3),
                new AbstractMap.SimpleEntry<Object, Object>(key4, value4),
                new AbstractMap.SimpleEntry<Object, Object>(key5, value5),
                new AbstractMap.SimpleEntry<Object, Object>(key6, value6),
                new AbstractMap.SimpleEntry<Object, Object>(key7, value7)
        };
        // LinkedHashMap keeps insertion order and accepts null keys and values. If a key repeats,
        // the later value wins, but the key stays where it first appeared.
        Map map = new LinkedHashMap();
        for (Map.Entry entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
