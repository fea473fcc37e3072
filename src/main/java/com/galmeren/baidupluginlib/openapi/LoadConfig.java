/*
 * Mutable static values that the plugin test expects to see in its init log.
 */
package com.galmeren.baidupluginlib.openapi;

public class LoadConfig {
    public static String USER_ACTION_SET_ID = "10000";
    public static String APP_SECRET_KEY = "app_secret_key";
}
