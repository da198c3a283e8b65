/*
 * Provides one shared Gson instance, created at class load, plus an eagerly created singleton of
 * this class.
 */
package com.welrotec.cyzqb.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final GsonUtils instance = new GsonUtils();
    private static final Gson gson = new Gson();

    public static GsonUtils getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }
}
