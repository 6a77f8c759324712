/*
 * Share-sheet button handler. It logs a share event tagged platform "QQZone", then calls
 * onQZoneShare and dismisses the sheet.
 */
package com.velnelor.mingshi.support.dialog;

import android.view.View;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class QZoneShareClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    QZoneShareClickListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> data = new HashMap<>();
        data.put("platform", "QQZone");
        MobclickAgent.onEvent(App.appContext, App.appContext.getString(R.string.umeng_share), data);

        // The analytics event is sent first, so it is recorded even if the share callback throws.
        shareDialog.callback.onQZoneShare();
        shareDialog.dialog.dismiss();
    }
}
