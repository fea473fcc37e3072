/*
 * Holds a mutable static string mOaid, which starts empty.
 */
package com.galmeren.jypublictoolslib.utils.device;

public class MiitHelper {
    public static String mOaid = "";
}
