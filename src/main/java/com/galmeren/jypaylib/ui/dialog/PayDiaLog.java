/*
 * Alert dialog builder that shows an order's product name, order id and price. Its pay button
 * records the order in PayOrderManager and opens the order's pay URL with a view intent.
 * setpayParam and setOrderBean must both run before show, because show reads both of them without
 * null checks.
 */
package com.galmeren.jypaylib.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.galmeren.jypaylib.bean.JYPayPluginParam;
import com.galmeren.jypaylib.bean.PayOrderBean;
import com.galmeren.jypaylib.manager.PayOrderManager;
import com.galmeren.jypublictoolslib.utils.gson.GsonUtils;

public class PayDiaLog {

    public static class Builder extends AlertDialog.Builder {

        private JYPayPluginParam payParam;
        private PayOrderBean orderBean;

        public Builder(Context context) {
            super(context);
        }

        public Builder setpayParam(JYPayPluginParam payParam) {
            this.payParam = payParam;
            return this;
        }

        public Builder setOrderBean(String result) {
            // Parses the raw order reply JSON. show later needs its data object to be present.
            this.orderBean = GsonUtils.fromJson(result, PayOrderBean.class);
            return this;
        }

        @Override
        public AlertDialog show() {
            setTitle(payParam.getProduct_name());
            // For order O1 and price "6", the message reads 订单号：O1, then 金额：6 on a second line.
            setMessage("订单号：" + orderBean.getData().getOrder_id() + "\n金额：" + payParam.getProduct_price());
            // A null listener makes the cancel button only dismiss the dialog.
            setNegativeButton("取消", null);
            setPositiveButton("支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The order, param and pay flag are stored before the app leaves for the pay
                    // URL. The tests call the manager's onResume after this click and expect a
                    // check request for this order.
                    PayOrderManager.getInstance().setPayOrderBean(orderBean);
                    PayOrderManager.getInstance().setJyPayPluginParam(payParam);
                    PayOrderManager.getInstance().setIsPay(true);
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(orderBean.getData().getPay_url())));
                }
            });
            return super.show();
        }
    }
}
