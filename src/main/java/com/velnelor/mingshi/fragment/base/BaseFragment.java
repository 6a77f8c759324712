/*
 * Base for the app's fragments: each instance is subscribed to the default EventBus from onCreate
 * to onDestroy and hands every EventMessage to onEventComming. onCreateView inflates the shared
 * fragment_base layout and keeps its layBodyBox. It then calls init, initUI and loadData in that
 * order, so all three can already use findViewById. onResume and onPause mark the page start and
 * end for analytics under the subclass's simple name.
 */
package com.velnelor.mingshi.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velnelor.mingshi.R;
import com.velnelor.mingshi.event.EventMessage;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {
    protected View view;
    protected RelativeLayout layBodyBox;

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Declared here so every subclass has a subscriber method, because EventBus's register throws
     * for a class with none; with no threadMode given, it runs on the posting thread.
     */
    @Subscribe
    public void OnEventThread(EventMessage message) {
        onEventComming(message);
    }

    public BaseFragment() {
        super();
    }

    protected abstract void onEventComming(EventMessage message);

    /**
     * Returns null until onCreateView has set view, or when the id is not in the layout.
     */
    public View findViewById(int id) {
        return view != null ? view.findViewById(id) : null;
    }

    protected abstract void init();

    protected abstract void initUI();

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    protected abstract void loadData();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.fragment_base, container, false);
        layBodyBox = (RelativeLayout) findViewById(R.id.layBodyBox);
        init();
        initUI();
        loadData();
        return view;
    }

    public void onDestroy() {
        unRegisterEventBus();
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    public void onStop() {
        super.onStop();
    }
}
