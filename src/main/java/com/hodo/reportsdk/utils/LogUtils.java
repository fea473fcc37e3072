/*
 * Writes info logs tagged with the given class's simple name.
 */
package com.hodo.reportsdk.utils;

import android.util.Log;

public class LogUtils {

    public static void logInfo(Class<?> cls, String msg) {
        Log.i(cls.getSimpleName(), msg);
    }
}
