package com.daldera.lifehacks.a;

import android.widget.AbsListView;

/**
 * Calls onLoadMore once the last 5 rows come within reach. loading stays true until the item count
 * grows, so each page is requested only once.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

	private int visibleThreshold = 5;
	private int currentPage = 0;
	private int previousTotal = 0;
	private boolean loading = true;
	private int pageAtPreviousTotal = 0;

	public EndlessScrollListener() {
	}

	public abstract void onLoadMore(int page, int previousPage, int totalItemsCount);

	/**
	 * Starts paging over, as for a freshly filled list (used by pull to refresh).
	 */
	public void resetState() {
		this.currentPage = 0;
		this.previousTotal = 0;
		this.loading = true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
	                     int visibleItemCount, int totalItemCount) {
		// A shrinking list resets paging. pageAtPreviousTotal is never reassigned, so currentPage
		// goes back to 0. An empty list waits for the next growth before paging again.
		if (totalItemCount < previousTotal) {
			this.currentPage = this.pageAtPreviousTotal;
			this.previousTotal = totalItemCount;
			if (totalItemCount == 0) {
				this.loading = true;
			}
		}
		// If it’s still loading, we check to see if the dataset count has
		// changed, if so we conclude it has finished loading and update the current page
		// number and total item count.
		if (loading && (totalItemCount > previousTotal)) {
			loading = false;
			previousTotal = totalItemCount;
			currentPage++;
		}

		// If it isn’t currently loading, we check to see if we have breached
		// the visibleThreshold and need to reload more data.
		// If we do need to reload some more data, we execute onLoadMore to fetch the data.
		if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
			onLoadMore(currentPage + 1, currentPage, totalItemCount);
			loading = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Don't take any action on changed
	}

}
