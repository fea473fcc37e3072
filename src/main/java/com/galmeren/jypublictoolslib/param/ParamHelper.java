/*
 * Builds and signs request parameters. mapParam starts a key-sorted map holding app_id and a
 * timestamp. createPaySign joins every pair except sign, in key order, as key=value&. It then
 * appends the app key and returns the lowercase hex MD5 of the result.
 */
package com.galmeren.jypublictoolslib.param;

import com.galmeren.jypublictoolslib.config.LoadConfig;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class ParamHelper {

    public static SortedMap<String, Object> mapParam() {
        SortedMap<String, Object> sortedMap = new TreeMap<>();
        sortedMap.put("app_id", LoadConfig.JY_APP_ID);
        // The timestamp is in whole seconds and stored as a string.
        sortedMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return sortedMap;
    }

    public static String createPaySign(String charset, SortedMap<String, Object> sortedMap) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sortedMap.entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            Object value = entry.getValue();
            // A Map value, such as nested params, is written as Gson JSON, and any other value
            // uses its string form. For example, {a=1, b=2} gives "a=1&b=2&" before the key.
            sb.append(entry.getKey()).append('=').append(value instanceof Map ? new Gson().toJson(value) : value).append('&');
        }
        sb.append(LoadConfig.JY_APP_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(charset));
            // %032x pads with leading zeros, so the result always has 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
