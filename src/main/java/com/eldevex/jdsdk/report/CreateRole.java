/*
 * Reports a role creation with route "create": it builds a query URL from the token, the role and
 * server fields and the device ID, passes it to g.a, and logs the result string that the callback
 * receives. Each query value is URL-encoded in UTF-8.
 */
package com.eldevex.jdsdk.report;

import android.content.Context;

import com.hodo.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.d.e;
import com.eldevex.jdsdk.d.g;
import com.eldevex.jdsdk.d.p;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 *   上传创建角色接口
*/

public class CreateRole {

    public static void report(final Context context , String  roleID , String  serverID ,
                              String serverName , String  roleName){

        String baseUrl = "http://api.report-sdk.example/index.php?r=pay/upGradeGameUserRoles";
        String route = "create";
        String token = p.a(context).a("token");
        String deviceId = e.a(context);
        StringBuilder url = new StringBuilder();
        try {
            url.append(baseUrl);
            // URLEncoder.encode throws NullPointerException on null, so the token, the device ID
            // and all four parameters must be non-null. UTF-8 is always supported, so the catch is
            // not expected to run.
            url.append("&access_token="+ URLEncoder.encode(token,"utf-8"));
            url.append("&route="+URLEncoder.encode(route,"utf-8"));
            url.append("&player_id="+URLEncoder.encode(roleID,"utf-8"));
            url.append("&server_id="+URLEncoder.encode(serverID,"utf-8"));
            url.append("&server_name="+URLEncoder.encode(serverName,"utf-8"));
            url.append("&player_name="+URLEncoder.encode(roleName,"utf-8"));
            url.append("&device_id="+URLEncoder.encode(deviceId,"utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        g.a(url.toString(), new g.a_2() {
            @Override
            public void a(String result) {
                LogUtils.logInfo(CreateRole.class,"创建角色上报结果："+result);
            }
        });
    }
}
