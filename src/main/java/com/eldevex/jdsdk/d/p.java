/*
 * Reads and writes string and int values by key in the app-private SharedPreferences file "jdsdk".
 * Each a(Context) call makes a new wrapper over that same file.
 */
package com.eldevex.jdsdk.d;

import android.content.Context;
import android.content.SharedPreferences;

public class p {

    private final SharedPreferences sp;

    private p(Context context) {
        sp = context.getSharedPreferences("jdsdk", Context.MODE_PRIVATE);
    }

    public static p a(Context context) {
        return new p(context);
    }

    public String a(String key) {
        // A missing key gives the empty string, and e uses that to tell that no id is saved yet.
        return sp.getString(key, "");
    }

    public void a(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void a(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
