/*
 * Caches a playlist row's container, number and title views for reuse.
 */
package com.velnelor.mingshi.support.adapter.main;

import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    LinearLayout layout;
    TextView number, title;
}
