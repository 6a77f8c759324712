/*
 * Shows apps as rows with icon, name and introduction, and starts an APK download when a row's
 * download area is tapped. Each bound row gets a DownloadClickListener holding its position. That
 * listener calls back startDownload, which starts an ApkDownloader with a DownloadStateListener
 * for the same position, records the app through AppDao and shows a toast.
 */
package com.velnelor.mingshi.support.adapter.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.dao.AppDao;
import com.velnelor.mingshi.model.AppModel;
import com.velnelor.mingshi.support.adapter.BaseModelAdapter;
import com.velnelor.mingshi.support.download.task.ApkDownloader;
import com.velnelor.mingshi.support.download.task.DownloadListener;
import com.velnelor.mingshi.support.utils.toast.ToastHelper;

import java.util.List;

public class AppListAdapter extends BaseModelAdapter<AppModel> {

    public AppListAdapter(Context context, List<AppModel> items) {
        super(context, items);
    }

    /**
     * The position was captured when the row was bound, so it must still index the same app in
     * items.
     */
    final void startDownload(int position, View v) {// 启动下载
        AppModel app = items.get(position);

        // The same position goes to the state listener, so start and finish are flagged for this
        // row.
        DownloadListener listener = new DownloadStateListener(this, position);
        new ApkDownloader(App.appContext, app.getAppUrl(), app.getAppName(), app.getAppAvatar(), listener).start();

        new AppDao().loadApp(app.getId());

        ToastHelper.show("开始下载", false);
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // The holder is stored in the view's tag, so recycled rows skip the findViewById
            // lookups.
            convertView = inflater.inflate(R.layout.item_moreapplist, null);
            holder = new ViewHolder();
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.imgAppIcon);
            holder.downloadLayout = (LinearLayout) convertView.findViewById(R.id.layDownload);
            holder.desc = (TextView) convertView.findViewById(R.id.txtAppDesc);
            holder.title = (TextView) convertView.findViewById(R.id.txtAppTitle);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        AppModel app = items.get(position);
        holder.title.setText(app.getAppName());
        holder.desc.setText(app.getAppIntroduce());
        holder.icon.setImageURI(app.getAppAvatar());
        // A new listener is set on every bind because a recycled row may now show another
        // position.
        holder.downloadLayout.setOnClickListener(new DownloadClickListener(this, position));

        return convertView;
    }
}
