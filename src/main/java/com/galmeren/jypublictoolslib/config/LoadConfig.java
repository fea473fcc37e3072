/*
 * App id and key that ParamHelper puts into params and signatures.
 */
package com.galmeren.jypublictoolslib.config;

public class LoadConfig {
    public static boolean JY_DEBUG = false;
    public static String JY_APP_ID = "10000";
    public static String JY_APP_KEY = "app_key";
}
