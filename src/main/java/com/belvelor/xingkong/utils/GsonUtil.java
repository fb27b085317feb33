/*
 * Serializes any object to JSON with one shared Gson instance.
 */
package com.belvelor.xingkong.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }
}
