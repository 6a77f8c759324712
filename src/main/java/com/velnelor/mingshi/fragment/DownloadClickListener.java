/*
 * Handles the player's download button by reading the download URL and prompt text from AppConfig
 * and showing a confirm dialog whose listener starts the download.
 */
package com.velnelor.mingshi.fragment;

import android.view.View;

import com.velnelor.mingshi.support.dialog.CommonDialog;
import com.velnelor.mingshi.support.utils.AppConfig;

class DownloadClickListener implements View.OnClickListener {
    final PlayerFragment playerFragment;

    DownloadClickListener(PlayerFragment playerFragment) {

        this.playerFragment = playerFragment;
    }

    @Override
    public void onClick(View v) {

        String downUrl = AppConfig.getInstance().getConfig("defaultDownloadUrl");
        String confirmText = AppConfig.getInstance().getConfig("appdownloaddesc");
        // A missing or empty configured URL falls back to a fixed APK address, so the dialog
        // listener always gets a non-empty URL.
        if (downUrl == null || downUrl.equals("")) {
            downUrl = "https://res.example:8417/apk/other.apk";
        }
        new CommonDialog(playerFragment.getActivity(), "提示", confirmText, "确定", "取消", true, new DownloadConfirmDialogListener(this, downUrl)).show();
    }
}
