package com.callero.bestdub.views.scroll;

import android.widget.AbsListView;

/**
 * Calls onLoadMore when the user scrolls within visibleThreshold items of the end, then waits
 * until the item count grows before it can call it again.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    /**
     * With 20 items and 5 visible, a load starts once firstVisibleItem reaches 6 (20 - 5 <= 6 +
     * 9).
     */
    private int visibleThreshold = 9;

    private int currentPage = 0;

    private int previousTotalItemCount = 0;

    /**
     * Starts true so the first batch of items counts as page 1 instead of triggering a load.
     */
    private boolean loading = true;

    private int previousPage = 0;

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // not using it.
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // if total item count is less than the previous count, go back
        // to previous page.
        if(totalItemCount < previousTotalItemCount) {
            // A shrinking list resets the page and lowers the baseline. At zero items, the next
            // batch restarts the count.
            currentPage = previousPage;
            previousTotalItemCount = totalItemCount;
            if(totalItemCount == 0) {
                loading = true;
            }
        }

        // if is still loading and total item count is bigger
        // update the flag and page number.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }

        // if doesn't load new data
        if (!loading && (totalItemCount - visibleItemCount) <=
                (firstVisibleItem + visibleThreshold)) {
            // load more data with next page number
            onLoadMore(currentPage + 1, totalItemCount);
            loading = true;
        }
    }

    /**
     * triggers when scrolling needs to load more data
     * implemented from outside
     * @param page the next page number to load
     * @param totalItemsCount the current total number of items
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
