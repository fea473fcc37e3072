/*
 * Process-wide singleton that holds one PayCallBack. Setting a new one replaces the old one, and
 * getPayCallBack gives null until one is set.
 */
package com.galmeren.jypaylib.callback;

public class PayCallbackManager {

    private static final PayCallbackManager payCallbackManager = new PayCallbackManager();
    private PayCallBack payCallBack;

    public static PayCallbackManager getInstance() {
        return payCallbackManager;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }
}
