// Stand-in for SmartRefreshLayout 1.x (not served by any registry here): the RefreshLayout interface,
// reduced to the members the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * A layout that calls a listener when its content is pulled down at the top (refresh) or pulled up
 * at the end (load more).
 */
public interface RefreshLayout {

    RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener);

    /** Ends the refreshing state and clears "no more data". */
    RefreshLayout finishRefresh();

    /** Ends the loading state. */
    RefreshLayout finishLoadMore();

    /** Ends the loading state; load more is not offered again until the next finishRefresh(). */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
