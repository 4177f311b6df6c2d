/*
 * Butter Knife binding for DetailActivity. The constructor finds the back button, title, web view,
 * progress ring and scroll view under the root view and assigns them to the activity's fields. It
 * routes clicks on the back button and the two share containers through debouncing listeners to
 * onclicks. unbind nulls the fields and detaches the listeners, and it can succeed only once.
 */
package com.evdadex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdadex.R;
import com.evdadex.widget.CircleProgressBar;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private DetailActivity target;

  private View ibtnBarLeftView;
  private View shareWechatView;
  private View shareFriendView;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the window's decor view as the root, so any id in activity_detail can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ibtn_bar_left, "field 'ibtnBarLeft' and method 'onclicks'");
    target.ibtnBarLeft = Utils.castView(view, R.id.ibtn_bar_left, "field 'ibtnBarLeft'", ImageButton.class);
    ibtnBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvName'", TextView.class);
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must hold a WebView, a CircleProgressBar and a ScrollView under these ids.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebView'", WebView.class);
    target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'circleProgressBar'", CircleProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_details, "field 'scrollView'", ScrollView.class);
    // The share containers are bound only for clicks, with no activity field, so only their Views
    // are kept.
    view = Utils.findRequiredView(source, R.id.ll_detail_share_wechat, "method 'onclicks'");
    shareWechatView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // cannot start two shares at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_detail_share_friend, "method 'onclicks'");
    shareFriendView = view;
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
    DetailActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnBarLeft = null;
    target.tvName = null;
    // DetailActivity.onDestroy checks mWebView for null before destroying it, so it tolerates this
    // having run.
    target.mWebView = null;
    target.circleProgressBar = null;
    target.scrollView = null;

    // Detaching the listeners stops the views from keeping the activity reachable through these
    // anonymous classes.
    ibtnBarLeftView.setOnClickListener(null);
    ibtnBarLeftView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
  }
}
