/*
 * Posts a parameter map as a JSON body with one shared OkHttp client and reports back through
 * DataCallBack on the main thread. okPostJsonRequest enqueues the call, and OkHttp runs its
 * callbacks on worker threads. Every outcome, whether a failure, a non-2xx status, an error
 * reading the body or a success, goes through deliver. deliver posts to the main Looper and calls
 * exactly one of the three DataCallBack methods.
 */
package com.galmeren.jypublictoolslib.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.SortedMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequestUtil {

    /**
     * One client is shared so that all calls use the same connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface DataCallBack {
        void requestSuccess(String result) throws Exception;

        void requestFailure(String request, IOException e);

        void requestNoConnect(String msg, String data);
    }

    public static void okPostJsonRequest(String url, SortedMap<String, Object> params, final DataCallBack callBack) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(new Gson().toJson(params), MediaType.parse("application/json; charset=utf-8")))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including when reading the
                // body throws.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        deliver(callBack, r.body().string(), null);
                    } else {
                        // A non-2xx status becomes an IOException such as "HTTP 500" and reaches
                        // requestFailure.
                        deliver(callBack, null, new IOException("HTTP " + r.code()));
                    }
                } catch (IOException e) {
                    deliver(callBack, null, e);
                }
            }
        });
    }

    private static void deliver(final DataCallBack callBack, final String result, final IOException e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A refused connection or an unresolved host counts as no connection. instanceof
                // is false for null, so a success (e is null) falls through to the last branch.
                if (e instanceof ConnectException || e instanceof UnknownHostException) {
                    callBack.requestNoConnect(e.getMessage(), e.toString());
                } else if (e != null) {
                    callBack.requestFailure(e.getMessage(), e);
                } else {
                    try {
                        callBack.requestSuccess(result);
                    } catch (Exception ex) {
                        // An exception thrown by requestSuccess, such as a JSONException from
                        // parsing the reply, becomes requestFailure with the exception text, so a
                        // bad reply still reaches the caller.
                        callBack.requestFailure(ex.toString(), new IOException(ex));
                    }
                }
            }
        });
    }
}
