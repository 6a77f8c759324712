/*
 * Caches the four child views of an app row, so a recycled row is rebound without finding them
 * again.
 */
package com.velnelor.mingshi.support.adapter.app;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class ViewHolder {
    SimpleDraweeView icon;
    LinearLayout downloadLayout;
    TextView desc, title;
}
