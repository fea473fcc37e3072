/*
 * Tests PayOrderManager's order, pay and check flow, and ParamHelper's signature, against a
 * MockWebServer used as the HTTP proxy. setUp points http.proxyHost and http.proxyPort at the
 * server and gives the manager a new activity. It also installs callback as the pay callback, so
 * every result lands in the code and data fields. reply queues server answers in request order.
 * await idles the main looper because HttpRequestUtil delivers results there.
 */
package com.galmeren.jypaylib.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.galmeren.jypaylib.bean.JYPayPluginParam;
import com.galmeren.jypaylib.callback.PayCallbackManager;
import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayOrderManagerTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The manager is a singleton, so its state, such as the pending order list, carries over
     * between tests. payInDialogAndResume removes its order to keep the tests apart.
     */
    private final PayOrderManager manager = PayOrderManager.getInstance();
    /**
     * Gson fills the getter-only fields, and only the price and role id are set.
     */
    private final JYPayPluginParam param = new Gson().fromJson("{\"product_price\":\"6\",\"role_id\":\"r1\"}", JYPayPluginParam.class);
    private Activity activity;
    /**
     * Boxed so that null means no callback has arrived yet.
     */
    private Integer code;
    private String data;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test hands the manager a new activity, and the pay-URL intent is later looked up on
        // that activity.
        manager.onCreate(activity, null);
        PayCallbackManager.getInstance().setPayCallBack(this::callback);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void callback(int code, String data) {
        this.code = code;
        this.data = data;
    }

    /**
     * Polls for about 10 s (500 × 20 ms), idling the main looper so that posted callbacks run,
     * then fails with "timed out" if the condition still does not hold.
     */
    private static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private void reply(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    private void orderParam() {
        manager.orderParam(activity, HttpUrlConstants.URL_SDK_PAYORDER, ParamHelper.mapParam(), param, this::callback);
    }

    @Test
    public void signIsTheMd5OfTheSortedPairsButSignThenTheAppKey() {
        // The old sign entry must be skipped and the nested map written as JSON, so the signed
        // string is a=1&b=2&c={"k":"v"}& followed by the default app key.
        SortedMap<String, Object> map = new TreeMap<>(Map.of("b", "2", "sign", "old", "a", "1", "c", new TreeMap<>(Map.of("k", "v"))));
        assertEquals("2ade176d5521d0e0b232c0400acbe3ea", ParamHelper.createPaySign("UTF-8", map));
    }

    @Test
    public void payPostsSignedParamsAndRoleAndCallsBackWithTheReply() throws Exception {
        reply("{\"code\":0,\"data\":{\"order_id\":\"O1\"}}");
        manager.pay(param, this::callback);

        // Gson reads the JSON body into nested maps, so params and role can be inspected as Maps.
        SortedMap<String, Object> sent = new Gson().fromJson(server.takeRequest().getBody().readUtf8(), TreeMap.class);
        assertEquals("6", ((Map<?, ?>) sent.get("params")).get("product_price"));
        assertEquals("r1", ((Map<?, ?>) sent.get("role")).get("role_id"));
        // Recomputing the sign over the received map checks that it was made over every other sent
        // field, including the nested maps written as JSON.
        assertEquals(ParamHelper.createPaySign("UTF-8", sent), sent.get("sign"));
        await(() -> data != null);
        assertEquals(0, (int) code);
        assertTrue(data.contains("O1"));

        // With the server shut down, the second pay cannot connect and is expected to call back
        // code 1.
        server.shutdown();
        data = null;
        manager.pay(param, this::callback);
        await(() -> data != null);
        assertEquals(1, (int) code);
    }

    @Test
    public void orderParamCallsBackWithoutSwitchAndToastsErrors() throws Exception {
        // With switch 0, the test expects a direct callback with code 0 and the reply data, and no
        // pay dialog.
        reply("{\"code\":0,\"message\":\"ok\",\"data\":{\"order_id\":\"O2\",\"switch\":0}}");
        orderParam();
        await(() -> data != null);
        assertEquals(0, (int) code);
        assertTrue(data.contains("O2"));

        // A nonzero code is expected to show the reply's message as a toast.
        reply("{\"code\":3,\"message\":\"no such product\"}");
        orderParam();
        await(() -> "no such product".equals(ShadowToast.getTextOfLatestToast()));
        // After shutdown, the toast is expected to begin with OkHttp's ConnectException message,
        // which HttpRequestUtil passes to requestNoConnect.
        server.shutdown();
        orderParam();
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
    }

    /**
     * Runs one order through the dialog. It queues an order reply with switch 1 and a pay URL,
     * then the check reply, and clicks pay. It then confirms the pay-URL intent and resumes to
     * trigger the check. It returns whether the order was still pending and removes it afterwards.
     */
    private boolean payInDialogAndResume(String orderId, String checkReply) throws Exception {
        String payUrl = "http://pay.example/" + orderId;
        reply("{\"code\":0,\"message\":\"ok\",\"data\":{\"order_id\":\"" + orderId + "\",\"switch\":1,\"pay_url\":\"" + payUrl + "\"}}");
        reply(checkReply);
        orderParam();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(payUrl, shadowOf(activity).getNextStartedActivity().getDataString());

        manager.onResume(activity);
        await(() -> code != null);
        // The first recorded request is the order, and the second must be the check that carries
        // this order id.
        server.takeRequest();
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"order_id\":\"" + orderId + "\""));
        // Reads the private PayOrderList field by reflection to see whether the order is still
        // pending.
        Field orders = PayOrderManager.class.getDeclaredField("PayOrderList");
        orders.setAccessible(true);
        boolean pending = ((List<String>) orders.get(manager)).contains(orderId);
        // Removes the order so that the shared singleton does not carry it into later tests.
        manager.RemoveOrder(orderId);
        return pending;
    }

    @Test
    public void paidOrderShowsSuccessCallsBackAndLeavesThePendingList() throws Exception {
        String paid = "{\"code\":0,\"data\":{\"pay_status\":1,\"product_price\":6}}";
        // pay_status 1 is expected to drop the order from the pending list. The callback should
        // get code 0 with the param JSON, its extension set to the order id, and a 支付成功 dialog
        // should show.
        assertFalse(payInDialogAndResume("P1", paid));
        assertEquals(0, (int) code);
        assertTrue(data, data.contains("\"product_price\":\"6\"") && data.contains("\"extension\":\"P1\""));
        assertEquals("支付成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        code = null;
        reply(paid);
        // A direct check on an order id that was never placed is still expected to report that id,
        // with extension OLD.
        manager.getCheckPayPresenterImp().checkPayState(param, "OLD");
        await(() -> code != null);
        assertTrue(data, data.contains("\"extension\":\"OLD\""));
    }

    @Test
    public void unpaidOrderCallsBackOneAndStaysPending() throws Exception {
        // pay_status 0 is expected to keep the order pending and call back code 1 with empty data.
        assertTrue(payInDialogAndResume("P2", "{\"code\":0,\"data\":{\"pay_status\":0,\"product_price\":6}}"));
        assertEquals(1, (int) code);
        assertEquals("", data);
    }

    @Test
    public void failedCheckCallsBackOneWithTheReply() throws Exception {
        String failed = "{\"code\":5,\"message\":\"unknown order\"}";
        // A nonzero check code is expected to call back code 1 with the raw reply, which
        // CheckPayPresenterImp passes to checkPayStateFailed.
        payInDialogAndResume("P3", failed);
        assertEquals(1, (int) code);
        assertEquals(failed, data);
    }
}
