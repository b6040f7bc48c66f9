/*
 * Parses JSON strings into instances of a given class through one shared static Gson instance.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import com.google.gson.Gson;

/**
 * Gson解析类
 */
public class JsonUtils {

    public static Gson mGson = new Gson();

    public static <T> T fromJson(String json, Class<T> classT) {
        return mGson.fromJson(json, classT);
    }

}
