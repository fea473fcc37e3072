/*
 * Stand-in for Baidu's action SDK (an ad service that no registry serves): only the members the statistics
 * plug-in calls. Each call is logged with its values under the tag "BaiduAction"; nothing is sent anywhere.
 */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public class BaiduAction {

    private static void log(String msg) {
        Log.i("BaiduAction", msg);
    }

    public static void setPrintLog(boolean printLog) { log("setPrintLog " + printLog); }

    public static void init(Context context, long userActionSetId, String appSecretKey) { log("init " + userActionSetId + " " + appSecretKey); }

    public static void setActivateInterval(Context context, int days) { log("setActivateInterval " + days); }

    public static void setOaid(String oaid) { log("setOaid " + oaid); }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public static void setPrivacyStatus(int status) { log("setPrivacyStatus " + status); }

    public static void logAction(String type) { log("logAction " + type); }

    public static void logAction(String type, JSONObject extras) { log("logAction " + type + " " + extras); }
}
