// Stand-in for SmartRefreshLayout 1.x (not served by any registry here): the listener it calls,
// reduced to refresh and load more.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called by a RefreshLayout when a pull asks for a refresh or for more items. */
public interface OnMultiPurposeListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
