/*
 * Shows the other-apps list. The adapter starts empty, the activity registers on the EventBus, and
 * then it asks AppDao to load. When a message with code 100060 arrives, the subscriber puts the
 * loaded items into the adapter; other codes are ignored, and onDestroy unregisters.
 */
package com.velnelor.mingshi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.velnelor.mingshi.R;
import com.velnelor.mingshi.dao.AppDao;
import com.velnelor.mingshi.event.EventMessage;
import com.velnelor.mingshi.model.AppModel;
import com.velnelor.mingshi.model.bean.AppListBean;
import com.velnelor.mingshi.support.adapter.app.AppListAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The list of other apps to download.
 */
public class MoreAppActivity extends Activity {
    private AppListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        // An empty list gives the ListView an adapter before the load returns.
        adapter = new AppListAdapter(this, new ArrayList<AppModel>());
        ((ListView) findViewById(R.id.lvMoreApp)).setAdapter(adapter);
        EventBus.getDefault().register(this);
        new AppDao().loadApps();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void OnEventThread(EventMessage message) {
        if (message.getCode() == 100060) {
            // This replaces the items rather than appending them, and notifyDataSetChanged is what
            // makes the ListView redraw.
            adapter.setItems(((AppListBean) message.getData()).getList());
            adapter.notifyDataSetChanged();
        }
    }
}
