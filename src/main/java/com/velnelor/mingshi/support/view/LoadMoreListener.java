package com.velnelor.mingshi.support.view;

/**
 * Asked by LoadMoreListView for the page after its last row or before its first.
 */
public interface LoadMoreListener {
    /**
     * Called from the scroll callback on the main thread.
     */
    void loadNextPage();

    void loadPrevPage();
}
