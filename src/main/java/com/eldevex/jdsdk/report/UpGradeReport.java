/*
 * Reports a role level-up with route "levelup". The role ID, level and server ID are first passed
 * to p.a(context).a under the same keys LoginReport uses. A query URL with the token, these three
 * values and the device ID then goes to g.a, and the callback logs the result.
 */
package com.eldevex.jdsdk.report;

import android.content.Context;

import com.hodo.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.d.e;
import com.eldevex.jdsdk.d.g;
import com.eldevex.jdsdk.d.p;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpGradeReport {

    public static void report(final Context context ,String roleID ,String serverID  ,  String roleLevel){

        p.a(context).a("roleID",roleID);
        p.a(context).a("roleLevel",roleLevel);
        p.a(context).a("serverID",serverID);

        String baseUrl = "http://api.report-sdk.example/index.php?r=pay/upGradeGameUserRoles";

        String route = "levelup";
        String token = p.a(context).a("token");
        String deviceId = e.a(context);
        StringBuilder url = new StringBuilder();
        try {
            url.append(baseUrl);
            url.append("&access_token="+ URLEncoder.encode(token,"utf-8"));
            url.append("&route="+URLEncoder.encode(route,"utf-8"));
            url.append("&player_id="+URLEncoder.encode(roleID,"utf-8"));
            url.append("&server_id="+URLEncoder.encode(serverID,"utf-8"));
            // Unlike the create and login reports, this query adds player_level. Like every other
            // value it must be non-null, because URLEncoder.encode throws NullPointerException on
            // null.
            url.append("&player_level="+URLEncoder.encode(roleLevel,"utf-8"));
            url.append("&device_id="+URLEncoder.encode(deviceId,"utf-8"));

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        g.a(url.toString(), new g.a_2() {
            @Override
            public void a(String result) {
                LogUtils.logInfo(UpGradeReport.class,"角色升级上报结果："+result);
            }
        });
    }

}
