/*
 * Passes the role's login details to p.a(context).a under fixed keys, then reports a login to the
 * same endpoint as the other reports with route "login". The query carries only the token, role
 * ID, server ID and device ID. The callback logs the result string it receives.
 */
package com.eldevex.jdsdk.report;

import android.content.Context;

import com.hodo.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.d.e;
import com.eldevex.jdsdk.d.g;
import com.eldevex.jdsdk.d.p;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginReport {

    public static void report(final Context context, String roleId , String roleName, String roleLevel ,
                    int serverId, String serverName,int money , long createTime , long levelUpTime,int vip ){

        LogUtils.logInfo(LoginReport.class," 角色ID = "+roleId+" 角色名称 = "+roleName+" 角色等级 = "+roleLevel+
                 " 角色所在服务器ID = "+serverId+" 角色所在服务器名称 = "+serverName+" 角色拥有游戏币数量 = "+money
                 +" 角色创建时间 = "+createTime+" 角色等级变化时间 = "+levelUpTime+" vip等级 = "+vip   );

        // Nine values are passed under fixed keys before any URL work starts. serverId, createTime
        // and levelUpTime are turned into strings first, while money and vip go in as int.
        p.a(context).a("roleID",roleId);
        p.a(context).a("roleName",roleName);
        p.a(context).a("roleLevel",roleLevel);
        p.a(context).a("serverID",String.valueOf(serverId));
        p.a(context).a("serverName",serverName);
        p.a(context).a("moneyNum",money);
        p.a(context).a("roleCreateTime",String.valueOf(createTime));
        p.a(context).a("roleLevelUpTime",String.valueOf(levelUpTime));
        p.a(context).a("vip",vip);

        String baseUrl = "http://api.report-sdk.example/index.php?r=pay/upGradeGameUserRoles";
        String route = "login";
        String token =  p.a(context).a("token");
        String deviceId = e.a(context);

        StringBuilder url = new StringBuilder();
        try {
            url.append(baseUrl);
            url.append("&access_token="+ URLEncoder.encode(token,"utf-8"));
            url.append("&route="+URLEncoder.encode(route,"utf-8"));
            url.append("&player_id="+URLEncoder.encode(roleId,"utf-8"));
            // The int serverId becomes text before encoding. Role name, level, money and times are
            // left out of this query even though they were passed above.
            url.append("&server_id="+URLEncoder.encode(String.valueOf(serverId),"utf-8"));
            url.append("&device_id="+URLEncoder.encode(deviceId,"utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        g.a(url.toString(), new g.a_2() {
            @Override
            public void a(String result) {
                LogUtils.logInfo(LoginReport.class,"登录上报结果："+result);
            }
        });
    }
}
