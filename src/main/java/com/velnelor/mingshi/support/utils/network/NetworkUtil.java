/*
 * Reports whether Android has an active network that says it is available, using App's application
 * context; with no active network it returns false.
 */
package com.velnelor.mingshi.support.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.velnelor.mingshi.App;

public class NetworkUtil {
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo() != null
                && connectivity.getActiveNetworkInfo().isAvailable();
    }
}
