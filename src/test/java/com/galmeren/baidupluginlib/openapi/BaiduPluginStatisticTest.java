/*
 * Checks that, after init, register and a game payment, the plugin logs its actions under the
 * BaiduAction tag, read back through Robolectric's ShadowLog.
 */
package com.galmeren.baidupluginlib.openapi;

import static org.junit.Assert.assertTrue;

import com.galmeren.general.model.JYPayParam;
import com.galmeren.general.model.JYRoleParam;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaiduPluginStatisticTest {

    @Test
    public void startsTheActionSdkAndLogsRegisterAndPurchase() {
        BaiduPluginStatistic plugin = new BaiduPluginStatistic();
        plugin.initOnApplication(RuntimeEnvironment.getApplication());
        plugin.setRegisterWithAccountID("acc1");
        plugin.setGamePayment(new JYRoleParam(), new Gson().fromJson("{\"product_price\":\"6\"}", JYPayParam.class), "t1", "alipay", "CNY", 6f, 60f, "gem", 1);

        String actions = ShadowLog.getLogsForTag("BaiduAction").toString();
        // The init line is expected to carry baidupluginlib LoadConfig's default action-set id and
        // secret key.
        assertTrue(actions, actions.contains("init 10000 app_secret_key"));
        assertTrue(actions, actions.contains("logAction REGISTER"));
        // purchase_money is expected as the integer 6, given a product_price of "6" and a currency
        // amount of 6f.
        assertTrue(actions, actions.contains("logAction PURCHASE {\"purchase_money\":6}"));
    }
}
