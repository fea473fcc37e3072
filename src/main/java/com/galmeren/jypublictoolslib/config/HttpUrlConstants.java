/*
 * Order and pay-check endpoints on one host; the r query parameter selects the action.
 */
package com.galmeren.jypublictoolslib.config;

public class HttpUrlConstants {
    public static final String URL_SDK_PAYORDER = "http://api.pay-sdk.example/index.php?r=pay/order";
    public static final String URL_SDK_CHECKPAY = "http://api.pay-sdk.example/index.php?r=pay/checkPay";
}
