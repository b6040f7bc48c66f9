/*
 * Wraps one shared Gson built with default settings, so parsing and serializing across the app use
 * the same configuration.
 */
package com.dornemex.re.housekeeper.improve.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public final class GsonUtils {

    /**
     * Shared by all three helpers below.
     */
    public static final Gson GSON = new GsonBuilder().create();

    public static <T> T fromJson(String value, Class<T> valueClass) throws Exception {
        return GSON.fromJson(value, valueClass);
    }

    public static <T> T fromJson(String value, Type type) throws Exception {
        return GSON.fromJson(value, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

}
