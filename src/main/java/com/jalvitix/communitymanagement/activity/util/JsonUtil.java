/*
 * Turns JSON text into an instance of the given class through one shared Gson.
 */
package com.jalvitix.communitymanagement.activity.util;

import com.google.gson.Gson;

/**
 * JSON text to bean, through Gson.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
