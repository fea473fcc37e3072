/*
 * Result callback with one method, taking an int code and string data.
 */
package com.galmeren.general.callback;

public interface JYGCallback {
    void callback(int code, String data);
}
