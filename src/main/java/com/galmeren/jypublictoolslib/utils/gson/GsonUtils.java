package com.galmeren.jypublictoolslib.utils.gson;

import com.google.gson.Gson;

public class GsonUtils {

    public static Object fromJson(String json, Class<?> cls) {
        return new Gson().fromJson(json, cls);
    }
}
