/*
 * Connects HomeFragment's five view fields to their ids in the fragment's layout. Clicks on the
 * channel-more icon go to onclicks through a DebouncingOnClickListener, which ignores a click that
 * follows too soon after the previous one.
 */
package com.evdadex.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdadex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View viewSortMore;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_home_top, "field 'llTop'", LinearLayout.class);
    target.llSorts = Utils.findRequiredViewAsType(source, R.id.ll_home_sorts, "field 'llSorts'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srl'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // A missing id throws here, naming onclicks as the method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_home_sort_more, "method 'onclicks'");
    viewSortMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTop = null;
    target.llSorts = null;
    target.srl = null;
    target.rv = null;
    target.tvNoData = null;

    // Removing the listener stops a later click on the icon from calling into a fragment whose
    // view is gone.
    viewSortMore.setOnClickListener(null);
    viewSortMore = null;
  }
}
