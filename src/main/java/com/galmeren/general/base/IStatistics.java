/*
 * Contract for a statistics plugin. It covers setup on the application and on media, account and
 * payment events, game-level payment and event calls that carry role data, and activity lifecycle
 * hooks. It also has login and register notifications. It declares methods only and puts no call
 * order on the caller.
 */
package com.galmeren.general.base;

import android.content.Context;
import android.os.Bundle;

import com.galmeren.general.model.JYPayParam;
import com.galmeren.general.model.JYRoleParam;

public interface IStatistics {

    void initOnApplication(Context context);

    void initMediaPluginlib(Context context);

    String getTag(Context act);

    void initMedia(Context context);

    void setRegisterWithAccountID(String accountId);

    void setLoginSuccessBusiness(String accountId);

    void setPaymentStart(String transactionId, String paymentType, String currencyType, float currencyAmount);

    void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount);

    void setEvent(String eventName);

    /**
     * Takes the role and pay parameter objects along with the flat payment fields, so an
     * implementation can read values such as JYPayParam's product_price.
     */
    void setGamePaymentStart(JYRoleParam roleParam, JYPayParam payParam, String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount);

    void setGamePayment(JYRoleParam roleParam, JYPayParam payParam, String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount);

    void setGameEvent(JYRoleParam roleParam, String eventName);

    void exitSdk();

    void onResume();

    void onStop();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onDestroy();

    void onRestart();

    void onLoginInter(String info);

    void onLoginBtn(String info);

    void onRegisterInter(String info);

    void onRegisterBtn(String info);
}
