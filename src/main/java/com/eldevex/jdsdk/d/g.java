/*
 * Downloads a URL's body as UTF-8 text on a new thread and hands it to an a_2 callback, so the
 * caller returns at once.
 */
package com.eldevex.jdsdk.d;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class g {

    public interface a_2 {
        void a(String result);
    }

    public static void a(final String url, final a_2 callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                    // The callback runs on the worker thread, not the main thread. On an
                    // IOException only the stack trace is printed and the callback is skipped.
                    callback.a(body.toString("UTF-8"));
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }
}
