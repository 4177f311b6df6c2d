/*
 * Connects GetRecordActivity's annotated fields to views looked up by id in a source view, which
 * by default is the window's decor view. Clicks on the back button and on the withdraw text are
 * sent to the activity's onclicks, which picks the action by view id. The back button is both a
 * bound field and a click target, so it is found once, cast, and kept for unbinding. unbind()
 * works once: it nulls the fields, removes both click listeners, and throws if called again.
 */
package com.evdadex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdadex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GetRecordActivity_ViewBinding implements Unbinder {
  private GetRecordActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View ibtnBarLeftView;

  /**
   * Kept only so unbind can remove the withdraw text's click listener; the text has no field in
   * the activity.
   */
  private View tvGoWithdrawView;

  @UiThread
  public GetRecordActivity_ViewBinding(GetRecordActivity target) {
    // The decor view is used as the default source, so the layout must already be inflated into
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetRecordActivity_ViewBinding(final GetRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ibtn_bar_left, "field 'ibtnBarLeft' and method 'onclicks'");
    // castView checks that the view found above is an ImageButton and throws an exception naming
    // the field if it is not.
    target.ibtnBarLeft = Utils.castView(view, R.id.ibtn_bar_left, "field 'ibtnBarLeft'", ImageButton.class);
    ibtnBarLeftView = view;
    // Clicks that come too soon after another are dropped by DebouncingOnClickListener before they
    // reach onclicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvName'", TextView.class);
    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout or has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_records, "field 'rv'", RecyclerView.class);
    target.tvMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'tvMyCoin'", TextView.class);
    target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_coin_money, "field 'tvMyMoney'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_records, "field 'srl'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_withdraw, "method 'onclicks'");
    tvGoWithdrawView = view;
    // The withdraw text shares the same onclicks method as the back button; onclicks tells them
    // apart by view id.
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
    GetRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind call throws at the check above instead of acting
    // on cleared fields.
    this.target = null;

    target.ibtnBarLeft = null;
    target.tvName = null;
    target.rv = null;
    target.tvMyCoin = null;
    target.tvMyMoney = null;
    target.srl = null;
    target.tvNoData = null;

    // Both listeners are removed so neither view can call into the activity after unbinding.
    ibtnBarLeftView.setOnClickListener(null);
    ibtnBarLeftView = null;
    tvGoWithdrawView.setOnClickListener(null);
    tvGoWithdrawView = null;
  }
}
