package com.velnelor.mingshi.support.youzan;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.velnelor.mingshi.support.utils.network.StringDigest;
import com.youzan.sdk.g;
import com.youzan.sdk.h;

public class YouzanAccountSync {

    /**
     * 注册有赞用户
     * @param openActivity 注册成功之后是否启动购物页面
     */
    public static void sync(boolean openActivity) {
        String userId = StringDigest.digest(AppConfig.getInstance().readPreference("imei") + AppConfig.getInstance().readPreference("mac_address") + App.appContext.getString(R.string.product_id));
        TelephonyManager tm = (TelephonyManager) App.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String telephone = tm.getLine1Number();
        if(telephone == null)
            telephone = "";
        h info = new h();
        info.d(userId);
        info.a(1);
        info.b(App.appContext.getString(R.string.app_name) + "用户");
        info.c(telephone);
        info.e(App.appContext.getString(R.string.app_name) + "用户");
        info.a("http://img.media-host.example/upload/avatar/default.png");

        g.a(info, new YouzanSyncCallback(openActivity));
    }
}
