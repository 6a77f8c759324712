/*
 * Click handler for the lyric panel's ad area. Every click first loads ad position 1 and sends an
 * analytics click event. It then branches on the fragment's adModel type: 0 asks to download an
 * app, 1 opens the URL with an external viewer, 2 opens it in WebViewActivity and 3 goes to the
 * Youzan store. With no ad model it follows the same path as type 3, and any other type does
 * nothing beyond the logging.
 */
package com.velnelor.mingshi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.activity.WebViewActivity;
import com.velnelor.mingshi.activity.YouzanActivity;
import com.velnelor.mingshi.dao.AdDao;
import com.velnelor.mingshi.support.dialog.CommonDialog;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.velnelor.mingshi.support.youzan.YouzanAccountSync;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class LyricClickListener implements View.OnClickListener {
    final LyricFragment fragment;

    LyricClickListener(LyricFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AdDao().loadAd(1);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("position", "1");
        MobclickAgent.onEvent(App.appContext, App.appContext.getString(R.string.umeng_ad_click), hashMap);
        if (fragment.adModel != null) {
            if (fragment.adModel.getType() == 0) {
                // The download itself only starts in DownloadConfirmListener.onConfirm, after the
                // user accepts this dialog.
                new CommonDialog(fragment.getActivity(), "提示", "是否下载？", "马上下载", "取消", true, new DownloadConfirmListener(this)).show();
            } else if (fragment.adModel.getType() == 1) {
                // The ad URL is handed to whichever installed app handles ACTION_VIEW for it.
                Uri uri = Uri.parse(fragment.adModel.getUrl());

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                fragment.startActivity(intent);
            } else if (fragment.adModel.getType() == 2) {
                Intent intent = new Intent(App.appContext, WebViewActivity.class);
                intent.putExtra("url", fragment.adModel.getUrl());
                fragment.startActivity(intent);
            } else if (fragment.adModel.getType() == 3) {
                // YouzanActivity opens only when the config flag hasSyncYouzanAccount equals
                // "true". Otherwise this click only requests an account sync and opens nothing.
                if (AppConfig.getInstance().getConfig("hasSyncYouzanAccount").equals("true")) {
                    Intent intent = new Intent(App.appContext, YouzanActivity.class);
                    fragment.startActivity(intent);
                } else {

                    YouzanAccountSync.sync(true);
                }
            }
        } else {
            // With no ad model configured, the click takes the same Youzan path as type 3.
            if (AppConfig.getInstance().getConfig("hasSyncYouzanAccount").equals("true")) {
                Intent intent = new Intent(App.appContext, YouzanActivity.class);
                fragment.startActivity(intent);
            } else {

                YouzanAccountSync.sync(true);
            }
        }
    }
}
