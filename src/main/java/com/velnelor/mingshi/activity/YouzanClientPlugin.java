package com.velnelor.mingshi.activity;

import com.velnelor.mingshi.model.AdModel;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.google.gson.Gson;
import com.youzan.sdk.web.plugin.ClientPlugin;

/**
 * The shop's web client: its entry url is the url of the ad stored under "youzanUrl".
 */
class YouzanClientPlugin extends ClientPlugin {
    final YouzanActivity youzanActivity;

    YouzanClientPlugin(YouzanActivity youzanActivity) {
        this.youzanActivity = youzanActivity;
    }

    @Override
    public String getEntryUrl() {
        // The ad is read on every call, so the newest stored ad is used. With nothing stored, Gson
        // returns null and the entry url is null.
        AdModel ad = new Gson().fromJson(AppConfig.getInstance().getConfig("youzanUrl"), AdModel.class);
        return ad != null ? ad.getUrl() : null;
    }
}
