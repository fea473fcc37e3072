/*
 * Shows short toasts with the application context that init stores; init must run before
 * showShort.
 */
package com.galmeren.jypublictoolslib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void showShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
