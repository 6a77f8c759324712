/*
 * Handles a tap on the share sheet's ad image by branching on the ad's numeric type. Type 0 asks
 * for confirmation in a CommonDialog, and its confirm path runs through AdDialogListener. Types 1
 * and 2 open the ad URL in an external viewer or in WebViewActivity. Type 3 either opens
 * YouzanActivity or starts an account sync.
 */
package com.velnelor.mingshi.support.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.activity.WebViewActivity;
import com.velnelor.mingshi.activity.YouzanActivity;
import com.velnelor.mingshi.model.AdModel;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.velnelor.mingshi.support.youzan.YouzanAccountSync;

class AdClickListener implements View.OnClickListener {
    /**
     * Gives access to the share sheet's context, and to its dialog so it can be dismissed.
     */
    final ShareDialog shareDialog;
    /**
     * AdDialogListener reads this through the listener to get the download URL.
     */
    final AdModel adModel;

    AdClickListener(ShareDialog shareDialog, AdModel adModel) {
        this.shareDialog = shareDialog;
        this.adModel = adModel;
    }

    @Override
    public void onClick(View v) {
        // A type outside 0 to 3 matches no branch, so the tap does nothing and the share sheet
        // stays open.
        if (adModel.getType() == 0) {
            // The share sheet is not dismissed here, so the confirmation dialog appears over it.
            CommonDialog dialog = new CommonDialog(shareDialog.context, "提示", adModel.getNote(), "马上下载", "取消", true, new AdDialogListener(this));
            dialog.show();
        } else if (adModel.getType() == 1) {
            Uri uri = Uri.parse(adModel.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            shareDialog.context.startActivity(intent);
            shareDialog.dialog.dismiss();
        } else if (adModel.getType() == 2) {
            Intent intent = new Intent(App.appContext, WebViewActivity.class);
            intent.putExtra("url", adModel.getUrl());
            shareDialog.context.startActivity(intent);
            shareDialog.dialog.dismiss();
        } else if (adModel.getType() == 3) {
            // The Youzan screen opens only when the config value is exactly the string "true". Any
            // other value calls sync(true) instead. The sheet is dismissed either way.
            if (AppConfig.getInstance().getConfig("hasSyncYouzanAccount").equals("true")) {
                Intent intent = new Intent(App.appContext, YouzanActivity.class);
                shareDialog.context.startActivity(intent);
            } else {
                YouzanAccountSync.sync(true);
            }

            shareDialog.dialog.dismiss();
        }
    }
}
