/*
 * Gson target for an order reply: a code, plus data holding order_id and pay_url, which PayDiaLog
 * shows and opens.
 */
package com.galmeren.jypaylib.bean;

public class PayOrderBean {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String order_id;
        private String pay_url;

        public String getOrder_id() {
            return order_id;
        }

        public String getPay_url() {
            return pay_url;
        }
    }
}
