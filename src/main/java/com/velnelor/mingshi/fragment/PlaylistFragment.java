/*
 * Playlist fragment that shows pages of audio in a list that loads in both directions and mirrors
 * that list into PlayerManager. loadData asks for the saved featured page. Results arrive as
 * events: 100000 replaces the list, 100020 appends a page and 100030 prepends one. 100010 retries
 * once and then shows the no-network view, while 100040 and 100050 only end the list's loading
 * state. nowMinPage and nowMaxPage track the loaded page range and are static, so they outlive the
 * fragment instance.
 */
package com.velnelor.mingshi.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.dao.AudioDao;
import com.velnelor.mingshi.event.EventMessage;
import com.velnelor.mingshi.fragment.base.BaseFragment;
import com.velnelor.mingshi.model.AudioModel;
import com.velnelor.mingshi.model.bean.AudioListBean;
import com.velnelor.mingshi.support.adapter.main.AudioListAdapter;
import com.velnelor.mingshi.support.player.PlayerManager;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.velnelor.mingshi.support.view.LoadMoreListView;
import com.velnelor.mingshi.support.view.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFragment extends BaseFragment implements LoadMoreListener {

    private LoadMoreListView lvPlaylist;
    private AudioDao audioDao;
    private List<AudioModel> audioModelList;
    private AudioListAdapter playListAdapter;
    public static final int pageSize = 20;
    /**
     * The lowest and highest page numbers loaded so far. They are static and shared across
     * instances, and both start at 1.
     */
    public static int nowMinPage = 1;
    public static int nowMaxPage = 1;
    private int totalPage;
    private int totalRow;
    private LinearLayout layLoadingView;
    private LinearLayout layNoNetWork;
    private LinearLayout layHasNetWork;
    /**
     * hasReload allows event 100010 to retry only once per process, since it is static and never
     * reset here. hasSetSelection goes false after a track change and tells restoreSelection to
     * scroll again.
     */
    private static boolean hasReload = false;
    private static boolean hasSetSelection = true;
    private boolean isFirstLoad = true;

    private void setLoadingVisible(boolean visible) {
        if (visible) {
            layLoadingView.setVisibility(View.VISIBLE);
        } else {
            layLoadingView.setVisibility(View.GONE);
        }
    }

    private void setHasNetWorkVisible(boolean visible) {
        if (visible) {
            layHasNetWork.setVisibility(View.VISIBLE);
        } else {
            layHasNetWork.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls to the player's current index on the first call and after each previous/next track
     * change, then clears both triggers so that later list updates keep the scroll position.
     */
    private void restoreSelection() {
        if (!hasSetSelection || isFirstLoad) {
            hasSetSelection = true;
            isFirstLoad = false;
            lvPlaylist.setSelection(PlayerManager.getInstance().getIndex());
        }
    }

    private void setNoNetWorkVisible(boolean visible) {
        if (visible) {
            layNoNetWork.setVisibility(View.VISIBLE);
        } else {
            layNoNetWork.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the current list to PlayerManager and the adapter before redrawing, so playback order
     * follows what the list shows.
     */
    private void refreshList() {
        PlayerManager.getInstance().setPlaylist(audioModelList);
        playListAdapter.setItems(audioModelList);
        playListAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the page after nowMaxPage; with pages 2 to 3 loaded, this asks for page 4.
     */
    @Override
    public void loadNextPage() {
        audioDao.loadLatestAudios(nowMaxPage + 1);
    }

    /**
     * Requests the page before nowMinPage; with nowMinPage 3, this asks for page 2.
     */
    @Override
    public void loadPrevPage() {
        audioDao.loadRecommendedAudios(nowMinPage - 1);
    }


    @Override
    protected void init() {
        this.audioDao = new AudioDao();
        this.audioModelList = new ArrayList<>();
        // The adapter starts on the empty list. Later events replace audioModelList, so
        // refreshList passes the new list each time.
        playListAdapter = new AudioListAdapter(App.appContext, audioModelList);
    }

    @Override
    protected void initUI() {
        View.inflate(getActivity(), R.layout.fragment_playlist, layBodyBox);
        lvPlaylist = (LoadMoreListView) this.findViewById(R.id.lvPlaylist);
        layHasNetWork = (LinearLayout) this.findViewById(R.id.layHasNetWork);
        layNoNetWork = (LinearLayout) this.findViewById(R.id.layNoNetWork);
        layLoadingView = (LinearLayout) this.findViewById(R.id.layLoadingView);
        lvPlaylist.setAdapter(playListAdapter);
        // The list calls loadNextPage and loadPrevPage on this fragment.
        lvPlaylist.setLoadMoreListen(this);



        layNoNetWork.setOnClickListener(new PlaylistReloadListener(this));
    }

    @Override
    protected void loadData() {
        // Shows the loading view and hides the no-network view, then requests the saved page with
        // the same fallback to page 1 for null, empty or "0" used by
        // PlayerFragment.loadNowPlayingPage.
        setLoadingVisible(true);
        setNoNetWorkVisible(false);
        String nowPlayingPage = AppConfig.getInstance().getConfig("nowPlayingPage");
        if (nowPlayingPage == null || nowPlayingPage.equals("0") || nowPlayingPage.equals("")) {
            audioDao.loadFeaturedAudios(1);
        } else {
            audioDao.loadFeaturedAudios(Integer.parseInt(nowPlayingPage));
        }
    }

    @Override
    protected void onEventComming(EventMessage message) {
        AudioListBean audioListBean;
        List<AudioModel> tempListModel;
        switch (message.getCode()) {
            case 100000:
                audioListBean = (AudioListBean) message.getData();
                // The first page replaces the whole list.
                audioModelList = audioListBean.getList();
                totalPage = audioListBean.getTotalPage();
                totalRow = audioListBean.getTotalRow();
                // nowMinPage moves to this page when it is lower, or whenever the page holds at
                // most pageSize items. For example, with both statics at 1 and page 5 arriving
                // with 20 items, 20 <= 20 sets nowMinPage to 5, and then 1 < 5 sets nowMaxPage to
                // 5.
                if (nowMinPage > audioListBean.getPageNumber() || PlaylistFragment.pageSize >= audioModelList.size()) {
                    nowMinPage = audioListBean.getPageNumber();
                }
                // Page 1 has nothing before it; any other start fetches the preceding page
                // straight away.
                if (nowMinPage == 1) {
                    lvPlaylist.setHasPre(false);
                } else {
                    audioDao.loadRecommendedAudios(nowMinPage - 1);
                }

                // When this page does not go past nowMaxPage, the following page is fetched at
                // once to extend the list forward.
                if (nowMaxPage < audioListBean.getPageNumber()) {
                    nowMaxPage = audioListBean.getPageNumber();
                } else {
                    audioDao.loadLatestAudios(nowMaxPage + 1);
                }


                // Next-page loading is turned off when the total row count fits in this single
                // page.
                if (totalRow <= audioListBean.getList().size()) {
                    lvPlaylist.setHasNext(false);
                }

                refreshList();
                setLoadingVisible(false);
                setNoNetWorkVisible(false);
                setHasNetWorkVisible(true);
                break;
            case 100010:
                // The first failure retries page 1; any later failure shows the no-network view.
                if (!hasReload) {
                    hasReload = true;
                    audioDao.loadFeaturedAudios(1);
                } else {
                    setNoNetWorkVisible(true);
                }
                break;
            case 100020:
                lvPlaylist.onLoadNextFinished();
                audioListBean = (AudioListBean) message.getData();
                // The page is appended to the current list, and the size checks below use the
                // combined length.
                audioModelList.addAll(audioListBean.getList());
                totalPage = audioListBean.getTotalPage();
                totalRow = audioListBean.getTotalRow();
                if (nowMinPage > audioListBean.getPageNumber() || PlaylistFragment.pageSize == audioModelList.size()) {
                    nowMinPage = audioListBean.getPageNumber();
                }
                if (nowMaxPage < audioListBean.getPageNumber()) {
                    nowMaxPage = audioListBean.getPageNumber();
                }

                if (nowMinPage == 1) {
                    lvPlaylist.setHasPre(false);
                }

                // Next-page loading stops once all totalRow rows are in the list.
                if (totalRow <= audioModelList.size()) {
                    lvPlaylist.setHasNext(false);
                }
                refreshList();

                break;
            case 100040:
                lvPlaylist.onLoadNextFinished();
                break;
            case 100030:
                lvPlaylist.onLoadPrevFinished();
                audioListBean = (AudioListBean) message.getData();
                // Prepending copies the rows already shown, makes the new page the list and
                // appends the copy after it, so the result is the new page followed by the old
                // rows.
                tempListModel = new ArrayList<>();
                tempListModel.addAll(audioModelList);
                audioModelList.clear();
                audioModelList = audioListBean.getList();
                audioModelList.addAll(tempListModel);
                totalPage = audioListBean.getTotalPage();
                totalRow = audioListBean.getTotalRow();
                if (nowMinPage > audioListBean.getPageNumber() || PlaylistFragment.pageSize == audioModelList.size()) {
                    nowMinPage = audioListBean.getPageNumber();
                }
                if (nowMaxPage < audioListBean.getPageNumber()) {
                    nowMaxPage = audioListBean.getPageNumber();
                }

                if (nowMinPage == 1) {
                    lvPlaylist.setHasPre(false);
                }

                if (totalRow <= audioListBean.getList().size()) {
                    lvPlaylist.setHasNext(false);
                }
                refreshList();
                // The scroll jumps to a fixed row first; restoreSelection may then override it
                // with the playing index.
                lvPlaylist.setSelection(19);
                restoreSelection();
                break;
            case 100050:
                lvPlaylist.onLoadPrevFinished();
                break;
            // A previous/next change posted by PlayerFragment arms restoreSelection for the next
            // prepend or 400130 event.
            case 400060:
            case 400070:
                hasSetSelection = false;
                break;
            case 400130:
                // Event 400130 redraws the current list without pushing it to PlayerManager, then
                // scrolls to the playing track if armed.
                playListAdapter.setItems(audioModelList);
                playListAdapter.notifyDataSetChanged();
                restoreSelection();
                break;
        }
    }


}
