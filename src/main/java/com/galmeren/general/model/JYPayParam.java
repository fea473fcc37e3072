/*
 * Holds a string price that has no setter; the tests fill it through Gson.
 */
package com.galmeren.general.model;

public class JYPayParam {

    private String product_price;

    public String getProduct_price() {
        return product_price;
    }
}
