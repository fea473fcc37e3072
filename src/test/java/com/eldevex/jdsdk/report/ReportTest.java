/*
 * Robolectric tests checking that each report call sends one request to the report host with the
 * role fields in its query. They also check that login and level-up keep role data in p's store. A
 * MockWebServer acts as the HTTP proxy, so requests addressed to the example host reach it with
 * the full URL in their request line.
 */
package com.eldevex.jdsdk.report;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.eldevex.jdsdk.d.e;
import com.eldevex.jdsdk.d.p;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private static final String BASE = "http://api.report-sdk.example/index.php?r=pay/upGradeGameUserRoles&access_token=";
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pointReportHostAtServer() throws Exception {
        // One canned reply is queued before start, and each test triggers exactly one request.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.start();
        // Java HTTP connections honour these proxy properties, so the host in the URL never needs
        // to resolve.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private String requestedUrl() throws InterruptedException {
        // Waits up to 10 s for the request. The second token of a proxied request line is the
        // absolute URL.
        return server.takeRequest(10, TimeUnit.SECONDS).getRequestLine().split(" ")[1];
    }

    @Test
    public void createSendsTheRoleWithAStableDeviceId() throws Exception {
        CreateRole.report(context, "r1", "s1", "S 1", "Hero");
        // The expected URL has an empty access_token, and "S 1" is form-encoded as S+1.
        assertEquals(BASE + "&route=create&player_id=r1&server_id=s1&server_name=S+1&player_name=Hero&device_id=" + e.a(context), requestedUrl());
    }

    @Test
    public void loginKeepsTheRoleAndReportsIt() throws Exception {
        p.a(context).a("token", "t/1");
        LoginReport.report(context, "r1", "Hero", "5", 7, "S7", 100, 1L, 2L, 3);
        // The stored token "t/1" is expected percent-encoded as t%2F1. Of the arguments, only
        // player_id and the int server id 7 are expected in the query, besides route and
        // device_id.
        assertEquals(BASE + "t%2F1&route=login&player_id=r1&server_id=7&device_id=" + e.a(context), requestedUrl());
        // The login call is expected to save the role name and the server id, as strings, in p's
        // store.
        assertEquals("Hero", p.a(context).a("roleName"));
        assertEquals("7", p.a(context).a("serverID"));
    }

    @Test
    public void levelUpKeepsTheLevelAndReportsIt() throws Exception {
        UpGradeReport.report(context, "r1", "7", "6");
        assertEquals(BASE + "&route=levelup&player_id=r1&server_id=7&player_level=6&device_id=" + e.a(context), requestedUrl());
        // The level is expected to be saved as the string "6".
        assertEquals("6", p.a(context).a("roleLevel"));
    }
}
