/*
 * Places pay orders and polls the server until each is confirmed paid. pay signs and posts an
 * order. When onResume runs with IS_PAY set, it queues the order held in payOrderBean and
 * jyPayPluginParam and checks it at once. A timer started with the singleton rechecks every queued
 * order every 3 minutes through the presenter built in onCreate. Results return to
 * checkPayStateSuccess or checkPayStateFailed; a paid order leaves the queue and the pay callback
 * receives the order JSON.
 */
package com.galmeren.jypaylib.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galmeren.general.callback.JYGCallback;
import com.galmeren.jypaylib.base.IPayOrderManager;
import com.galmeren.jypaylib.bean.CheckPayBean;
import com.galmeren.jypaylib.bean.JYPayPluginParam;
import com.galmeren.jypaylib.bean.PayOrderBean;
import com.galmeren.jypaylib.callback.PayCallBack;
import com.galmeren.jypaylib.callback.PayCallbackManager;
import com.galmeren.jypaylib.mvp.Imp.CheckPayPresenterImp;
import com.galmeren.jypaylib.mvp.view.CheckPayView;
import com.galmeren.jypaylib.ui.dialog.PayDiaLog;
import com.galmeren.jypaylib.ui.dialog.TipsDialog;
import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jypublictoolslib.http.HttpRequestUtil;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.galmeren.jypublictoolslib.utils.JYLogUtil;
import com.galmeren.jypublictoolslib.utils.LogUtil;
import com.galmeren.jypublictoolslib.utils.ToastUtil;
import com.galmeren.jypublictoolslib.utils.gson.GsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONObject;

public class PayOrderManager  implements IPayOrderManager , CheckPayView {
    //懒汉模式（双重检查）
    private static volatile PayOrderManager payOrderManager;
    /**
     * Public flag: when true, the next onResume clears it and queues the current order for
     * checking.
     */
    public boolean IS_PAY = false;
    private PayOrderBean payOrderBean;
    private JYPayPluginParam jyPayPluginParam;

    /**
     * Created only in onCreate. onResume and the timer call it, so onCreate must run before an
     * order is queued, or those calls throw NullPointerException.
     */
    private CheckPayPresenterImp checkPayPresenterImp ;
    /**
     * Parallel to PayOrderList: index i in both lists describes one pending order, so adds and
     * removes must happen together under the instance lock.
     */
    private ArrayList<JYPayPluginParam>  PayParamList = new ArrayList<>();
    private ArrayList<String> PayOrderList =  new ArrayList<>();
    private PayCallBack payCallBack;
    private Context context;


    /**
     * Double-checked locking on the volatile field creates one instance and starts its polling
     * timer once.
     */
    public static PayOrderManager getInstance() {
        if (payOrderManager == null) {
            synchronized (PayOrderManager.class) {
                if (payOrderManager == null) {
                    payOrderManager = new PayOrderManager();
                    payOrderManager.StartTimer();
                }
            }
        }
        return payOrderManager;
    }

    public boolean isIsPay() {
        return IS_PAY;
    }

    public void setIsPay(boolean IS_PAY) {
        this.IS_PAY = IS_PAY;
    }

    public PayOrderBean getPayOrderBean() {
        return payOrderBean;
    }
    public void setPayOrderBean(PayOrderBean payOrderBean) {
        this.payOrderBean = payOrderBean;
    }
    public JYPayPluginParam getJyPayPluginParam() {
        return jyPayPluginParam;
    }
    public void setJyPayPluginParam(JYPayPluginParam jyPayPluginParam) {
        this.jyPayPluginParam = jyPayPluginParam;
    }

    /**
     * Removes the first index holding this ID from both lists. An unknown ID leaves both
     * unchanged, and any later duplicates stay queued. A null order throws NullPointerException at
     * equals when the list is non-empty.
     */
    public synchronized void RemoveOrder(String order){
        int orderNum = -1;
        for(int i = 0; i < PayOrderList.size(); i++){
            if(order.equals(PayOrderList.get(i))){
                orderNum = i;
                break;
            }
        }
        if(orderNum < 0){
            return;
        }
        PayOrderList.remove(orderNum);
        PayParamList.remove(orderNum);
    }

    // 每3分钟轮询一次待确认订单的支付状态
    private  void StartTimer(){
        // The Timer runs its task on its own background thread, not the UI thread.
        Timer timer = new Timer();
        TimerTask timer_task = new TimerTask() {
            @Override
            public void run() {
                // Holding the instance lock keeps RemoveOrder and onResume from changing the lists
                // during the loop. With two pending orders, each tick makes two checkPayState
                // calls, index 0 and then index 1.
                synchronized (PayOrderManager.this) {
                    if(PayOrderList.size() >= 1){
                        for(int i = 0 ; i < PayOrderList.size();i++){
                            checkPayPresenterImp.checkPayState(PayParamList.get(i) , PayOrderList.get(i));
                        }
                    }
                }


            }
        };
        // Delay 0 runs the first check as soon as the singleton exists. Each later run starts
        // about 180000 ms, or 3 minutes, after the previous one actually started.
        timer.schedule(timer_task , 0 , 180000);
    }


    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        // Every lifecycle hook calls setContext, so dialogs and toasts use the most recent context
        // passed in.
        setContext(context);
        checkPayPresenterImp = new CheckPayPresenterImp(context);
        checkPayPresenterImp.attachView(this);
    }

    @Override
    public void onStart(Context context) {
        setContext(context);
    }

    @Override
    public void onRestart(Context context) {
        setContext(context);
    }

    @Override
    public void onResume(Context context) {
        setContext(context);

        // The flag is cleared first, so a later onResume does not queue the same order again.
        // payOrderBean.getData() must be non-null here.
        if(IS_PAY){
            IS_PAY = false;
            synchronized (this) {
                PayParamList.add(jyPayPluginParam);
                PayOrderList.add(payOrderBean.getData().getOrder_id());
            }
            // Checks at once, outside the lock, instead of waiting up to 3 minutes for the next
            // tick.
            checkPayPresenterImp.checkPayState(jyPayPluginParam, payOrderBean.getData().getOrder_id());
        }
    }

    @Override
    public void onPause(Context context) {
        setContext(context);
    }

    @Override
    public void onStop(Context context) {
        setContext(context);
    }

    @Override
    public void onDestroy(Context context) {
        setContext(context);
    }



    @Override
    public void checkPayStateSuccess(String msg, String data, JYPayPluginParam param, String orderId) {
        // Only pay_status 1 counts as paid. Any other value reports code 1 with an empty string
        // and keeps the order queued, so the timer checks it again.
        CheckPayBean checkPayBean = GsonUtils.fromJson(data,CheckPayBean.class);
        int pay_status = checkPayBean.getData().getPay_status();
        // The callback is fetched again on every result. When it is null, only the notification is
        // skipped; the success dialog still shows.
        payCallBack = PayCallbackManager.getInstance().getPayCallBack();
        if(pay_status == 1){
            //支付成功
            RemoveOrder(orderId); // 已支付的订单不再轮询
            new TipsDialog.Builder(context)
                    .setBody("支付成功")
                    .setNegativeButton("", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setTitle("支付结果")
                    .show();

            if(payCallBack != null){
                int product_price = checkPayBean.getData().getProduct_price();
                // The server's product_price replaces the caller's value and extension becomes the
                // order ID, so the callback JSON matches the confirmed order; a price of 6 becomes
                // the string "6".
                param.setProduct_price(product_price +"");
                param.setExtension(orderId);

                // disableHtmlEscaping keeps characters such as <, >, = and & literal in the JSON
                // instead of writing unicode escapes.
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String jyPayParam = gson.toJson(param);
                payCallBack.callback(0, jyPayParam);
            }


        }else{
            if(payCallBack != null){
                payCallBack.callback(1,"");
            }
        }
    }

    @Override
    public void checkPayStateFailed(String msg, String data) {
        // A failed check reports code 1 with the raw data but leaves the order queued for the next
        // tick.
        payCallBack = PayCallbackManager.getInstance().getPayCallBack();
        if(payCallBack != null){
            payCallBack.callback(1, data);
        }
    }

    @Override
    public void showAppInfo(String msg, String data) {

    }

    private void setContext(Context context) {
        this.context = context;
        ToastUtil.init(context);
    }

    public CheckPayPresenterImp getCheckPayPresenterImp(){
        return this.checkPayPresenterImp;
    }

    /**
     * 下单
     */
    public void pay(final JYPayPluginParam payPluginParam, final JYGCallback jyCallback) {
        // The body nests two TreeMaps, params and role, inside ParamHelper.mapParam(). Sorted keys
        // give a fixed order for the signature that is computed last.
        SortedMap<String, Object> sortedMap = ParamHelper.mapParam();
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("access_token", payPluginParam.getAccess_token());
        params.put("cp_order_sn", payPluginParam.getCp_order_sn());
        params.put("product_id", payPluginParam.getProduct_id());
        params.put("product_name", payPluginParam.getProduct_name());
        params.put("product_desc", payPluginParam.getProduct_desc());
        params.put("product_price", payPluginParam.getProduct_price());
        params.put("extension", payPluginParam.getExtension());

        sortedMap.put("params", params);

        SortedMap<String, Object> roleSortedMap = new TreeMap<>();
        roleSortedMap.put("role_id", payPluginParam.getRole_id());
        roleSortedMap.put("role_name", payPluginParam.getRole_name());
        roleSortedMap.put("role_level", payPluginParam.getRole_level());
        roleSortedMap.put("role_server_id", payPluginParam.getRole_server_id());
        roleSortedMap.put("role_server_name", payPluginParam.getRole_server_name());

        sortedMap.put("role", roleSortedMap);

        // sign is added after params and role so that createPaySign covers both; anything put into
        // the map after this line is not signed.
        sortedMap.put("sign", ParamHelper.createPaySign("UTF-8", sortedMap));

        LogUtil.d("===== pay order Param keys: " + sortedMap.keySet());

        HttpRequestUtil.okPostJsonRequest(HttpUrlConstants.URL_SDK_PAYORDER, sortedMap, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                PayOrderBean payOrderBean = GsonUtils.fromJson(result, PayOrderBean.class);
                JYLogUtil.d("===== pay order Response : " + result);
                // The callback receives the server code and raw body whether or not the code is 0.
                // Transport failures and no connection both report code 1.
                jyCallback.callback(payOrderBean.getCode(), result);

                if (payOrderBean.getCode() == 0) {
                }

            }

            @Override
            public void requestFailure(String request, IOException e) {
                JYLogUtil.d("=========pay order requestFailure: " + request);
                jyCallback.callback(1, request);
            }

            @Override
            public void requestNoConnect(String msg, String data) {
                JYLogUtil.d("=========pay order requestNoConnect: " + msg);
                jyCallback.callback(1, msg);
            }
        });
    }

    /**
     * Unlike pay, signs the caller's map in place and posts it to the given url. On code 0 with
     * data.switch equal to 1 it shows the pay dialog with the raw response. Any other code-0 reply
     * goes to the callback, a non-zero code shows the message as a toast, and an empty body does
     * nothing.
     */
    public void orderParam(
            final Context context,
            String url,
            SortedMap<String, Object> params,
            final JYPayPluginParam payParam,
            final JYGCallback callback) {
        params.put("sign", ParamHelper.createPaySign("UTF-8", params));
        HttpRequestUtil.okPostJsonRequest(url, params, new HttpRequestUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {

                JYLogUtil.d("下单成功: " + result);
                if (null != result && !result.equals("")) {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // switch defaults to 0 when absent, so responses without it go straight to
                        // callback.callback(0, result).
                        int swi = 0;
                        if (data.has("switch")) {
                            swi = data.getInt("switch");
                        }
                        if (swi == 1) {
                            new PayDiaLog.Builder(context)
                                    .setpayParam(payParam)
                                    .setOrderBean(result)
                                    .show();
                        } else {
                            callback.callback(0, result);
                        }
                    } else {
                        ToastUtil.showShort(message);
                    }
                }
            }

            @Override
            public void requestFailure(String request, IOException e) {
                // Failures only show a toast and the callback is never called, so callers must not
                // wait on it for errors.
                JYLogUtil.d("下单失败: " + request);
                ToastUtil.showShort(request);
            }

            @Override
            public void requestNoConnect(String msg, String data) {
                JYLogUtil.d("下单失败requestNoConnect: " + msg);
                ToastUtil.showShort(msg);
            }
        });
    }

}
