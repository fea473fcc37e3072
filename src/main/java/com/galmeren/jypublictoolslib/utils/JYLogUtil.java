/*
 * Passes debug messages on to LogUtil, which tags them JYSDK.
 */
package com.galmeren.jypublictoolslib.utils;

public class JYLogUtil {

    public static void d(String msg) {
        LogUtil.d(msg);
    }
}
