/*
 * Holds the parameters of a pay request, all as strings: access token, order serial, product
 * fields, an extension and role fields. Most fields have only getters, so JSON parsing such as
 * Gson's fills them. Price and extension can also be changed after parsing.
 */
package com.galmeren.jypaylib.bean;

public class JYPayPluginParam {

    private String access_token;
    private String cp_order_sn;
    private String product_id;
    private String product_name;
    private String product_desc;
    private String product_price;
    private String extension;
    private String role_id;
    private String role_name;
    private String role_level;
    private String role_server_id;
    private String role_server_name;

    public String getAccess_token() {
        return access_token;
    }

    public String getCp_order_sn() {
        return cp_order_sn;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public String getProduct_price() {
        return product_price;
    }

    /**
     * The price stays a string, for example "6", and PayDiaLog shows it as it stands.
     */
    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * After a paid check, the tests expect the callback JSON to carry the checked order id here,
     * for example extension "P1" for order P1.
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getRole_server_id() {
        return role_server_id;
    }

    public String getRole_server_name() {
        return role_server_name;
    }
}
