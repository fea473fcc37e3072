/*
 * Runs the whole SDK flow once in Robolectric, as a game would. It makes the role create, login
 * and level-up reports, drives the statistics plugin, then places an order. The order's pay dialog
 * is clicked, and its result arrives after onResume. The test asserts nothing: it prints progress,
 * and each await gives up silently when its time runs out.
 */
package com.galmeren.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.eldevex.jdsdk.report.CreateRole;
import com.eldevex.jdsdk.report.LoginReport;
import com.eldevex.jdsdk.report.UpGradeReport;
import com.galmeren.baidupluginlib.openapi.BaiduPluginStatistic;
import com.galmeren.general.model.JYPayParam;
import com.galmeren.general.model.JYRoleParam;
import com.galmeren.jypaylib.bean.JYPayPluginParam;
import com.galmeren.jypaylib.callback.PayCallbackManager;
import com.galmeren.jypaylib.manager.PayOrderManager;
import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.google.gson.Gson;

import java.util.SortedMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private static final String PRODUCT = "{\"product_name\":\"Gem\",\"product_price\":\"6\"}";
    private String payResult;

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper so that posted HTTP
     * callbacks run. Unlike PayOrderManagerTest's await, it does not fail on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void play() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CreateRole.report(game, "r1", "1", "S1", "Hero");
        LoginReport.report(game, "r1", "Hero", "1", 1, "S1", 0, 1L, 1L, 0);
        UpGradeReport.report(game, "r1", "1", "2");

        BaiduPluginStatistic plugin = new BaiduPluginStatistic();
        plugin.initOnApplication(game);
        plugin.initMedia(game);
        plugin.setRegisterWithAccountID("acc1");
        plugin.setGamePayment(new JYRoleParam(), new Gson().fromJson(PRODUCT, JYPayParam.class), "t1", "alipay", "CNY", 6f, 60f, "Gem", 1);

        PayOrderManager manager = PayOrderManager.getInstance();
        manager.onCreate(game, null);
        // Replaces any earlier pay callback, because PayCallbackManager holds only one.
        PayCallbackManager.getInstance().setPayCallBack((code, data) -> payResult = "pay callback: " + code + " " + data);
        SortedMap<String, Object> order = ParamHelper.mapParam();
        // The product goes under params as a Map, so createPaySign writes it as JSON when it signs
        // this map.
        order.put("params", new Gson().fromJson(PRODUCT, SortedMap.class));
        manager.orderParam(game, HttpUrlConstants.URL_SDK_PAYORDER, order, new Gson().fromJson(PRODUCT, JYPayPluginParam.class),
                (code, data) -> System.out.println("order callback: " + code + " " + data));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("pay dialog: " + shadowOf(dialog).getMessage());
        // Clicking pay stores the order in PayOrderManager and starts a view intent for the pay
        // URL.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Called by hand to stand for the activity resuming after the pay page, which starts the
        // payment check.
        manager.onResume(game);
        await(() -> payResult != null);
        System.out.println(payResult);
        // Waits for three log lines containing 上报结果, one for each of the three report calls at the
        // start.
        await(() -> ShadowLog.getLogs().stream().filter(log -> log.msg.contains("上报结果")).count() == 3);
    }
}
