/*
 * Asks the pay server whether an order is paid and reports the answer to the attached
 * CheckPayView. checkPayState builds a signed map of app id, timestamp and order id and posts it
 * as JSON. A reply with code 0 goes to checkPayStateSuccess, together with the param and order id
 * the check began with. A nonzero code, a transport failure, a lost connection or a reply that
 * cannot be parsed goes to checkPayStateFailed. attachView must run first, because the callbacks
 * use the view without a null check.
 */
package com.galmeren.jypaylib.mvp.Imp;

import android.content.Context;

import com.galmeren.jypaylib.bean.JYPayPluginParam;
import com.galmeren.jypaylib.mvp.view.CheckPayView;
import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jypublictoolslib.http.HttpRequestUtil;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.galmeren.jypublictoolslib.utils.JYLogUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.util.SortedMap;

public class CheckPayPresenterImp {

    private CheckPayView checkPayView;

    /**
     * The Context argument is neither stored nor used.
     */
    public CheckPayPresenterImp(Context context) {
    }

    public void attachView(CheckPayView checkPayView) {
        this.checkPayView = checkPayView;
    }

    public void checkPayState(JYPayPluginParam payPluginParam, final String orderId) {
        SortedMap<String, Object> sortedMap = ParamHelper.mapParam();
        sortedMap.put("order_id", orderId);
        // The sign is computed before it is put, and createPaySign skips a "sign" key anyway, so
        // the signature covers app_id, order_id and timestamp.
        sortedMap.put("sign", ParamHelper.createPaySign("UTF-8", sortedMap));

        HttpRequestUtil.okPostJsonRequest(HttpUrlConstants.URL_SDK_CHECKPAY, sortedMap, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JYLogUtil.d("查询支付状态: " + result);
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.optString("message");
                // getInt throws when code is missing or not a number. HttpRequestUtil.deliver
                // turns that exception into requestFailure, so the view still gets
                // checkPayStateFailed.
                if (jsonObject.getInt("code") != 0) {
                    checkPayView.checkPayStateFailed(message, result);
                    return;
                }
                checkPayView.checkPayStateSuccess(message, result, payPluginParam, orderId);
            }

            @Override
            public void requestFailure(String request, IOException e) {
                // Both view arguments get the exception message here, and the IOException itself
                // is dropped.
                checkPayView.checkPayStateFailed(request, request);
            }

            @Override
            public void requestNoConnect(String msg, String data) {
                // A refused connection or an unknown host lands here, with the exception message
                // passed as both arguments.
                checkPayView.checkPayStateFailed(msg, msg);
            }
        });
    }
}
