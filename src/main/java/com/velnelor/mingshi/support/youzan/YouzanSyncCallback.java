/*
 * Handles the login result. On success it records hasSyncYouzanAccount in the app config and, if
 * openActivity is set, opens YouzanActivity. On failure it shows the error message in a short
 * toast.
 */
package com.velnelor.mingshi.support.youzan;

import android.content.Intent;
import android.widget.Toast;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.activity.YouzanActivity;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.youzan.sdk.http.QueryCallback;
import com.youzan.sdk.http.QueryError;

final class YouzanSyncCallback implements QueryCallback {
    final boolean openActivity;

    YouzanSyncCallback(boolean openActivity) {
        this.openActivity = openActivity;
    }

    // 注册成功
    @Override
    public void onSuccess() {
        AppConfig.getInstance().setConfig("hasSyncYouzanAccount", true);
        if(openActivity) {
            Intent intent = new Intent(App.appContext, YouzanActivity.class);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.appContext.startActivity(intent);
        }
    }

    // 注册失败
    @Override
    public void onError(QueryError queryError) {
        Toast.makeText(App.appContext, queryError.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
