/*
 * Connects the statistics interface to the BaiduAction SDK. initOnApplication sets logging,
 * initializes with an action-set ID and key from LoadConfig, and sets a 7-day activation interval.
 * initMedia passes the OAID and marks phone-state permission and privacy consent as granted. Only
 * registration and game payment log actions; every other callback, including the lifecycle and
 * login/register hooks, has an empty body.
 */
package com.galmeren.baidupluginlib.openapi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.mobads.action.BaiduAction;
import com.galmeren.general.base.IStatistics;
import com.galmeren.general.model.JYPayParam;
import com.galmeren.general.model.JYRoleParam;
import com.galmeren.jypublictoolslib.utils.device.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPluginStatistic implements IStatistics {

    @Override
    public void initOnApplication(Context context) {
        // 设置是否输出百度联盟SDK日志，上线时务必修改为false
        BaiduAction.setPrintLog(com.galmeren.jypublictoolslib.config.LoadConfig.JY_DEBUG);

        // 初始化SDK，务必从百度联盟官网申请正确的userActionSetID和APP_SECRET_KEY
        BaiduAction.init(context, Integer.parseInt(LoadConfig.USER_ACTION_SET_ID), LoadConfig.APP_SECRET_KEY);

        // 激活间隔（天）
        BaiduAction.setActivateInterval(context, 7);

    }

    @Override
    public void initMediaPluginlib(Context context) {

    }

    @Override
    public String getTag(Context act) {
        return "";
    }

    @Override
    public void initMedia(Context context) {
        // 传入oaid
        BaiduAction.setOaid(MiitHelper.mOaid);
        String[] permissions = { Manifest.permission.READ_PHONE_STATE };

        int[] grantResults = { PackageManager.PERMISSION_GRANTED };

        // Reports a fixed result rather than a real dialog outcome: request code 1024 with
        // READ_PHONE_STATE granted. The two arrays must stay the same length and in matching
        // order.
        BaiduAction.onRequestPermissionsResult(1024, permissions, grantResults);
        // 隐私授权状态：已同意
        BaiduAction.setPrivacyStatus(1);

    }

    private void baiduActive() {


    }

    @Override
    public void setRegisterWithAccountID(String accountId) {
        // accountId is not passed on; only the bare REGISTER action is logged.
        BaiduAction.logAction("REGISTER");
    }

    @Override
    public void setLoginSuccessBusiness(String accountId) {

    }

    @Override
    public void setPaymentStart(String transactionId, String paymentType, String currencyType, float currencyAmount) {

    }

    @Override
    public void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {

    }

    @Override
    public void setEvent(String eventName) {


    }

    @Override
    public void setGamePaymentStart(JYRoleParam roleParam, JYPayParam payParam, String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {
    }

    @Override
    public void setGamePayment(JYRoleParam roleParam, JYPayParam payParam, String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {
        try {
            // Only the product price from payParam is used. Integer.parseInt needs a whole-number
            // string, so "6" gives purchase_money 6, while "6.00" throws NumberFormatException,
            // which the JSONException catch does not handle.
            int money = Integer.parseInt(payParam.getProduct_price());

            JSONObject extras = new JSONObject();
            extras.put("purchase_money", money);
            BaiduAction.logAction("PURCHASE", extras);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setGameEvent(JYRoleParam roleParam, String eventName) {

    }

    @Override
    public void exitSdk() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }


    @Override
    public void onLoginInter(String info) {

    }

    @Override
    public void onLoginBtn(String info) {

    }

    @Override
    public void onRegisterInter(String info) {

    }

    @Override
    public void onRegisterBtn(String info) {

    }

}
