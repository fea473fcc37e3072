/*
 * Callbacks a view implements to receive the success or failure of a payment-state check, and app
 * info.
 */
package com.galmeren.jypaylib.mvp.view;

import com.galmeren.jypaylib.bean.JYPayPluginParam;

public interface CheckPayView {

    void checkPayStateSuccess(String msg, String data, JYPayPluginParam param, String orderId);

    void checkPayStateFailed(String msg, String data);

    void showAppInfo(String msg, String data);
}
