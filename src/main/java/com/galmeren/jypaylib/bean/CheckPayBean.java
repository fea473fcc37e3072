/*
 * Gson target for a pay-check reply. A missing pay_status or product_price reads as 0, and a
 * missing data object reads as null.
 */
package com.galmeren.jypaylib.bean;

public class CheckPayBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int pay_status;
        private int product_price;

        public int getPay_status() {
            return pay_status;
        }

        public int getProduct_price() {
            return product_price;
        }
    }
}
