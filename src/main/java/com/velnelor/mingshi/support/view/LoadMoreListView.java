package com.velnelor.mingshi.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for the next page when a scroll stops at its end and for the
 * previous page when one stops at its top, one load of each side at a time, while that side has
 * more.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private LoadMoreListener listener;
    /**
     * Both sides start as having more rows. The owner clears a side when it runs out.
     */
    private boolean hasPre = true;
    private boolean hasNext = true;
    private boolean loadingPrev = false;
    private boolean loadingNext = false;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setLoadMoreListen(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setHasPre(boolean hasPre) {
        this.hasPre = hasPre;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void onLoadNextFinished() {
        loadingNext = false;
    }

    public void onLoadPrevFinished() {
        loadingPrev = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This acts only when a scroll comes to rest, with a listener set and rows present, so an
        // empty list asks for neither page.
        if (scrollState != SCROLL_STATE_IDLE || listener == null || getCount() == 0) {
            return;
        }
        // Both checks run, so a list short enough to show every row asks for the next and the
        // previous page in one stop.
        if (getLastVisiblePosition() == getCount() - 1 && hasNext && !loadingNext) {
            // Set before the call and cleared only by onLoadNextFinished. A listener that never
            // reports back blocks further next-page loads.
            loadingNext = true;
            listener.loadNextPage();
        }
        if (getFirstVisiblePosition() == 0 && hasPre && !loadingPrev) {
            loadingPrev = true;
            listener.loadPrevPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
