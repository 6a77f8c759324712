/*
 * Registers this device's user with the Youzan SDK and hands the result to YouzanSyncCallback. The
 * user id is a digest of the stored IMEI, MAC address and product id joined in that order, so the
 * same device and product always give the same id; changing the order or the inputs changes every
 * id.
 */
package com.velnelor.mingshi.support.youzan;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.velnelor.mingshi.support.utils.network.DigestUtil;
import com.youzan.sdk.UserInfo;
import com.youzan.sdk.YouzanSdk;

public class YouzanAccountSync {

    /**
     * 注册有赞用户
     * @param openActivity 注册成功之后是否启动购物页面
     */
    public static void sync(boolean openActivity) {
        String userId = DigestUtil.digest(AppConfig.getInstance().getConfig("imei") + AppConfig.getInstance().getConfig("mac_address") + App.appContext.getString(R.string.product_id));
        TelephonyManager tm = (TelephonyManager) App.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String telephone = tm.getLine1Number();
        // getLine1Number may return null when the number is unknown, so an empty string is sent
        // instead.
        if(telephone == null)
            telephone = "";
        UserInfo info = new UserInfo();
        info.setUserId(userId);
        info.setGender(1);
        info.setNickName(App.appContext.getString(R.string.app_name) + "用户");
        info.setTelephone(telephone);
        info.setUserName(App.appContext.getString(R.string.app_name) + "用户");
        info.setAvatar("http://img.media-host.example/upload/avatar/default.png");

        YouzanSdk.login(info, new YouzanSyncCallback(openActivity));
    }
}
