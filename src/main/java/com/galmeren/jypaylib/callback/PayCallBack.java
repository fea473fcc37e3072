/*
 * Final pay result callback. The tests expect code 0 when the order is paid and 1 when it is
 * unpaid or the check fails.
 */
package com.galmeren.jypaylib.callback;

public interface PayCallBack {
    void callback(int code, String data);
}
