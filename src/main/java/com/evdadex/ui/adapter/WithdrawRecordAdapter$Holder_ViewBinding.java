/*
 * Sets a withdrawal row holder's three TextViews from the row view passed in. The lookup fails
 * with an exception naming the field if an id is missing or of another type. unbind nulls the
 * fields and throws if it is called twice.
 */
package com.evdadex.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdadex.R;

public class WithdrawRecordAdapter$Holder_ViewBinding implements Unbinder {
  private WithdrawRecordAdapter.Holder target;

  @UiThread
  public WithdrawRecordAdapter$Holder_ViewBinding(WithdrawRecordAdapter.Holder target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_record_money, "field 'tvMoney'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_record_remark, "field 'tvRemark'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_record_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvRemark = null;
    target.tvTime = null;
  }
}
