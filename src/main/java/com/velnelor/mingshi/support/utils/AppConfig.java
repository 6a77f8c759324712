/*
 * Shared settings store: four listed keys are read from and written to the app's private
 * SharedPreferences as strings, and every other key lives only in memory in the map itself. get
 * goes through getConfig, so plain map reads also see persisted values.
 */
package com.velnelor.mingshi.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;

import java.util.HashMap;

public class AppConfig extends HashMap {
    private static AppConfig instance;
    public static final String productId = App.appContext.getString(R.string.product_id);
    /**
     * Only these keys survive a restart; a key listed here is never put into the map.
     */
    private static final String[] persistedKeys = new String[]{"nowPlayingAudio","nowPlayingPage","youzanUrl","defaultDownloadUrl"};

    private AppConfig(){};
    public static AppConfig getInstance(){
        if(instance==null) {
            instance = new AppConfig();
        }
        return instance;
    }
    private String readPreference(String key){
        SharedPreferences sharePreferences=App.appContext.getSharedPreferences("velnelorAppx", Context.MODE_PRIVATE);
        // Returns null when the key was never saved.
        return sharePreferences.getString(key,null);
    }
    private void writePreference(String key,Object obj){
        SharedPreferences sharePreferences=App.appContext.getSharedPreferences("velnelorAppx", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharePreferences.edit();
        editor.putString(key, (String) obj);
        // commit writes synchronously and returns only once the value is stored.
        editor.commit();
    }
    public String getConfig(Object key){
        for (String persisted : persistedKeys) {
            if (persisted.equals(key)) {
                return readPreference((String) key);
            }
        }
        // The cast relies on setConfig storing only strings or null.
        return (String) super.get(key);
    }
    public void setConfig(String key,Object value) {
        synchronized (this) {
            String val = null;
            // Booleans become "true" or "false", other values use toString, and null stays null,
            // so every stored value is a string or null.
            if (value instanceof Boolean) {
                val = ((boolean) value) ? "true" : "false";
            } else if (value != null) {
                val = value.toString();
            }

            for (String persisted : persistedKeys) {
                if (persisted.equals(key)) {
                    writePreference(key, val);
                    return;
                }
            }
            put(key, val);
        }
    }
    public Object get(Object key){
        return getConfig(key);
    }
}
