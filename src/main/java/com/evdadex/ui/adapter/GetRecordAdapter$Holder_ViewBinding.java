/*
 * Binds and releases the three TextViews of a GetRecordAdapter.Holder. The constructor looks each
 * one up by id in the row view and stores it on the holder; unbind clears them all and may run
 * only once.
 */
package com.evdadex.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdadex.R;

public class GetRecordAdapter$Holder_ViewBinding implements Unbinder {
  private GetRecordAdapter.Holder target;

  @UiThread
  public GetRecordAdapter$Holder_ViewBinding(GetRecordAdapter.Holder target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_record_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetRecordAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvTime = null;
    target.tvName = null;
  }
}
