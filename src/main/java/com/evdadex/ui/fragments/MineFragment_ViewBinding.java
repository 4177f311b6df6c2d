/*
 * Connects MineFragment to its inflated layout: the constructor finds each annotated view by id,
 * stores it in the fragment's field, and gives the seven clickable views listeners that forward to
 * onclicks. Each clickable view is also kept in a field of this binder so unbind can later detach
 * its listener. unbind reverses all of this once, nulling the fragment's view fields and the
 * listeners. findRequiredView and findRequiredViewAsType throw when an id is absent or the view
 * has another type, so the layout must contain every id listed here.
 */
package com.evdadex.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdadex.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  private MineFragment target;

  /**
   * This and the six view fields below are held only so unbind can remove their click listeners.
   */
  private View tvMineGetRecordView;

  private View tvMineWithdrawView;

  private View tvMineInviteView;

  private View tvWithDrawMoneyView;

  private View flMineInformationView;

  private View flMineServiceView;

  private View flMineLogoutView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is missing or of
    // another type.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_mine_top, "field 'llTop'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvName'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv'", ImageView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMyName'", TextView.class);
    target.tvMyLevel = Utils.findRequiredViewAsType(source, R.id.tv_mine_level, "field 'tvMyLevel'", TextView.class);
    target.tvMyExp = Utils.findRequiredViewAsType(source, R.id.tv_mine_level_detail, "field 'tvMyExp'", TextView.class);
    target.tvMyExpRemark = Utils.findRequiredViewAsType(source, R.id.tv_mine_level_num, "field 'tvMyExpRemark'", TextView.class);
    target.pBar = Utils.findRequiredViewAsType(source, R.id.progress_mine_level, "field 'pBar'", ProgressBar.class);
    target.tvMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'tvMyCoin'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_coin_money, "field 'tvMoney'", TextView.class);
    // tv_withdraw_now is both a field and a click target, so it is found once as a plain View,
    // then cast for the field and wired for clicks.
    view = Utils.findRequiredView(source, R.id.tv_withdraw_now, "field 'tvWithDrawMoney' and method 'onclicks'");
    target.tvWithDrawMoney = Utils.castView(view, R.id.tv_withdraw_now, "field 'tvWithDrawMoney'", TextView.class);
    tvWithDrawMoneyView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still pending in the same frame, so a double tap calls onclicks once with the tapped view,
    // and onclicks switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    target.tvBindRemark = Utils.findRequiredViewAsType(source, R.id.tv_bind_wechat, "field 'tvBindRemark'", TextView.class);
    // The remaining click targets have no field in the fragment; only their listener is set.
    view = Utils.findRequiredView(source, R.id.tv_mine_get_record, "method 'onclicks'");
    tvMineGetRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_withdraw, "method 'onclicks'");
    tvMineWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_invite, "method 'onclicks'");
    tvMineInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_mine_information, "method 'onclicks'");
    flMineInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_mine_service, "method 'onclicks'");
    flMineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_mine_logout, "method 'onclicks'");
    flMineLogoutView = view;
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
    MineFragment target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the destroyed view tree; using them
    // afterwards throws NullPointerException.
    target.llTop = null;
    target.tvName = null;
    target.iv = null;
    target.tvMyName = null;
    target.tvMyLevel = null;
    target.tvMyExp = null;
    target.tvMyExpRemark = null;
    target.pBar = null;
    target.tvMyCoin = null;
    target.tvMoney = null;
    target.tvWithDrawMoney = null;
    target.tvBindRemark = null;

    // Removing each listener cuts the path from the view back to target through the anonymous
    // listener.
    tvWithDrawMoneyView.setOnClickListener(null);
    tvWithDrawMoneyView = null;
    tvMineGetRecordView.setOnClickListener(null);
    tvMineGetRecordView = null;
    tvMineWithdrawView.setOnClickListener(null);
    tvMineWithdrawView = null;
    tvMineInviteView.setOnClickListener(null);
    tvMineInviteView = null;
    flMineInformationView.setOnClickListener(null);
    flMineInformationView = null;
    flMineServiceView.setOnClickListener(null);
    flMineServiceView = null;
    flMineLogoutView.setOnClickListener(null);
    flMineLogoutView = null;
  }
}
