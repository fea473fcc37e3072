/*
 * Gives a device id that stays the same across calls: it is read from p's store, or made as a
 * random UUID and saved there on first use.
 */
package com.eldevex.jdsdk.d;

import android.content.Context;

import java.util.UUID;

public class e {

    public static String a(Context context) {
        String deviceId = p.a(context).a("device_id");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            p.a(context).a("device_id", deviceId);
        }
        return deviceId;
    }
}
