/*
 * Connects WithdrawActivity to its layout: it finds each annotated view by id, stores it in the
 * activity's field, and sends clicks on the back button, the note link, the bind link and the
 * withdraw button to onclicks. The constructor must run after the layout is set, because every
 * lookup is required. unbind undoes all of it and may run only once.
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
import com.evdadex.widget.LineFeedView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The bound activity is kept in target until unbind clears it.
 */
public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Holds the four clickable views so unbind can detach their listeners even after the activity's
   * fields are nulled.
   */
  private View ibtnBarLeftView;
  private View tvRightView;
  private View tvUnbindView;
  private View tvWithDrawView;

  /**
   * Looks the views up in the activity's whole window through its decor view.
   */
  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so a layout without any of these views fails
    // here rather than later.
    view = Utils.findRequiredView(source, R.id.ibtn_bar_left, "field 'ibtnBarLeft' and method 'onclicks'");
    target.ibtnBarLeft = Utils.castView(view, R.id.ibtn_bar_left, "field 'ibtnBarLeft'", ImageButton.class);
    ibtnBarLeftView = view;
    // A DebouncingOnClickListener is used so that repeated taps close together are ignored before
    // onclicks runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_top_right, "field 'tvRight' and method 'onclicks'");
    target.tvRight = Utils.castView(view, R.id.tv_top_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rv'", RecyclerView.class);
    target.lfv = Utils.findRequiredViewAsType(source, R.id.lfv_moneys, "field 'lfv'", LineFeedView.class);
    target.tvMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'tvMyCoin'", TextView.class);
    target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_coin_money, "field 'tvMyMoney'", TextView.class);
    target.tvNeed = Utils.findRequiredViewAsType(source, R.id.tv_need_coin, "field 'tvNeed'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_record, "field 'srl'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_bind, "field 'tvBind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_unbind, "field 'tvUnbind' and method 'onclicks'");
    target.tvUnbind = Utils.castView(view, R.id.tv_withdraw_unbind, "field 'tvUnbind'", TextView.class);
    tvUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_now, "field 'tvWithDraw' and method 'onclicks'");
    target.tvWithDraw = Utils.castView(view, R.id.tv_withdraw_now, "field 'tvWithDraw'", TextView.class);
    tvWithDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
  }

  /**
   * Call this at most once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target first, so any later unbind fails fast.
    this.target = null;

    target.ibtnBarLeft = null;
    target.tvName = null;
    target.tvRight = null;
    target.rv = null;
    target.lfv = null;
    target.tvMyCoin = null;
    target.tvMyMoney = null;
    target.tvNeed = null;
    target.srl = null;
    target.tvNoData = null;
    target.tvBind = null;
    target.tvUnbind = null;
    target.tvWithDraw = null;

    // Removes each click listener, so a view that outlives the activity no longer calls into it.
    ibtnBarLeftView.setOnClickListener(null);
    ibtnBarLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvUnbindView.setOnClickListener(null);
    tvUnbindView = null;
    tvWithDrawView.setOnClickListener(null);
    tvWithDrawView = null;
  }
}
